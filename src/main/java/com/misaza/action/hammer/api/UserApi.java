/*
 * Declares the login call: a POST to "user/login" that sends a raw request body and parses the
 * reply into ResponseEnvelope through Gson.
 */
package com.misaza.action.hammer.api;

import com.misaza.action.hammer.api.model.ResponseEnvelope;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserApi {

    @Headers({
            "Cache-Control: no-cache",
            "Content-type:text/json"
    })
    @POST("user/login")
    Call<ResponseEnvelope> login(@Body RequestBody body);

}
