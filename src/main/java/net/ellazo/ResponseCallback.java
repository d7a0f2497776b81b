/*
 * Adapts Retrofit's asynchronous Callback to the app's ApiListener. A transport failure becomes an
 * ApiError holding the exception's localized message, and a 2xx response hands its body to
 * onSuccess. Any other status has its error body parsed into ApiError by the shared Retrofit
 * converter, falling back to the IOException message when parsing fails.
 */
package net.ellazo;

import api.ApiError;
import api.ApiListener;

import net.renladex.RetrofitHolder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public final class ResponseCallback<T> implements Callback<T> {
    public final ApiListener<T> callback;

    public ResponseCallback(ApiListener<T> callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        ApiError error = new ApiError(t.getLocalizedMessage());
        callback.onError(error);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        Headers headers = response.headers();
        Map<String, String> headerMap = new HashMap<>();
        for(String name : headers.names()) {
            headerMap.put(name, headers.get(name));
        }

        if (response.isSuccessful()) {
            // Retrofit gives a null body for 204 and 205 replies, and that null is passed on to
            // onSuccess.
            T data = response.body();
            new HashMap<>();
            callback.onSuccess(data);
        } else {
            ApiError error;
            try {
                // RetrofitHolder.retrofit must be set before any error response arrives.
                Converter<ResponseBody, ApiError> converter = RetrofitHolder.retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
                error = converter.convert(response.errorBody());
            } catch (IOException e) {
                error = new ApiError(e.getMessage());
            }
            callback.onError(error);
        }
    }
}
