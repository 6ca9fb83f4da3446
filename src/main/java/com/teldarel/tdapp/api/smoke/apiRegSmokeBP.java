/*
 * Registers an entry on the server from four strings and records the server's result code and
 * reason. Unlike the other requests in this package, it builds the body with
 * HttpUtils.getJSONQuery and sends it as application/json. Callers run httpRequest on a worker
 * thread to send the body and keep the raw reply. parserJSON then copies resultCode and
 * resultReason out of the reply, and the getters return them. Until that succeeds, both fields
 * hold the constructor's "NOK" defaults.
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

public class apiRegSmokeBP {
    private final Context mContext;

    private final String id;
    private final String divCode;
    private final String bmName;
    private final String bmDesc;

    private String resultCode;
    private String resultReason;
    private String mJsonResult;

    /**
     * Needs at least four arguments, in the order id, divCode, bmName, bmDesc; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public apiRegSmokeBP(Context mContext, String... params) {
        this.mContext = mContext;
        this.id = params[0];
        this.divCode = params[1];
        this.bmName = params[2];
        this.bmDesc = params[3];
        this.resultCode = "NOK";
        this.resultReason = "요청한 서비스를 처리할 수 없습니다.";
        this.mJsonResult = "";
    }

    /**
     * Returns false on IOException, a non-200 status, an empty body or exactly "[]\n". A non-zero
     * sslDescript takes the HTTPS branch and needs an https URL for the cast.
     */
    public Boolean httpRequest(int sslDescript) {

        try {
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegSmokeBP));
            HttpURLConnection httpUrlConnection;
            if(sslDescript == 0) { // ssl 미적용
                httpUrlConnection = (HttpURLConnection) url.openConnection();
            }
            else { // ssl 적용
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                httpsUrlConnection.setSSLSocketFactory(defaultSocketFactory());
                httpUrlConnection = httpsUrlConnection;
            }

            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            // Matches the getJSONQuery body below. The header must be set before getOutputStream
            // opens the connection, because HttpURLConnection rejects request properties once
            // connected.
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");

            List<BasicNameValuePair> list = new ArrayList<>(4);
            list.add(new BasicNameValuePair("id", id));
            list.add(new BasicNameValuePair("divCode", divCode));
            list.add(new BasicNameValuePair("bmName", bmName));
            list.add(new BasicNameValuePair("bmDesc", bmDesc));

            OutputStream outputStream = httpUrlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(HttpUtils.getJSONQuery(list));

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpUrlConnection.connect();

            StringBuilder sb = new StringBuilder();
            // Any other status leaves sb empty, which the check below turns into false.
            if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                String json;
                while ((json = bufferedReader.readLine()) != null) {
                    sb.append(json).append('\n');
                }
                bufferedReader.close();
            }
            httpUrlConnection.disconnect();
            mJsonResult = sb.toString();
        }
        catch (IOException e) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        // readLine strips terminators and '\n' is re-added per line, so a reply of [] arrives here
        // as "[]\n" and is treated as no result.
        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * A body that is not a JSON object, or lacks either key, shows the exception text as a Toast
     * and returns false. A server "NOK" still returns true, so callers must read getResultCode.
     */
    public Boolean parserJSON() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(mJsonResult);

            resultCode = jsonObject.getString("resultCode");
            resultReason = jsonObject.getString("resultReason");

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Null arguments choose the default managers and random source; security setup errors are
     * rethrown as IOException for httpRequest's catch.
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

    public String getResultCode() {
        return resultCode;
    }

    public String getResultReason() {
        return resultReason;
    }
}
