/*
 * Adapts Retrofit's Callback to two abstract hooks, turning every outcome into either onSuccess
 * with the typed body or onFail with an ANError. An HTTP reply counts as success only when its
 * body has code 200 and status true. Empty bodies, non-2xx replies and other bodies become errors.
 * Transport failures map to negative codes with messages from the app's string resources.
 */
package com.midevan.thanhduoc.data.rest.network;

import android.util.Log;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.utils.NetworkUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RestCallback<T extends BaseResponse> implements Callback<T> {

    public RestCallback() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            BaseResponse result = response.body();
            if (result != null) {
                // Both checks must hold: a body with status true but code 201 still goes to
                // onFail.
                if (result.getCode() == 200 && result.isStatus()) {
                    onSuccess((T) result);
                } else {

                    // Defaults to the generic unknown-error text with the server's code; it is
                    // replaced only when the server sent a non-empty message.
                    ANError error = unknownError(result.getCode());
                    if (result.getMess() != null && !result.getMess().equals("")) {
                        error = new ANError(
                                result.getCode(), result.getMess());
                    }
                    onFail(error);
                }
            } else {
                // -4 is the unknown-error code, used for a null body and for non-2xx replies
                // alike.
                onFail(unknownError(-4));
            }
        } else {
            onFail(unknownError(-4));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("OnFailure", t.toString());
        ANError error = null;
        if (t instanceof IOException) {
            // Timeout is tested inside the IOException branch because SocketTimeoutException is
            // itself an IOException; it gets code -2.
            if (t instanceof SocketTimeoutException) {
                error = new ANError(-2, MainApplication.getAppComponent()
                        .getContext().getResources().getString(R.string.api_err_time_out));
            } else if (t instanceof UnknownHostException && NetworkUtils
                    .isNetworkConnected(MainApplication.getAppComponent()
                            .getContext())) {
                // An unknown host while the device reports a connection means the host name
                // failed, so it gets code -3.
                error = new ANError(-3, MainApplication.getAppComponent()
                        .getContext().getResources().getString(R.string.api_err_host_name));
            } else {
                // Any other IOException, including an unknown host while offline, is reported as
                // no network with code -1.
                error = new ANError(-1, MainApplication.getAppComponent()
                        .getContext().getResources().getString(R.string.no_internet_network));
            }
        }
        // OutOfMemoryError is not an IOException, so it is checked separately; it reuses code -2
        // with a file-too-large message.
        if (t instanceof OutOfMemoryError) {
            error = new ANError(-2, MainApplication.getAppComponent()
                    .getContext().getResources().getString(R.string.api_err_file_too_large));
        }
        // unknown error
        if (error == null) {
            error = unknownError(-4);
        }
        onFail(error);
    }

    /**
     * Pairs the given code with the generic unknown-error string from resources.
     */
    private static ANError unknownError(int code) {
        return new ANError(code, MainApplication.getAppComponent()
                .getContext().getResources().getString(R.string.api_err_unknown_error));
    }

    public abstract void onSuccess(T response);

    public abstract void onFail(ANError error);
}
