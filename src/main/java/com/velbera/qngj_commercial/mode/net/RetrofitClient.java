package com.velbera.qngj_commercial.mode.net;

import android.os.Handler;
import android.os.Looper;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit clients. Base URLs are settings: the string resources server_url and
 * baidu_url, which the system properties server.url and baidu.url override. Pictures and pages
 * come from file_url (ending with '/'), which file.url overrides.
 */
public class RetrofitClient {

    /** One client per base URL, so a changed setting takes effect on the next call. */
    private static final Map<String, WebApi> clients = new HashMap<>();

    public static WebApi client() {
        return forUrl(baseUrl("server.url", R.string.server_url));
    }

    public static WebApi baiduClient() {
        return forUrl(baseUrl("baidu.url", R.string.baidu_url));
    }

    public static String fileUrl() {
        return baseUrl("file.url", R.string.file_url);
    }

    private static synchronized WebApi forUrl(String url) {
        WebApi api = clients.get(url);
        if (api == null) {
            api = create(url);
            clients.put(url, api);
        }
        return api;
    }

    private static String baseUrl(String property, int resId) {
        String url = System.getProperty(property);
        return url != null ? url : MyApplication.getContext().getString(resId);
    }

    private static WebApi create(String baseUrl) {
        OkHttpClient okHttp = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Executor mainThread = mainHandler::post;
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttp)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebApi.class);
    }
}
