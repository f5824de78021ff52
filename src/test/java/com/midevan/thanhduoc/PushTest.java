/*
 * Drives the push-message service directly and watches the shadow notification manager. While
 * logged out a message posts nothing; once logged in, it posts a titled notification whose tap
 * starts NotificationActivity. The service is then given a new token and the saved preferences are
 * cleared. Next, the backend on port 8080 is swapped for a throwaway HttpServer that records the
 * login screen's request body, so the test can read the fields the app sends. The real backend is
 * started again afterwards so later tests still find it.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.activity.notification.NotificationActivity;
import com.midevan.thanhduoc.firebase.MyFirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** A push message posts a notification that opens the notifications; a new device token goes with the next login. */
public class PushTest extends AppTestBase {

    @Test
    public void messageNotifiesAndNewTokenIsSentWithTheNextLogin() throws Exception {
        // Building through Robolectric runs the service's create step, so the calls below act on a
        // created service and not on a bare object.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        RemoteMessage message = new RemoteMessage(Map.of("id", "7", "title", "Khuyến mãi", "content", "Giảm 10%"), "server");
        service.onMessageReceived(message);
        assertEquals(0, notifications.size());   // nobody logged in: nothing shown

        login(CUSTOMER, "khach123");
        service.onMessageReceived(message);
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Khuyến mãi", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Giảm 10%", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent does what a tap on the notification does; nextStarted then
        // reads the activity it launched.
        shown.get(0).contentIntent.send();
        assertEquals(NotificationActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The token arrives while logged in and the preferences are cleared after it, yet the body
        // check below still finds it in the next login request.
        service.onNewToken("fcm-token-1");
        prefs().clearPrefs();   // logged out, as the menu's logout does
        String body = loginRequestBody();
        assertTrue(body, body.contains("fcm_token=fcm-token-1"));
    }

    /** The body of the login request the login screen sends, caught on the server's port (the backend is restarted after). */
    private String loginRequestBody() throws Exception {
        // The spy binds the same loopback port, so the backend has to release it first or the spy
        // could not start.
        backend.stop();
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer spy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
        spy.createContext("/", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A 500 with response length -1 sends no body and ends the exchange; the login then
            // fails, which does not matter because only the request body is wanted.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        spy.start();
        try {
            LoginActivity login = start(LoginActivity.class);
            type(login, R.id.edt_phone_number, CUSTOMER);
            type(login, R.id.edt_pass, "khach123");
            login.findViewById(R.id.btn_login).performClick();
            // The click sends the request off the test thread, so this waits until the spy's
            // handler has stored the body.
            waitUntil(() -> body.get() != null);
            return body.get();
        } finally {
            spy.stop(0);
            // Being in finally, the restart runs even when the wait or a view lookup throws, so
            // the next test gets a backend on the same port.
            backend = BackendServer.start(8080);
        }
    }
}
