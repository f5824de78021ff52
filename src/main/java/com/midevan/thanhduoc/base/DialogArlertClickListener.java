/*
 * Callback for the OK and Cancel buttons of BaseFragment's alert dialog.
 */
package com.midevan.thanhduoc.base;

public interface DialogArlertClickListener {
    void clickOk();
    void clickCancel();
}
