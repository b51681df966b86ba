package com.obmetro.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galtetec.lrsdk.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmetro.sdk.utils.IdHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request to the SDK's server: the params of buildParams() are posted as a form to getPath(),
 * and the answer {"code":0,"msg":"...","data":{...}} is read by Gson, data into the answer class.
 * The result reaches the callback on the main thread.
 */
public abstract class ApiRequest {
    /**
     * The setting (a system property) that points the SDK at another server, e.g.
     * "http://localhost:8080"; BuildConfig.SDK_DOMAIN_NAME when it is not set.
     */
    public static final String DOMAIN_SETTING = "ok.sdk.domain";

    public static boolean debug;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    protected final Context context;

    public ApiRequest(Context context) {
        this.context = context;
    }

    /**
     * The server address up to where "ct=...&ac=..." follows.
     */
    public static String getBaseUrl() {
        return System.getProperty(DOMAIN_SETTING, BuildConfig.SDK_DOMAIN_NAME) + "/?";
    }

    /**
     * The parameters every request sends: the device's local id.
     */
    public RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("device", IdHelper.getLocalRid(context));
        return params;
    }

    public abstract String getPath();

    public interface Callback<T> {
        void onSuccess(T data);

        void onFail(int code, String message);
    }

    /**
     * Sends this request off the main thread; the answer's data is read as {@code type}.
     */
    public <T> void send(final Class<T> type, final Callback<T> callback) {
        final String url = getPath();
        final String body = buildParams().encode();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                T data = null;
                try {
                    String answer = post(url, body);
                    if (debug) {
                        Log.d("ApiRequest", url + " " + body + " -> " + answer);
                    }
                    JsonObject json = GSON.fromJson(answer, JsonObject.class);
                    code = json.get("code").getAsInt();
                    message = json.has("msg") ? json.get("msg").getAsString() : "";
                    if (code == 0 && json.has("data")) {
                        data = GSON.fromJson(json.get("data"), type);
                    }
                } catch (Exception e) {
                    code = -1;
                    message = "网络异常，请稍后重试";
                    Log.w("ApiRequest", url + ": " + e);
                }
                final int resultCode = code;
                final String resultMessage = message;
                final T result = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(resultCode, resultMessage);
                        }
                    }
                });
            }
        });
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("utf-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("utf-8");
        } finally {
            connection.disconnect();
        }
    }
}
