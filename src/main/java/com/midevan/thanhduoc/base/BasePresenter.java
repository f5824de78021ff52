/*
 * Base presenter that holds the attached view together with the app's API and shared-preference
 * managers, which it takes from the application component when constructed. Views attach through
 * onAttach and detach through onDetach. Async callbacks check isAttachView before using getView.
 */
package com.midevan.thanhduoc.base;

import android.util.Log;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.rest.ApiManager;

public class BasePresenter<V extends IView> implements IPresenter<V> {


    private static final String TAG = "BasePresenter";
    private V mView;
    private ApiManager apiManager;
    private SharePreManager sharePreManager;


    public BasePresenter() {
        // The application component must exist before any presenter is built.
        apiManager = MainApplication.getAppComponent().getApiManager();
        sharePreManager = MainApplication.getAppComponent().getSharePreManager();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onAttach(V mView) {
        this.mView = mView;
    }

    @Override
    public void onDetach() {
        this.mView = null;
    }

    @Override
    public boolean isAttachView() {
        return mView != null;
    }

    @Override
    public V getView() {
        // A missing view is only logged, and callers still receive null.
        if (mView == null) Log.e(TAG, "IView is not config");
        return mView;
    }

    protected ApiManager getApiManager() {
        return apiManager;
    }

    public SharePreManager getSharePreManager() {
        return sharePreManager;
    }

}
