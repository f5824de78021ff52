/*
 * Starts WebViewActivity with intents built from its extras, then reads the title bar and the
 * shadow WebView's last loaded URL. The register flag shows an accept button that finishes the
 * screen with RESULT_OK. Without a title the app name is shown, and without a URL the screen
 * finishes at once. Errors are fed straight into the screen's WebViewClient through two small
 * anonymous implementations, so no network is needed: the image failure leaves the page open, and
 * the main-frame failure closes it with a retry toast.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midevan.thanhduoc.activity.WebViewActivity;

import org.junit.Test;

import java.util.Map;

/** A web page with its title; on the register terms the accept button answers OK. */
public class WebViewTest extends AppTestBase {
    private static final String TERMS = "https://pharmacy-shop.example/bai-viet/dieu-khoan";

    /**
     * The title text sits inside the included title bar, so the lookup goes through that view
     * first.
     */
    private static String title(Activity screen) {
        return text(screen.findViewById(R.id.cus_bar_title), R.id.tv_title);
    }

    private static String loaded(Activity screen) {
        // The shadow records the URL given to loadUrl without fetching anything.
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void registerTermsShowTitleAndUrlAndAcceptAnswersOk() {
        WebViewActivity screen = start(WebViewActivity.class, intent(WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, TERMS).putExtra(WebViewActivity.KEY_TITLE, "Đăng ký cộng tác viên")
                .putExtra(WebViewActivity.KEY_IS_REGISTER, true));
        assertEquals("Đăng ký cộng tác viên", title(screen));
        assertEquals(TERMS, loaded(screen));
        screen.findViewById(R.id.btn_accept).performClick();
        // Accepting the terms sets RESULT_OK for the caller and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plainPageHasNoAcceptButtonAndTheAppNameAsDefaultTitleAndNoUrlCloses() {
        WebViewActivity page = start(WebViewActivity.class, intent(WebViewActivity.class).putExtra(WebViewActivity.KEY_URL, TERMS));
        assertEquals(View.GONE, page.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(page.getString(R.string.app_name), title(page));
        assertEquals(TERMS, loaded(page));
        // An intent with no URL extra makes the screen finish while it is being started.
        assertTrue(start(WebViewActivity.class, intent(WebViewActivity.class)).isFinishing());
    }

    @Test
    public void aFailedImageKeepsThePageAndAFailedPageClosesIt() {
        WebViewActivity page = start(WebViewActivity.class, intent(WebViewActivity.class).putExtra(WebViewActivity.KEY_URL, TERMS));
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A failed request for an image under the page leaves the page open.
        client.onReceivedError(web, request(false), error());
        assertFalse(page.isFinishing());
        client.onReceivedError(web, request(true), error());
        assertTrue(page.isFinishing());
        assertEquals("Vui lòng thử lại", latestToast());
    }

    /**
     * The flag sets both the URL, the page itself or an image under it, and isForMainFrame; the
     * other members return fixed values.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(mainFrame ? TERMS : TERMS + "/anh.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Both requests get this same host-lookup error, so only the frame flag differs between the
     * two calls.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
