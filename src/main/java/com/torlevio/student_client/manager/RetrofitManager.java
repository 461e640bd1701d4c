/*
 * Makes a new Retrofit for the given base URL on every call, with nothing cached. getRetrofit
 * converts bodies through Gson, getRetrofitForString passes them through as plain strings, and
 * both return calls as RxJava 1 Observables.
 */
package com.torlevio.student_client.manager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit instances of ApiManager: JSON through Gson, calls as RxJava 1 Observables.
 */
public class RetrofitManager {

    /**
     * Returns a fresh object each time; the class keeps no state.
     */
    public static RetrofitManager newInstance() {
        return new RetrofitManager();
    }

    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofitForString(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
