/*
 * Shows a server-supplied agreement page in a WebView. The caller picks the document with the
 * integer extra isSate: 1 sets the privacy agreement title and 2 sets the service agreement title.
 * initData asks RetrofitClient.getAgreement for a URL and loads it into the WebView that initView
 * set up. The WebViewClient shows the progress bar when a page starts and hides it when the page
 * finishes. The WebChromeClient feeds the bar load percentages, shows JavaScript alerts as native
 * dialogs and logs page titles.
 */
package com.velbera.qngj_commercial.ui.modular.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.YzmLoginSuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import retrofit2.Call;

public class AgreementActivity extends MyActivity {

    private ProgressBar progressBar;
    private WebView webView;

    private TitleBar title_bar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        title_bar = findViewById(R.id.title_bar);
        //设置WebChromeClient
        webView.setWebChromeClient(webChromeClient);
        //设置WebViewClient
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        //设置WebView是否支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置WebView是否支持DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置WebView是否支持数据库存储，全局
        webSettings.setDatabaseEnabled(true);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras, because getExtras() is not null-checked.
        // A missing isSate defaults to -1, which leaves the title bar unchanged and still requests
        // getAgreement(-1).
        int isSate = extras.getInt("isSate", -1);
        if (isSate == 2) {
            title_bar.setTitle("服务协议");
        } else if (isSate == 1) {
            title_bar.setTitle("隐私协议");
        }
        // The loading dialog opened here is closed in both the success and the failure callback.
        showDialog();
        RetrofitClient.client().getAgreement(isSate).enqueue(new BaseJavaRetrofitCallback<YzmLoginSuccessEntry>() {
            @Override
            public void onSuccess(Call<YzmLoginSuccessEntry> call, YzmLoginSuccessEntry loginRebutBean) {
                // The response's data field carries the page URL. Only code 0 with a non-empty
                // data loads a page; anything else shows an error toast.
                if (loginRebutBean.code == 0&&!TextUtils.isEmpty(loginRebutBean.data)) {
                    webView.loadUrl(loginRebutBean.data);
                } else {
                    toast("错误");
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
            }
        });
    }

    /**
     * Instance field initializers run at construction, so both clients already exist when initView
     * attaches them.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("2", "拦截url:" + url);
            // Returning true cancels navigation to exactly this address, matched by string
            // equality with the trailing slash included. Every other URL goes to the default
            // handling, so the WebView loads it itself.
            if (url.equals("http://www.google.com/")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            localBuilder.setMessage(message).setPositiveButton("确定", null);
            localBuilder.setCancelable(false);
            localBuilder.create().show();

            // The JsResult is confirmed at once rather than from the dialog button, so the page
            // script resumes without waiting for the user. Returning true keeps the WebView from
            // showing its own alert.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("2", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is passed straight to the bar.
            progressBar.setProgress(newProgress);
        }
    };

}
