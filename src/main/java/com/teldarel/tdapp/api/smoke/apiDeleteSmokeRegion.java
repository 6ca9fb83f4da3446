/*
 * Deletes one region by sending a single form field, id, in a POST to the URL made from the
 * apiServerURL and apiDeleteSmokeRegion resources. httpRequest runs the exchange and keeps the raw
 * reply in mJsonResult. parserJSON reads resultCode and resultReason from that reply. The getters
 * return the constructor defaults until a parse succeeds, so parserJSON is meant to follow a true
 * result from httpRequest.
 */
package com.teldarel.tdapp.api.smoke;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.utils.HttpUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one POST that deletes a smoke region by id; the server sends back resultCode and
 * resultReason.
 */
public class apiDeleteSmokeRegion {
    /**
     * Needed to look up the URL resources and to show Toasts.
     */
    private final Context mContext;
    private final String id;
    /**
     * Preset to "NOK" and a fixed failure message; only parserJSON replaces them, with the
     * server's values.
     */
    private String resultCode;
    private String resultReason;
    /**
     * Response text from a 200 reply, one '\n' per line; it stays "" for other statuses.
     */
    private String mJsonResult;

    /**
     * Expects one param: id.
     */
    public apiDeleteSmokeRegion(Context mContext, String... params) {
        this.mContext = mContext;
        // Reads only params[0]; an empty call throws ArrayIndexOutOfBoundsException.
        this.id = params[0];
        this.resultCode = "NOK";
        this.resultReason = "요청한 서비스를 처리할 수 없습니다.";
        this.mJsonResult = "";
    }

    /**
     * A zero sslDescript gives a plain connection; any other value needs an https URL, because the
     * HttpsURLConnection cast would otherwise throw an uncaught ClassCastException. The method
     * returns false after an IOException, a non-200 status or an empty-array body, and true
     * otherwise.
     */
    public Boolean httpRequest(int sslDescript) {

        try {
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiDeleteSmokeRegion));
            HttpURLConnection httpUrlConnection;
            if(sslDescript == 0) { // ssl 미적용
                httpUrlConnection = (HttpURLConnection) url.openConnection();
            }
            else { // ssl 적용
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                httpsUrlConnection.setSSLSocketFactory(defaultSocketFactory());
                httpUrlConnection = httpsUrlConnection;
            }

            // 10,000 ms limits only connecting; reading the reply has no timeout set here.
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);

            List<BasicNameValuePair> list = new ArrayList<>(1);
            list.add(new BasicNameValuePair("id", id));

            // Requesting the output stream already connects, so the body must be fully sent before
            // getResponseCode; the explicit connect() afterwards has no further effect.
            OutputStream outputStream = httpUrlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(HttpUtils.getURLQuery(list));

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpUrlConnection.connect();

            StringBuilder sb = new StringBuilder();
            // If the status is not 200, the body is skipped and sb stays empty, so the result is
            // false.
            if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                String json;
                while ((json = bufferedReader.readLine()) != null) {
                    // Because '\n' is re-added per line, an empty-array reply is stored as "[]\n".
                    sb.append(json).append('\n');
                }
                bufferedReader.close();
            }
            httpUrlConnection.disconnect();
            mJsonResult = sb.toString();
        }
        catch (IOException e) {
            // Posting to the main looper keeps the Toast working when this method runs off the
            // main thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        // Either case leaves nothing for parserJSON, so false tells the caller to stop here.
        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }

    public Boolean parserJSON() {
        JSONObject jsonObject;
        try {
            // Only a JSON object parses here; "" from an unrun or failed request throws
            // JSONException.
            jsonObject = new JSONObject(mJsonResult);

            resultCode = jsonObject.getString("resultCode");
            // If this key is missing, resultCode has already been updated but resultReason keeps
            // its default, and the method returns false.
            resultReason = jsonObject.getString("resultReason");

        } catch (JSONException e) {
            e.printStackTrace();
            // The Toast is shown on the calling thread, which must have a Looper.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Three nulls make the TLS context use the default keys, trust store and random source.
     * Security exceptions are turned into IOException so that httpRequest's one catch covers them.
     */
    private static SSLSocketFactory defaultSocketFactory() throws IOException {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns "NOK" until parserJSON has read a code.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultReason() {
        return resultReason;
    }
}
