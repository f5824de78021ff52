/*
 * Presenter lifecycle: attach a view, check for it, detach it, fetch it.
 */
package com.midevan.thanhduoc.base;

public interface IPresenter<V extends IView> {
    void onAttach(V view);
    boolean isAttachView();
    void onCreate();
    void onDetach();
    V getView();
}
