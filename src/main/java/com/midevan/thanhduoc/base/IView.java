/*
 * Feedback calls that every screen offers presenters: loading, toasts, API errors.
 */
package com.midevan.thanhduoc.base;

public interface IView {
    void showLoading();
    void hideLoading();
    void showToast(String message);
    void showErrorApi(String message);
}
