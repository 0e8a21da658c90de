/*
 * Hosts a web statistics page in a WebView and passes it the current store and operator ids.
 * initData reads both ids from DBUtil, loads the page from RetrofitClient.fileUrl() plus "app" and
 * attaches the clients. Each time a page finishes loading, and on every resume, the activity calls
 * the page's androidGetData function with "store_id;operator_id". The title bar's right button
 * opens SwitchStoreActivity. The back key and the left title button step back through web history
 * before finishing the activity.
 */
package com.velbera.qngj_commercial.ui.modular.statistics;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

public class StatisticsActivity extends MyActivity implements View.OnClickListener, OnTitleBarListener {


    private TitleBar title_bar;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Read once in initData and never refreshed, unlike store_id, which onResume re-reads.
     */
    private String operator_id;
    private String store_id;

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        webView = findViewById(R.id.webView);


    }

    @Override
    protected void initData() {
        // The progress bar is looked up here rather than in initView. Both client callbacks use
        // it, so it must be set before any page event arrives.
        progressBar = findViewById(R.id.progressBar);
        operator_id = DBUtil.query("operator_id");
        store_id = DBUtil.query("store_id");

        webView.loadUrl(RetrofitClient.fileUrl() + "app");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the androidGetData calls to run. DOM storage and database
        // storage are enabled for the page's own use.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void onClick(View v) {

    }

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // 页面加载完成后把门店和操作员传给网页
            webView.loadUrl("javascript:androidGetData('" + (store_id + ";" + operator_id).trim() + "')");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("2", "拦截url:" + url);
            // This one exact URL is swallowed: returning true stops the WebView from loading it,
            // and any other URL gets the default handling.
            if (url.equals("http://www.google.com/")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The result is confirmed at once, before the user taps the button, so the page's
            // script continues right away. Returning true suppresses the WebView's own alert.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {   //网页标题
            super.onReceivedTitle(view, title);
            Log.i("2", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and drives the bar that onPageStarted made visible.
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a store picked in SwitchStoreActivity updates the title and
        // the page. The store_id field is refreshed here too, so later page loads use it.
        String store_name = DBUtil.query("store_name");
        store_id = DBUtil.query("store_id");
        title_bar.setRightTitle("" + store_name);
        webView.loadUrl("javascript:androidGetData('" + (store_id + ";" + operator_id).trim() + "')");
    }

    @Override
    public void onRightClick(View v) {
        openActivity(SwitchStoreActivity.class);
    }

    @Override
    public void onLeftClick(View v) {
        // Follows the same history-first rule as the hardware back key in onKeyDown.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; otherwise the activity's default
        // back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
