/*
 * Shows a full-screen web page whose address comes from the "url" extra. onLauncher builds that
 * intent from any Context, and onCreate loads the page with JavaScript turned on.
 */
package com.fenlatec.zh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlatec.zh.mjb.R;

/**
 * A full-screen web page (banners, activities): extra "url".
 */
public class NoTitleWebActivity extends AppCompatActivity {

    public static void onLauncher(Context context, String url) {
        Intent intent = new Intent(context, NoTitleWebActivity.class);
        intent.putExtra("url", url);
        // A context that is not an Activity, such as the application, has no task to start into.
        // Without NEW_TASK, startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_title_web);
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is switched on because the loaded pages may rely on it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
