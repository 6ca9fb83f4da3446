package com.teldarel.tdapp.utils;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Request body builders for the api clients and the ThreadTask that runs their requests off the
 * main thread.
 */
public class HttpUtils {

    /**
     * Form body "n1=v1&n2=v2" in list order, names and values URL-encoded as UTF-8.
     */
    public static String getURLQuery(List<? extends NameValuePair> params) throws UnsupportedEncodingException {
        // An empty list gives "", an empty body.
        StringBuilder result = new StringBuilder();
        for (NameValuePair pair : params) {
            if (result.length() > 0) result.append('&');
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append('=');
            // URLEncoder writes a space as '+'. For example ("divCode","A 1") gives "divCode=A+1",
            // and a null value gives "divCode=".
            result.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Flat JSON object of string values.
     */
    public static String getJSONQuery(List<? extends NameValuePair> params) {
        JSONObject jo = new JSONObject();
        try {
            for (NameValuePair pair : params) {
                jo.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        } catch (JSONException e) {
            // On a JSONException the pairs put so far are kept, and that partial object is
            // returned.
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * AsyncTask without progress: onPreExecute on the calling thread, doInBackground on a new
     * worker thread (without a Looper, as on a device), onPostExecute on the main thread.
     */
    public static abstract class ThreadTask<Params, Result> {

        protected void onPreExecute() {
        }

        protected abstract Result doInBackground(Params... params);

        protected void onPostExecute(Result result) {
        }

        @SafeVarargs
        public final void execute(final Params... params) {
            // Runs synchronously on the caller's thread before the worker starts.
            onPreExecute();
            new Thread(() -> {
                // An exception thrown here is not caught, so onPostExecute is never posted.
                final Result result = doInBackground(params);
                // Posted to the main looper so onPostExecute may touch views and show toasts.
                new Handler(Looper.getMainLooper()).post(() -> onPostExecute(result));
            }).start();
        }
    }
}
