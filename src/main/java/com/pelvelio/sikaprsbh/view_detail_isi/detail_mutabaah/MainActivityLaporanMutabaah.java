/*
 * Opens the report page passed in the "link" extra inside a WebView with JavaScript, DOM storage
 * and zoom controls enabled. It keeps navigation inside the view and hides the progress bar when a
 * page finishes.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_mutabaah;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelio.sikaprsbh.R;

public class MainActivityLaporanMutabaah extends AppCompatActivity {
    private WebView webView;
    private ProgressBar bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_laporan_mutabaah);

        Intent intent = getIntent();
        String link = intent.getStringExtra("link");

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result)
            {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.loadUrl(link);
        webView.setWebViewClient(new myWebclient());
    }
    public class myWebclient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //Waktu Progress Pindah sudah selesai
            bar = findViewById(R.id.progressBar2);
            bar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView and true is returned, so no URL is passed to
            // an outside browser.
            view.loadUrl(url);
            return true;
        }
    }
}
