/*
 * Contract for the login screen. The presenter takes a phone and a password, and the view learns
 * the outcome through a success call or a fail call carrying a message.
 */
package com.midevan.thanhduoc.activity.login;

import com.midevan.thanhduoc.base.IView;

public interface ILoginContract {
    interface ILoginPresenter {
        void login(String phone, String password);
    }

    interface ILoginView extends IView {
        void notifyLoginSuccess();
        void notifyLoginFail(String msg);
    }
}
