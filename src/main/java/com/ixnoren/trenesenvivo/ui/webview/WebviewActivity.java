/*
 * Shows a web page in a full-screen viewer that is set up entirely from intent extras. onCreate
 * sets the toolbar, installs a WebViewClient that drives the progress bar, logs the analytics
 * event once and loads the first page. onSaveInstanceState stores the WebView state, and onCreate
 * restores it so the page and its history survive recreation. The Up arrow goes through
 * onBackPressed, so both ways out share the optional confirmation dialog.
 */
package com.ixnoren.trenesenvivo.ui.webview;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoren.trenesenvivo.R;

/**
 * Shows the page of the "url" extra under the "TITLE" extra. Optional extras: "showLoading" (a
 * spinner while a page loads, default true), "hideToolbar", "confirmExit" with
 * "confirmExitMessage"/"confirmExitOk"/"confirmExitCancel" (leaving asks first), and
 * "analyticsEvent" with "analyticsBundle" (logged when the screen opens).
 */
public class WebviewActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and read later by the save and back handlers, so it is non-null after
     * creation.
     */
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);

        // When the toolbar is hidden no action bar is set, so getSupportActionBar is used only in
        // the else branch, where it is non-null.
        if (getIntent().getBooleanExtra("hideToolbar", false)) {
            toolbar.setVisibility(View.GONE);
        } else {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getIntent().getStringExtra("TITLE"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);
        }

        // Declared final so the anonymous client can read it. onPageFinished hides the bar
        // whatever this flag is, so with false the bar simply never appears.
        final boolean showLoading = getIntent().getBooleanExtra("showLoading", true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (showLoading) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        String analyticsEvent = getIntent().getStringExtra("analyticsEvent");
        // The savedInstanceState check logs the event only on the first creation, not again after
        // a rotation.
        if (analyticsEvent != null && savedInstanceState == null) {
            FirebaseAnalytics.getInstance(this).logEvent(analyticsEvent, getIntent().getBundleExtra("analyticsBundle"));
        }

        // Short-circuit: on a fresh start restoreState is never called. After recreation it
        // returns null when the bundle holds no WebView state, and then the URL is loaded from
        // scratch.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restoreState call in onCreate; without it a rotation would reload the
        // original URL and lose navigation.
        webView.saveState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar Up arrow through the same confirmation logic as the hardware back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!getIntent().getBooleanExtra("confirmExit", false)) {
            super.onBackPressed();
            return;
        }
        // The positive button calls finish directly, so super.onBackPressed is skipped and the
        // dialog does not appear twice. The negative button has a null listener and only dismisses
        // the dialog, leaving the page open.
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("confirmExitMessage"))
                .setPositiveButton(getIntent().getStringExtra("confirmExitOk"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getIntent().getStringExtra("confirmExitCancel"), null)
                .show();
    }
}
