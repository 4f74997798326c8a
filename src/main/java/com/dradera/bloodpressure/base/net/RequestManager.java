/*
 * Sends requests through one shared OkHttpClient and turns the replies into BaseResponse objects.
 * Each public method builds a form or JSON POST, or a GET with query parameters, after resolving
 * the address with fullUrl. It then hands the request to send, which enqueues the call; the OkHttp
 * callback reads the body, runs parse and posts the result through the main-thread Handler. Any
 * reply that parses reaches onRequestSuccessful, whatever its HTTP status, so callers must check
 * code or errno themselves. Network failures, unparseable replies and bad GET addresses reach
 * onRequestError with code -1.
 */
package com.dradera.bloodpressure.base.net;

import android.os.Handler;
import android.os.Looper;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.constant.UrlConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求管理：自己的服务器（{code,msg,content}）、OneNet（{errno,error,data}）与微信接口。
 * 回复的 content 按传入的类解析（JSON 数组解析为该类的 ArrayList），回调在主线程。
 */
public class RequestManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static RequestManager instance;

    /**
     * Every request shares this client, so the 15 s connect timeout and 30 s read timeout apply to
     * all calls.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    /**
     * Tied to the main looper, so every listener callback runs on the UI thread, whichever OkHttp
     * thread finished the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** 自己的服务器：表单 POST */
    public void sendRequest(BaseRequest request, Class<?> cls, OnRequestListener listener) {
        send(request, post(request), cls, listener);
    }

    /** 外部接口（OneNet、微信）：GET */
    public void sendGetRequest(BaseRequest request, Class<?> cls, OnRequestListener listener) {
        // fullUrl runs first so that relative paths get the base address. HttpUrl.parse returns
        // null for an address it cannot parse, and that is reported as an error instead of
        // crashing.
        HttpUrl url = HttpUrl.parse(fullUrl(request.getUrl()));
        if (url == null) {
            fail(request, listener, "地址错误");
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> e : request.getParams().entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        send(request, new Request.Builder().url(builder.build()).get(), cls, listener);
    }

    /** 心电设备的 OneNet 查询 */
    public void sendGetRequestECG(BaseRequest request, Class<?> cls, OnRequestListener listener) {
        sendGetRequest(request, cls, listener);
    }

    /** OneNet 命令下发：POST，ispost_form 为 false 时参数以 JSON 提交 */
    public void sendPostRequest(BaseRequest request, Class<?> cls, OnRequestListener listener) {
        send(request, post(request), cls, listener);
    }

    /** 心电设备的 OneNet 命令下发 */
    public void sendPostRequestECG(BaseRequest request, Class<?> cls, OnRequestListener listener) {
        sendPostRequest(request, cls, listener);
    }

    private Request.Builder post(BaseRequest request) {
        RequestBody body;
        if (request.isPostForm()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            // Because getParams turns every value into a String, this produces a flat JSON object
            // of strings, e.g. {"cmd":"1"}.
            body = RequestBody.create(JSON, gson.toJson(request.getParams()));
        }
        return new Request.Builder().url(fullUrl(request.getUrl())).post(body);
    }

    /** 相对路径接在服务器地址后；外部主机按设置替换 */
    static String fullUrl(String url) {
        // Anything not starting with "http" counts as relative and is appended with no separator
        // inserted: "user/login" becomes UrlConfig.BaseUrl + "user/login".
        if (!url.startsWith("http")) {
            return UrlConfig.BaseUrl + url;
        }
        for (String host : new String[]{"https://api.heclouds.com", "http://api.heclouds.com"}) {
            if (url.startsWith(host)) {
                return UrlConfig.OneNetHost + url.substring(host.length());
            }
        }
        if (url.startsWith("https://api.weixin.qq.com")) {
            return UrlConfig.WxHost + url.substring("https://api.weixin.qq.com".length());
        }
        return url;
    }

    private void send(final BaseRequest request, Request.Builder builder, final Class<?> cls, final OnRequestListener listener) {
        BpApplication.logInfo("request: " + request.getUrl() + " " + request.getParams());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, listener, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body and can be read only once, so the text is kept for
                // both the log and parse; it is read even when the status is not 2xx.
                String text = response.body() == null ? "" : response.body().string();
                BpApplication.logInfo("response: " + request.getUrl() + " " + text);
                final BaseResponse result;
                try {
                    result = parse(text, cls);
                } catch (RuntimeException e) {
                    // An unparseable body is reported as a parse failure when the status is 2xx,
                    // and as "网络异常" otherwise, as with an HTML error page.
                    fail(request, listener, response.isSuccessful() ? "数据解析失败" : "网络异常");
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestSuccessful(request, result);
                    }
                });
            }
        });
    }

    private void fail(final BaseRequest request, final OnRequestListener listener, String msg) {
        final BaseResponse result = new BaseResponse(-1, msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestError(request, result);
            }
        });
    }

    BaseResponse parse(String text, Class<?> cls) {
        // The reply must be a JSON object. An array, a bare value or malformed text throws here,
        // and send turns that into an error.
        JsonObject json = new JsonParser().parse(text).getAsJsonObject();
        BaseResponse response = new BaseResponse();
        // The shape picks the branch: "code" wins if both "code" and "errno" are present, and with
        // neither key the whole object becomes the content.
        if (json.has("code")) {
            response.setCode(json.get("code").getAsInt());
            response.setMsg(asString(json.get("msg")));
            response.setContent(content(json.get("content"), cls));
        } else if (json.has("errno")) {
            response.setErrno(json.get("errno").getAsInt());
            response.setError(asString(json.get("error")));
            response.setContent(content(json.get("data"), cls));
        } else {
            response.setContent(content(json, cls));
        }
        return response;
    }

    private Object content(JsonElement element, Class<?> cls) {
        // A null class means the caller wants no payload, so content stays null whatever the reply
        // contains.
        if (cls == null || element == null || element.isJsonNull()) {
            return null;
        }
        // Arrays are converted element by element with the same class: [{...},{...}] with cls=Foo
        // gives an ArrayList of two Foo objects, and nested arrays become nested lists.
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(content(item, cls));
            }
            return list;
        }
        if (cls == String.class) {
            // When String is requested, a JSON object comes back as its JSON text, e.g. {"a":1}.
            return asString(element);
        }
        if (cls == Integer.class) {
            // A value that is not a number yields null instead of failing the whole reply.
            try {
                return element.getAsInt();
            } catch (RuntimeException e) {
                return null;
            }
        }
        if (!element.isJsonObject()) {
            // A primitive requested as any other class is returned as its string, so the content's
            // type can differ from cls: content 5 with cls=Foo gives "5".
            return element.isJsonPrimitive() ? element.getAsString() : null;
        }
        // Gson can throw for an object that does not fit cls; send catches this as a parse
        // failure.
        return gson.fromJson(element, cls);
    }

    private static String asString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives give their text without quotes ("abc" gives abc); objects and arrays give
        // their JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
