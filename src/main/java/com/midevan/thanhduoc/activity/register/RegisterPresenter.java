/*
 * Runs account registration for the register screen and loads the province list that screen
 * offers. onRegister saves the request in a field and either registers at once or, when an avatar
 * path is set, first compresses that image, uploads it, puts the returned image id on the request
 * and then registers. A successful registration saves the user, its token and its type in shared
 * preferences, tells the view, then loads the cart into AppCache in the background. Every server
 * callback checks isAttachView before touching the view, because a response can arrive after the
 * screen has detached.
 */
package com.midevan.thanhduoc.activity.register;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.base.type.ImageType;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.request.RegisterRequest;
import com.midevan.thanhduoc.data.rest.response.ImageResponse;
import com.midevan.thanhduoc.data.rest.response.ProvinceResponse;
import com.midevan.thanhduoc.data.rest.response.UserResponse;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;
import com.midevan.thanhduoc.utils.AsyncCompressor;
import com.midevan.thanhduoc.utils.FileUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterPresenter extends BasePresenter<IRegisterContract.IRegisterView>
        implements IRegisterContract.IRegisterPresenter {

    /**
     * Used to look up the compressed file's content Uri and MIME type, and to read error strings.
     */
    private Context context;
    /**
     * Holds the compressed image from the compressor callback so that the upload callback can
     * delete it once the server has taken it.
     */
    private File fileCompress;
    /**
     * Shared by the whole chain: onRegister sets it, the upload adds the card file id, and
     * initRegisterUser adds the FCM token and sends it. A new onRegister call replaces it.
     */
    private RegisterRequest registerRequest;

    RegisterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onRegister(RegisterRequest registerRequest) {
        // getView is not guarded here, so the view must be attached. Every success and failure
        // path below hides loading again.
        getView().showLoading();
        this.registerRequest = registerRequest;
        // An empty or null avatar path skips the upload, so "" goes straight to initRegisterUser.
        if (!TextUtils.isEmpty(registerRequest.getAvatarUrl())) uploadImage(registerRequest.getAvatarUrl());
        else initRegisterUser();
    }

    private void uploadImage(String imagePath) {
        // Compression runs off the main thread. postExecute receives the compressed file and
        // starts the upload from there.
        AsyncCompressor compressor = new AsyncCompressor(new AsyncCompressor.AsyncTaskCallback() {
            @Override
            public void postExecute(File result) {
                fileCompress = result;
                // Without a content Uri there is no MIME type to look up, so a null result ends in
                // onUploadFail.
                Uri uri =FileUtil.getImageContentUri(context, fileCompress);
                if (uri != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse(context.getContentResolver().getType(uri)), result);
                    // The server reads the image from the multipart field named "file", sent under
                    // the compressed file's own name.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", result.getName(), requestFile);

                    getApiManager().uploadImage(ImageType.CARD_ID_IMAGE, body, new ApiCallback<ImageResponse>() {
                        @Override
                        public void success(ImageResponse response) {
                            // A response without an image path counts as a failed upload, and
                            // registration is not sent.
                            if (response.getImagePath() != null) {
                                // The request carries the numeric image id as text, not the path
                                // itself.
                                registerRequest.setCardFileId(String.valueOf(response.getImagePath().getId()));
                                // The compressed copy is only a temporary upload file. Whether it
                                // is deleted is just printed and never stops registration.
                                if (fileCompress.exists()) {
                                    if (fileCompress.delete()) {
                                        System.out.println("File Deleted :" + fileCompress.getPath());
                                    } else {
                                        System.out.println("File not Deleted :" + fileCompress.getPath());
                                    }
                                }
                                initRegisterUser();
                            } else {
                                onUploadFail();
                            }
                        }

                        @Override
                        public void fail(ANError anError) {
                            if (!isAttachView()) return;
                            getView().hideLoading();
                            // Upload errors show the network error's message, while onUploadFail
                            // shows a generic string.
                            getView().notifyRegisterFail(anError.getMessage());
                        }
                    });
                } else {
                    onUploadFail();
                }
            }
        });
        compressor.execute(imagePath);
    }

    /** The photo could not be sent, or the server kept no path for it. */
    private void onUploadFail() {
        if (!isAttachView()) return;
        getView().hideLoading();
        // These cases have no server message, so the app's generic unknown-error text is shown.
        getView().notifyRegisterFail(context.getString(R.string.api_err_unknown_error));
    }

    private void initRegisterUser() {
        // The device token is added only when it is present. An empty token leaves the request's
        // FCM field unchanged.
        if (!TextUtils.isEmpty(MainApplication.getAppComponent().getSharePrefFirebase().getDeviceToken())) {
            registerRequest.setFcmToken(MainApplication.getAppComponent().getSharePrefFirebase().getDeviceToken());
        }

        getApiManager().register(registerRequest, new ApiCallback<UserResponse>() {
            @Override
            public void success(UserResponse response) {
                // Returning here when the view has detached also skips saving the user and loading
                // the cart.
                if (!isAttachView()) return;
                if (response.getUser() != null) {
                    // These keys are read back elsewhere: BaseActivity.getUserType reads
                    // "USER_TYPE" and getCurrentUser reads "USER".
                    getSharePreManager().put("USER", response.getUser());
                    getSharePreManager().put("ACCESS_TOKEN", response.getUser().getToken());
                    getSharePreManager().put("USER_TYPE", response.getUser().getType());
                }
                getView().hideLoading();
                getView().notifyRegisterSuccess();

                // The cart request starts after success has been reported. Its result only fills
                // AppCache, and a failure is just logged, so registration still counts as done.
                getApiManager().getAllItemInCart(new ApiCallback<AllCartItemResponse>() {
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

            @Override
            public void fail(ANError anError) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyRegisterFail(anError.getMessage());
            }
        });
    }

    @Override
    public void fetchProvince() {
        // Like onRegister, this needs an attached view.
        getView().showLoading();

        getApiManager().province(new ApiCallback<ProvinceResponse>() {
            @Override
            public void success(ProvinceResponse result) {
                if (!isAttachView()) return;

                // A null province list sends nothing to the view but still hides loading.
                if (result.getProvince() != null) {
                    // Builds a name array parallel to the province list, so names[i] matches
                    // element i. A list of 3 provinces gives names[0] to names[2].
                    String[] provinces = new String[result.getProvince().size()];
                    for (int i = 0; i < result.getProvince().size(); i++) {
                        provinces[i] = result.getProvince().get(i).getName();
                    }

                    getView().notifyProvinceSuccess(result.getProvince(), provinces);
                }

                getView().hideLoading();
            }

            @Override
            public void fail(ANError anError) {
                // A failed fetch only hides loading. The view gets no error message.
                if (!isAttachView()) return;
                getView().hideLoading();
            }
        });
    }
}
