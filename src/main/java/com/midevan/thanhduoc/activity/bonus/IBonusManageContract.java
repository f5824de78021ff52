/*
 * Empty view and presenter contract for the bonus screen.
 */
package com.midevan.thanhduoc.activity.bonus;

import com.midevan.thanhduoc.base.IView;

public interface IBonusManageContract {

    interface IBonusManageView extends IView{}

    interface IBonusManagePresenter{}
}
