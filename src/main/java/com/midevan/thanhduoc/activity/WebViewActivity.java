/*
 * Shows the page named by the KEY_URL extra under a toolbar titled by KEY_TITLE, falling back to
 * the app name. A loading indicator stays up until the page finishes or the main frame fails. When
 * KEY_IS_REGISTER is true, an accept button is shown that ends the screen with RESULT_OK, so a
 * caller that started it for a result can tell acceptance from backing out. findView must run
 * before initData, which uses the views and the configured WebView.
 */
package com.midevan.thanhduoc.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;

public class WebViewActivity extends BaseActivity {
    private CustomToolbarTitle customToolbarTitle;
    private WebView webView;
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_TITLE = "KEY_TITLE";
    private Button btnAccept;
    public static final String KEY_IS_REGISTER = "KEY_IS_REGISTER";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The indicator shown here is hidden only in onPageFinished or after a main-frame error.
        showLoading();
        findView();
        initData();
    }

    private void initData() {
        if (getIntent() == null) {
            finish();
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        String url = getIntent().getStringExtra(KEY_URL);
        Log.e("URL", String.valueOf(url));
        // Defaults to false, so the accept button stays hidden unless the caller sets the flag.
        boolean isRegister = getIntent().getBooleanExtra(KEY_IS_REGISTER, false);

        // Without a URL the screen closes before any view is set up or anything is loaded.
        if (url == null) {
            finish();
            return;
        }
        if (title == null) {
            title = getString(R.string.app_name);
        }
        btnAccept.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        customToolbarTitle.setTitle(title);
        customToolbarTitle.setListener(new CustomToolbarTitle.OnClickBackListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set only here. Leaving through back returns the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        webView.loadUrl(url);
    }

    private void findView() {
        customToolbarTitle = findViewById(R.id.cus_bar_title);
        webView = findViewById(R.id.web_view);
        // JavaScript is enabled for every page this WebView loads, including pages reached by
        // links.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        btnAccept = findViewById(R.id.btn_accept);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links are loaded in this same WebView instead of being handed to another app.
                view.loadUrl(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) return;   // an image or script of a page that loaded
                // A main-frame failure hides the indicator, shows a retry toast and closes the
                // screen.
                hideLoading();
                WebViewActivity.this.showToast("Vui lòng thử lại");
                finish();
                super.onReceivedError(view, request, error);

            }
        });

    }

}
