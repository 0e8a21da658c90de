package com.velbera.qngj_commercial.mode.net;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the Kotlin callers: onSuccess with the body of a 2xx reply; an HTTP error, like a
 * network failure, reaches onFailure.
 */
public abstract class BaseRetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response.body());
        } else {
            onFailure(call, new RuntimeException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        Log.e("BaseRetrofitCallback", String.valueOf(e.getMessage()));
    }
}
