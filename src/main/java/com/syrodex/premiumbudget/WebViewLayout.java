/*
 * Loads the URL passed in the LINK extra into an embedded WebView; the offers list and the home
 * screen start it with that extra.
 */
package com.syrodex.premiumbudget;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.syrodex.premiumbudget.utils.Constants;

public class WebViewLayout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Constants.ACTIVE_THEME);
        setContentView(R.layout.activity_web_view_layout);

        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient makes links the page follows load in this WebView rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("LINK"));
    }
}
