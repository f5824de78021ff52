/*
 * Runs SplashActivity with the main looper advanced two seconds and checks where it leads. With
 * nobody logged in it goes to LoginActivity; with a customer logged in it goes to ProductActivity,
 * and the cart and import ranges are fetched back into the cleared AppCache.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midevan.thanhduoc.activity.SplashActivity;
import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;

import org.junit.Test;

import java.time.Duration;

/** The app starts on the login screen, or on the home screen with the cart and ranges loaded. */
public class StartTest extends AppTestBase {

    @Test
    public void loggedOutStartOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        // Advancing the main looper's clock by two seconds runs any delayed work the splash posted
        // before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());   // back does not return to it
    }

    @Test
    public void loggedInStartOpensHomeWithCartAndRanges() {
        login(CUSTOMER, "khach123");
        // Puts one line on the server, product 5 with quantity 2, so the start has a cart to
        // reload.
        call(BaseResponse.class, (api, cb) -> api.addItemToCart("5", 2, null, cb));
        // With both caches emptied, the size checks below can only pass if the start loads them
        // again from the server.
        AppCache.getInstance().clearImportRange();
        AppCache.getInstance().clearCart();

        start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ProductActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Both loads are asynchronous, so one wait covers them together: three ranges from the
        // seeded data and the single cart line added above.
        waitUntil(() -> AppCache.getInstance().getListImportRange().size() == 3
                && AppCache.getInstance().getAllItemInCart().size() == 1);
        assertEquals(2, AppCache.getInstance().getAllItemInCart().get(0).getCountPicker());
    }
}
