/*
 * Retrofit endpoint that streams a file from a full caller-given URL, sending the range string as
 * the RANGE header.
 */
package com.huawei.hiresearch.update.rest.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadApi {
    @Streaming
    @GET("")
    Observable<ResponseBody> downloadApk(@Header("RANGE") String range, @Url String url);
}
