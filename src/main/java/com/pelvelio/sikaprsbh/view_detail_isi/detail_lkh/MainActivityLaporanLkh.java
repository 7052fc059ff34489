/*
 * Shows a web report in a WebView, with JavaScript and DOM storage enabled, using the address
 * passed in the link extra. myWebclient keeps every followed link inside the same WebView. It also
 * hides the progress bar once a page finishes loading.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_lkh;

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

public class MainActivityLaporanLkh extends AppCompatActivity {
    private WebView webView;
    private ProgressBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_laporan_lkh);
        Intent intent = getIntent();
        String Url = intent.getStringExtra("link");
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning the default result lets the WebView show its own dialog for page
                // alerts.
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.loadUrl(Url);
        webView.setWebViewClient(new myWebclient());

    }

    public class myWebclient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Nothing shows the bar again after this, so it stays hidden once the first page
            // finishes, including during later navigations.
            bar = findViewById(R.id.progressBar2);
            bar.setVisibility(View.GONE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the url here and returning true keeps link navigation inside this WebView
            // instead of passing it to another app.
            view.loadUrl(url);
            return true;

        }
    }


}
