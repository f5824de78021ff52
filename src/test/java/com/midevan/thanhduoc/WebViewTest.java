package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.midevan.thanhduoc.activity.WebViewActivity;

import org.junit.Test;

/** Job 18: a web page with its title; on the register terms the accept button answers OK. */
public class WebViewTest extends AppTestBase {
    private static final String TERMS = "https://pharmacy-shop.example/bai-viet/dieu-khoan";

    private static String title(Activity screen) {
        return text(screen.findViewById(R.id.cus_bar_title), R.id.tv_title);
    }

    private static String loaded(Activity screen) {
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
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plainPageHasNoAcceptButtonAndTheAppNameAsDefaultTitleAndNoUrlCloses() {
        WebViewActivity page = start(WebViewActivity.class, intent(WebViewActivity.class).putExtra(WebViewActivity.KEY_URL, TERMS));
        assertEquals(View.GONE, page.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(page.getString(R.string.app_name), title(page));
        assertEquals(TERMS, loaded(page));
        assertTrue(start(WebViewActivity.class, intent(WebViewActivity.class)).isFinishing());
    }
}
