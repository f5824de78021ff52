/*
 * Tests two layers under the screens without going through any UI. The first test drives a
 * callback by hand with each kind of result the REST layer can meet: a refused body, a body with
 * no message, an HTTP error, and three kinds of network failure. It then checks the code and
 * message of the error that comes out. The second test reads the session preferences in three
 * states: before anything is stored, after a user and a type are stored, and after clearing.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.network.RestCallback;
import com.midevan.thanhduoc.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** The rules the screens rest on: how a failed call becomes an error, and the session's stored values. */
public class DataRulesTest extends AppTestBase {

    @Test
    public void failedCallsMapToTheirErrors() {
        // Messages are compared with the app's own string resources, so the checks follow any
        // change of wording.
        Context app = RuntimeEnvironment.getApplication();
        BaseResponse refused = new Gson().fromJson("{\"status\":false,\"code\":400,\"error\":\"Mật khẩu không đúng\"}",
                BaseResponse.class);
        // An HTTP success whose body says status false still ends in onFail. The body's code and
        // error text become the error's code and message.
        assertError(400, "Mật khẩu không đúng", mapped(cb -> cb.onResponse(null, Response.success(refused))));
        BaseResponse silent = new Gson().fromJson("{\"status\":false,\"code\":400}", BaseResponse.class);
        // When the body has no error text, the code 400 is kept but the message falls back to the
        // unknown-error string.
        assertError(400, app.getString(R.string.api_err_unknown_error), mapped(cb -> cb.onResponse(null, Response.success(silent))));
        // A non-2xx response gives code -4 and the unknown-error message, whatever text the body
        // holds.
        assertError(-4, app.getString(R.string.api_err_unknown_error), mapped(cb -> cb.onResponse(null,
                Response.error(500, ResponseBody.create("oops", MediaType.get("text/plain"))))));
        // Failures map by exception type: a timeout gives -2, an unknown host gives -3, and any
        // other IOException gives -1 with the no-internet message.
        assertError(-2, app.getString(R.string.api_err_time_out), mapped(cb -> cb.onFailure(null, new SocketTimeoutException())));
        assertError(-3, app.getString(R.string.api_err_host_name), mapped(cb -> cb.onFailure(null, new UnknownHostException())));
        assertError(-1, app.getString(R.string.no_internet_network), mapped(cb -> cb.onFailure(null, new IOException())));
        // With no active network, even an unknown-host failure reports -1 and no internet. This
        // shows the network state takes precedence over the exception type.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertError(-1, app.getString(R.string.no_internet_network), mapped(cb -> cb.onFailure(null, new UnknownHostException())));
    }

    @Test
    public void sessionPrefsHaveDefaultsKeepAUserAndClear() {
        SharePreManager prefs = prefs();
        // An empty store returns a default per key: false for the login flag, -1 for the user type
        // and null for the user.
        assertFalse(prefs.get("IS_LOGIN", Boolean.class));
        assertEquals(-1, (int) prefs.get("USER_TYPE", Integer.class));
        assertNull(prefs.get("USER", User.class));

        // The user is built from JSON with a snake_case full_name key, stored as an object and
        // read back. Its id, name and phone must come through intact.
        prefs.put("USER", new Gson().fromJson("{\"id\":4,\"type\":2,\"full_name\":\"Khách Hàng\",\"phone\":\"0900000004\"}",
                User.class));
        prefs.put("USER_TYPE", UserType.CUSTOMER);
        User user = prefs.get("USER", User.class);
        assertEquals(4, user.getId());
        assertEquals("Khách Hàng", user.getFullName());
        assertEquals("0900000004", user.getPhone());
        assertEquals(UserType.CUSTOMER, (int) prefs.get("USER_TYPE", Integer.class));

        // After clearing, every key checked here returns to its default.
        prefs.clearPrefs();
        assertNull(prefs.get("USER", User.class));
        assertEquals(-1, (int) prefs.get("USER_TYPE", Integer.class));
    }

    /**
     * Runs the given call against a callback that records the error. onSuccess throws, so a case
     * that wrongly succeeds fails the test. The one-element array lets the anonymous class store a
     * value the method can return. If no error is reported, null is returned and assertError fails
     * when it reads it.
     */
    private static ANError mapped(Consumer<RestCallback<BaseResponse>> call) {
        ANError[] error = new ANError[1];
        call.accept(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                throw new AssertionError("success");
            }

            @Override
            public void onFail(ANError anError) {
                error[0] = anError;
            }
        });
        return error[0];
    }

    private static void assertError(int code, String message, ANError error) {
        assertEquals(code, error.getCode());
        assertEquals(message, error.getMessage());
    }
}
