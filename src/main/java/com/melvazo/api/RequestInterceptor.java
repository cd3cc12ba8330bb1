/*
 * Runs as an OkHttp interceptor on outgoing requests and fills in session data read from
 * SharedPreferences before each request goes out. Depending on the URL it either appends box and
 * session ids as query parameters, or adds the X-Auth-Token and X-User-Id headers. It then tags
 * backend requests with X-Type-Id when the mobile_box flag is set, always adds a JSON Content-Type
 * header, and passes the rewritten request down the chain.
 */
package com.melvazo.api;

import android.content.SharedPreferences;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    /**
     * Read on every request, so changed session values apply to the next call without rebuilding
     * the client.
     */
    SharedPreferences sharedPreferences;

    @Inject
    public RequestInterceptor(SharedPreferences sharedPreferences){
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response response = null;

        Request request = chain.request();
        HttpUrl requestUrl = request.url();
        // Starts as an unchanged copy of the URL; it is replaced only in the first two branches,
        // and whichever value it holds at the end is the one sent.
        HttpUrl httpUrl = requestUrl.newBuilder().build();

        Request.Builder builder = request.newBuilder();

        // A case-insensitive match on the full URL string, so it fires only when the request has
        // no query yet. With userId "B1" and sessionKey "S1" the URL gains ?boxId=B1&sessionId=S1.
        // A missing preference adds an empty value.
        if (httpUrl.toString().equalsIgnoreCase("https://api.backend.example/v2/freedocast/enterprise/box/isSessionIdValid")) {
            httpUrl = requestUrl.newBuilder()
                    .addQueryParameter("boxId", sharedPreferences.getString("userId", ""))
                    .addQueryParameter("sessionId", sharedPreferences.getString("sessionKey", "")).build();
        }else if (httpUrl.toString().equalsIgnoreCase("https://api.backend.example/cyvazo/enterprise/box/isBoxAssociatedWithUser")){
            // The eId value comes from the "userId_userId" preference and id from "userId"; as
            // above, this branch gets no auth headers.
            httpUrl = requestUrl.newBuilder()
                    .addQueryParameter("eId", sharedPreferences.getString("userId_userId", ""))
                    .addQueryParameter("id", sharedPreferences.getString("userId", ""))
                    .build();
        }else if (httpUrl.toString().startsWith("https://api.backend.example/cyvazo/enterprise/events/generateBroadcast") ||
                httpUrl.toString().startsWith("https://api.backend.example/cyvazo/enterprise/events/create") ||
                httpUrl.toString().startsWith("https://api.backend.example/wowza/streamTargets") ||
                httpUrl.toString().startsWith("https://api.backend.example/cyvazo/enterprise/events/isPostAlive") ||
                httpUrl.toString().startsWith("https://api.backend.example/cyvazo/enterprise/events/stop")
                || httpUrl.toString().startsWith("https://api.backend.example/cyvazo/enterprise/events/start")
                || httpUrl.toString().startsWith("https://api.backend.example/cyvazo/enterprise/v2/events/list")
                || httpUrl.toString().startsWith("https://api.backend.example/cyvazo/enterprise/events/searchEventsForUser")
                || httpUrl.toString().startsWith("https://api.backend.example/profile")) {
            // The listed paths are matched by prefix, so requests that already carry query
            // parameters still receive these headers; missing preferences send empty strings.
            builder.addHeader("X-Auth-Token", sharedPreferences.getString("sessionKey", ""));
            builder.addHeader("X-User-Id", sharedPreferences.getString("userId", ""));
        }

        //If BOX Mobile
        if (httpUrl.toString().startsWith("https://api.backend.example")) {
            // Checked against the possibly rewritten URL, which still starts with the backend
            // host; the flag defaults to false when it was never saved.
            if (sharedPreferences.getBoolean("mobile_box", false)) {
                if (!httpUrl.toString().startsWith("https://api.backend.example/logout")) {
                    builder.addHeader("X-Type-Id", "2");
                }
            }
        }

        // Added to every request, including the form-encoded ones.
        builder.addHeader("Content-Type", "application/json");

        // The URL is set explicitly because the builder still holds the original, and the
        // query-parameter branches only change httpUrl.
        response = chain.proceed(builder.url(httpUrl).build());
        return response;
    }
    
}
