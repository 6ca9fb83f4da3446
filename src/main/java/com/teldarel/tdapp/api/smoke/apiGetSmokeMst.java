/*
 * Fetches one smoke record by POSTing its id, buffers the reply, and copies seven fields of a JSON
 * object reply into mapItems. httpRequest stores the raw text in mJsonResult, and parserJSON reads
 * it. Only a parse that reads every field sets the success code and reason. The smokeId given to
 * the constructor is kept, so the caller can read back which record the map belongs to.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one POST that fetches one smoke record by id; call httpRequest, then parserJSON, then
 * read the getters.
 */
public class apiGetSmokeMst {
    private final Context mContext;
    private final String smokeId;
    private String resultCode;
    private String resultReason;
    /**
     * Never cleared, so keys put by an earlier call or by a parse that failed partway through stay
     * in the map.
     */
    private Map<String, Object> mapItems;
    private String mJsonResult;

    /**
     * params[0] is the smoke record's id and must be present.
     */
    public apiGetSmokeMst(Context mContext, String... params) {
        this.mContext = mContext;
        // An empty varargs call throws ArrayIndexOutOfBoundsException here, before any request is
        // made.
        this.smokeId = params[0];
        mapItems = new HashMap<>();
        this.resultCode = "NOK";
        this.resultReason = "요청한 서비스를 처리할 수 없습니다.";
        this.mJsonResult = "";
    }

    public Boolean httpRequest(int sslDescript) {

        try {
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiGetSmokeMst));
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

            List<BasicNameValuePair> list = new ArrayList<>(1);
            list.add(new BasicNameValuePair("id", smokeId));

            OutputStream outputStream = httpUrlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(HttpUtils.getURLQuery(list));

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpUrlConnection.connect();

            StringBuilder sb = new StringBuilder();
            // Any status other than 200 yields "" and therefore a false return; the status code
            // itself is not kept.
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

        // The "[]\n" test matches a server that answers with an empty array when no record exists,
        // although a normal reply here is a JSON object.
        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Expects a single JSON object. An array reply, or the "" left by a failed httpRequest, makes
     * the constructor throw, and false is returned with resultCode still "NOK".
     */
    public Boolean parserJSON() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(mJsonResult);

            // getString throws if a key is missing, so one missing field fails the whole parse.
            mapItems.put("idNo", jsonObject.getString("idNo"));
            mapItems.put("checkLength", jsonObject.getString("checkLength"));
            // Fields are copied in order, so a reply that lacks workDT leaves idNo and checkLength
            // in mapItems while the method returns false.
            mapItems.put("workDT", jsonObject.getString("workDT"));
            mapItems.put("manholeNo", jsonObject.getString("manholeNo"));
            mapItems.put("manholeAddr", jsonObject.getString("manholeAddr"));
            mapItems.put("regionId", jsonObject.getString("regionId"));
            mapItems.put("photoPath", jsonObject.getString("photoPath"));

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        this.resultCode = "OK";
        this.resultReason = "정상적으로 처리하였습니다.";
        return true;
    }

    /**
     * The TLS context is initialised with the platform's default key managers, trust managers and
     * random source. Security exceptions are rethrown as IOException.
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

    public Map<String, Object> getMapItems() {
        return mapItems;
    }

    /**
     * Returns the id passed to the constructor, unchanged by either request step.
     */
    public String getSmokeId() {
        return smokeId;
    }
}
