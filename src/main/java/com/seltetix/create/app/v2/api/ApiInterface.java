package com.seltetix.create.app.v2.api;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

/**
 * The server's REST interface: every call posts its fields to /{method} and gets JSON back;
 * search is YouTube's Data API search, a GET with its parameters as the query.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("/{method}")
    void post(@Path("method") String method, @FieldMap Map<String, String> fields, Callback<JsonElement> callback);

    @Multipart
    @POST("/{method}")
    void upload(@Path("method") String method, @PartMap Map<String, String> fields, @Part("file") TypedFile file, Callback<JsonElement> callback);

    @GET("/search")
    void search(@QueryMap Map<String, String> query, Callback<JsonElement> callback);

    interface OnComplete {
        void onSuccess(Object object);

        void onError(RestError error);
    }
}
