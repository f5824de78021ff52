/*
 * Tests the login screen and the login helper. A correct login fills the session preferences. A
 * wrong password leaves them unset and starts no screen. A missing phone is refused on the device
 * before any request.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with a seeded account; a wrong password shows the server's message; empty fields are refused. */
public class LoginTest extends AppTestBase {

    @Test
    public void seededUserLogsInAndTheSessionIsStored() {
        login(DISTRIBUTOR, "ctv123");
        // The session keeps the login flag, the user type as an int, the user with his phone, and
        // a token.
        assertTrue(prefs().get("IS_LOGIN", Boolean.class));
        assertEquals(UserType.CTV, (int) prefs().get("USER_TYPE", Integer.class));
        assertEquals(DISTRIBUTOR, prefs().get("USER", User.class).getPhone());
        assertNotNull(prefs().get("ACCESS_TOKEN", String.class));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_phone_number, CUSTOMER);
        type(login, R.id.edt_pass, "wrong-password");
        login.findViewById(R.id.btn_login).performClick();
        // The test waits on the toast count because the refusal only comes back after the server
        // answers.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Mật khẩu không đúng", latestToast());
        // No next activity means the app stayed on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!prefs().get("IS_LOGIN", Boolean.class));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyCall() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_pass, "ctv123");
        login.findViewById(R.id.btn_login).performClick();
        // The toast is read straight after the click with no wait, so the check happens before any
        // request. The missing token shows nothing was stored.
        assertEquals(login.getString(R.string.message_error_phone_empty), latestToast());
        assertNull(prefs().get("ACCESS_TOKEN", String.class));
    }
}
