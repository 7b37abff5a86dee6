/*
 * Sends each post as a URL-encoded POST to SdkConfig.SERVER_URL plus a path. A single worker
 * thread does the work, so requests run strictly in the order they were posted. The worker parses
 * the JSON answer, hands its data to the caller's Parser and posts the outcome to the main looper.
 * There the callback runs only if cancelAll has not been called since the request was queued.
 * Network errors, bodies that are not JSON and a parser's JSONException all end as type 0 with the
 * exception's text.
 */
package com.evbenia.layout.manager;

import android.os.Handler;
import android.os.Looper;

import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.constant.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form requests to the SDK server one at a time on a background thread. The answer is
 * {"code":1,"msg":"...","data":...}: code 1 reports type 1 with the parsed data, anything else
 * type 0 with the message. Results are delivered on the main thread.
 */
public class RequestQueue {
    /**
     * Turns the answer's data into what the callback receives, on the worker thread. data may be a
     * JSONObject, a JSONArray, a plain value or null.
     */
    public interface Parser {
        Object parse(Object data) throws JSONException;
    }

    private static RequestQueue instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Read on the main thread when a result arrives; volatile makes an increment from another
     * thread visible there.
     */
    private volatile int generation;

    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /** Results of requests sent before this call are dropped. */
    public void cancelAll() {
        generation++;
    }

    /** keyValues are the form's names and values in turn; the pid is added to them. */
    public void post(final String path, final Parser parser, final ActionCallBack callBack, final String... keyValues) {
        // Captured at send time. For example, a post at generation 3 followed by cancelAll moving
        // it to 4 fails the 3 == 4 check when the answer arrives, so its callback is skipped.
        final int sentIn = generation;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int type = 0;
                Object result;
                try {
                    JSONObject answer = new JSONObject(send(path, keyValues));
                    // A missing or non-numeric code reads as 0 and counts as a failure; a missing
                    // msg gives an empty string.
                    if (answer.optInt("code") == 1) {
                        type = 1;
                        // Without a parser the raw data value is reported, which is null when the
                        // answer has no data.
                        result = parser == null ? answer.opt("data") : parser.parse(answer.opt("data"));
                    } else {
                        result = answer.optString("msg");
                    }
                } catch (IOException | JSONException e) {
                    result = e.toString();
                }
                final int resultType = type;
                final Object resultData = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callBack may be null, so callers that want no result get nothing back.
                        if (sentIn == generation && callBack != null) {
                            callBack.onActionResult(resultType, resultData);
                        }
                    }
                });
            }
        });
    }

    private static String send(String path, String[] keyValues) throws IOException {
        // pid always comes first. Each name is written as given and only its value is URL-encoded,
        // so {"phone", "1 2"} adds "&phone=1+2".
        StringBuilder form = new StringBuilder("pid=").append(encode(SdkConfig.PID));
        // Pairs are read two at a time; a trailing name without a value is skipped because i + 1
        // must stay below the length.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(encode(keyValues[i + 1]));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(SdkConfig.SERVER_URL + path).openConnection();
        try {
            // Ten seconds to connect and ten to read; a timeout throws IOException and so reports
            // type 0.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // An HTTP error status makes getInputStream throw, so such answers also end as type 0.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs whether reading succeeded or threw.
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        // A null value becomes an empty field, so "name=" is still sent.
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
