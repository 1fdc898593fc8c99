package com.application.bmc.shaiganpharma.Api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit GET to a full URL given by the caller, returning the raw response body.
 */
public interface ApiInterface {

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
