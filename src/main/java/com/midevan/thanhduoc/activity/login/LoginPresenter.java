/*
 * Signs a user in with phone, password and the stored device token, saves the session, then starts
 * loading the user's cart and import ranges into AppCache. The view is told of success as soon as
 * those two loads are started, without waiting for them. Their results land in AppCache whenever
 * they arrive, and their failures are only logged. If the view has detached, the login callbacks
 * return early and no part of the session is written.
 */
package com.midevan.thanhduoc.activity.login;

import android.util.Log;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.ImportRangeResponse;
import com.midevan.thanhduoc.data.rest.response.UserResponse;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;
import com.midevan.thanhduoc.model.User;

public class LoginPresenter extends BasePresenter<ILoginContract.ILoginView>
        implements ILoginContract.ILoginPresenter {

    /**
     * Sent next to the device token so the server knows which platform the token belongs to.
     */
    private static final String DEVICE_TYPE = "android";

    @Override
    public void login(String phone, String password) {
        getView().showLoading();
        // Read from the Firebase shared preferences, so it is whatever token was last stored there
        // when login runs.
        String deviceToken = MainApplication.getAppComponent().getSharePrefFirebase().getDeviceToken();

        getApiManager().login(phone, password, deviceToken, DEVICE_TYPE, new ApiCallback<UserResponse>() {
            @Override
            public void success(UserResponse response) {
                if (!isAttachView()) return;
                User user = response.getUser();
                // These four keys make up the saved session. The access token and the user type
                // are stored under their own keys as well as inside the saved user.
                getSharePreManager().put("USER", user);
                getSharePreManager().put("ACCESS_TOKEN", user.getToken());
                getSharePreManager().put("USER_TYPE", user.getType());
                getSharePreManager().put("IS_LOGIN", true);
                // forget whatever a previous session left in the cache, then load this user's data
                AppCache.getInstance().clearImportRange();
                // The cart and import-range requests run on their own callbacks and do not check
                // the view.
                loadCart();
                loadImportRange();

                // Runs right after the two requests are queued, so the next screen may open before
                // the cart or the ranges are in AppCache.
                getView().hideLoading();
                getView().notifyLoginSuccess();
            }

            @Override
            public void fail(ANError anError) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyLoginFail(anError.getMessage());
            }
        });
    }

    private void loadCart() {
        getApiManager().getAllItemInCart(new ApiCallback<AllCartItemResponse>() {
            // There is no view check here, so the result reaches AppCache even after the login
            // screen has finished.
            @Override
            public void success(AllCartItemResponse response) {
                AppCache.getInstance().addExistedItems(response);
            }

            @Override
            public void fail(ANError anError) {
                Log.e("getAllItemInCart", anError.getMessage());
            }
        });
    }

    private void loadImportRange() {
        getApiManager().getImportRange(new ApiCallback<ImportRangeResponse>() {
            @Override
            public void success(ImportRangeResponse response) {
                // Fills the import ranges that the login success cleared just before this request.
                AppCache.getInstance().setListImportRange(response.getImportRangeItems());
            }

            @Override
            public void fail(ANError anError) {
                Log.e("getImportRange", anError.getMessage());
            }
        });
    }
}
