package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.activity.notification.NotificationActivity;
import com.midevan.thanhduoc.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A call answered 401 (the server no longer knows the token) ends the session and shows the login screen. */
public class SessionExpiryTest extends AppTestBase {

    @Test
    public void unauthorizedAnswerEndsTheSessionAndShowsLogin() {
        login(CUSTOMER, "khach123");
        backend.stop();
        backend = BackendServer.start(8080);   // a restarted server has forgotten every token

        // Its first authenticated call is answered 401 by the restarted server.
        start(NotificationActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Session hết hạn, đăng nhập lại..."));
        // Every session value is reset: not logged in, USER_TYPE -1, no token and no user.
        assertFalse(prefs().get("IS_LOGIN", Boolean.class));
        assertEquals(-1, (int) prefs().get("USER_TYPE", Integer.class));
        assertNull(prefs().get("ACCESS_TOKEN", String.class));
        assertNull(prefs().get("USER", User.class));
    }
}
