package com.velbera.qngj_commercial.mode.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One callback per request, on the main thread: onSuccess with the parsed body of a 2xx reply;
 * onFail for any other status, an empty body, or a network or parse failure (code -1).
 * Business errors travel inside the body, and callers check its code.
 */
public abstract class BaseJavaRetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T t);

    public abstract void onFail(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null) {
            onSuccess(call, body);
        } else {
            onFail(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(-1, t.getMessage());
    }
}
