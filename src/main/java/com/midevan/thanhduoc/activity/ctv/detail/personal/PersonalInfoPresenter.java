/*
 * Loads a user's profile, updates it (uploading a compressed avatar first when one was picked) and
 * changes a collaborator's status, reporting each result to the attached view. Every user load
 * first asks for the province list and only then for the user, so the view has the provinces
 * before it gets the user. A profile update goes from compressing the picture, to uploading it, to
 * sending the update with the returned file id. Each network callback drops its answer when the
 * view is no longer attached.
 */
package com.midevan.thanhduoc.activity.ctv.detail.personal;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.base.type.ImageType;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.request.RegisterRequest;
import com.midevan.thanhduoc.data.rest.response.ImageResponse;
import com.midevan.thanhduoc.data.rest.response.ProvinceResponse;
import com.midevan.thanhduoc.data.rest.response.UserResponse;
import com.midevan.thanhduoc.utils.AsyncCompressor;
import com.midevan.thanhduoc.utils.FileUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoPresenter extends BasePresenter<IPersonalInfoContract.IPersonalInfoView>
        implements IPersonalInfoContract.IPersonalInfoPresenter {

    /**
     * Used only by the avatar upload, to turn the compressed file into a content Uri and read its
     * MIME type from the content resolver.
     */
    private FragmentActivity activity;
    /**
     * Picks the endpoint in getInfoUserById; it stays false until setAdmin is called, and while
     * false the lookup goes to the distributor endpoint, so setAdmin must come before loading by
     * id.
     */
    private boolean isAdmin;

    public PersonalInfoPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    public void getInfoUser() {
        getView().showLoading();
        // provinces first, so that the user's city can be named from the list
        loadProvinces(() -> getApiManager().infoUser(userCallback()));
    }

    @Override
    public void getInfoUserById(String id) {
        getView().showLoading();
        // Same province-first order as getInfoUser: the user request starts only after the
        // province call has answered, whether it succeeded or failed.
        loadProvinces(() -> {
            if (isAdmin) {
                getApiManager().getDetailCTV(id, userCallback());
            } else {
                getApiManager().distributorGetUserDetail(id, userCallback());
            }
        });
    }

    /**
     * Runs next once the province call ends, on success or failure, so a failed province list
     * never blocks the user load. A null province list is not passed to the view, but next still
     * runs. If the view was detached in the meantime, next is not run.
     */
    private void loadProvinces(Runnable next) {
        getApiManager().province(new ApiCallback<ProvinceResponse>() {
            @Override
            public void success(ProvinceResponse response) {
                if (!isAttachView()) return;
                if (response.getProvince() != null) {
                    getView().notifyProvinceSuccess(response.getProvince());
                }
                next.run();
            }

            @Override
            public void fail(ANError anError) {
                if (!isAttachView()) return;
                next.run();
            }
        });
    }

    /**
     * Shared by both user loads: each answer hides the loading the caller showed, then hands the
     * user or the error message to the view.
     */
    private ApiCallback<UserResponse> userCallback() {
        return new ApiCallback<UserResponse>() {
            @Override
            public void success(UserResponse response) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyInfoUserSuccess(response.getUser());
            }

            @Override
            public void fail(ANError anError) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyInfoUserFail(anError.getMessage());
            }
        };
    }

    @Override
    public void updateUser(RegisterRequest register) {
        getView().showLoading();
        // TextUtils.isEmpty treats both null and "" as no new picture; in that case the profile is
        // sent at once. The loading shown here is hidden by whichever callback ends the chain.
        if (!TextUtils.isEmpty(register.getAvatarUrl())) {
            uploadAvatar(register);
        } else {
            sendUpdate(register);
        }
    }

    /**
     * Compresses the picked avatar, uploads it, then sends the update with its file id.
     */
    private void uploadAvatar(RegisterRequest register) {
        AsyncCompressor compressor = new AsyncCompressor(new AsyncCompressor.AsyncTaskCallback() {
            @Override
            public void postExecute(File result) {
                if (!isAttachView()) return;
                if (result.length() == 0) {
                    // nothing was taken (e.g. the camera was cancelled): keep the old avatar
                    sendUpdate(register);
                    return;
                }
                // The multipart body's MIME type comes from the content resolver for the file's
                // content Uri. The form field is named "file" and carries the file's own name.
                Uri uri = FileUtil.getImageContentUri(activity, result);
                RequestBody requestFile = RequestBody.create(MediaType.parse(activity.getContentResolver().getType(uri)), result);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", result.getName(), requestFile);

                getApiManager().uploadImage(ImageType.AVATAR, body, new ApiCallback<ImageResponse>() {
                    @Override
                    public void success(ImageResponse response) {
                        if (!isAttachView()) return;
                        // The uploaded image's numeric id becomes avatarFileId as a decimal string
                        // before the profile is sent; for example, id 42 gives "42".
                        register.setAvatarFileId(String.valueOf(response.getImagePath().getId()));
                        sendUpdate(register);
                    }

                    @Override
                    public void fail(ANError anError) {
                        // When the upload fails, the profile update is never sent, and the error
                        // goes through the same update-failure callback.
                        if (!isAttachView()) return;
                        getView().hideLoading();
                        getView().notifyUpdateUserFail(anError.getMessage());
                    }
                });
            }
        });
        // Compression runs asynchronously on the local path, and everything that follows happens
        // in postExecute.
        compressor.execute(register.getAvatarUrl());
    }

    /**
     * Adds the stored FCM device token when one exists; an empty stored token leaves whatever
     * fcmToken the request already held.
     */
    private void sendUpdate(RegisterRequest register) {
        String deviceToken = MainApplication.getAppComponent().getSharePrefFirebase().getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            register.setFcmToken(deviceToken);
        }

        getApiManager().updateUser(register, new ApiCallback<UserResponse>() {
            @Override
            public void success(UserResponse response) {
                // The saved user is written to preferences under "USER" and to AppCache before the
                // attach check, so the stored profile is refreshed even when the screen has gone.
                getSharePreManager().put("USER", response.getUser());
                AppCache.getInstance().setUser(response.getUser());
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyUpdateUserSuccess();
            }

            @Override
            public void fail(ANError anError) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyUpdateUserFail(anError.getMessage());
            }
        });
    }

    @Override
    public void updateStatusCTV(String id, int status) {
        getView().showLoading();
        // On success, the requested status is passed back to the view unchanged, since nothing
        // from the response is used. A failure reuses the update-failure callback.
        getApiManager().updateStatusCTV(id, status, new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyChangeStatusSuccess(status);
            }

            @Override
            public void fail(ANError anError) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyUpdateUserFail(anError.getMessage());
            }
        });
    }
}
