/*
 * Fetches the list of code entries for one code division from the API server and turns the JSON
 * array reply into a list of maps. A caller creates the object with the division and calls
 * httpRequest off the main thread. When that returns true, the caller calls parserJSON, which
 * reads the mJsonResult text that httpRequest stored. resultCode and resultReason start as a
 * failure pair and change to "OK" and a success message only after parserJSON has read every
 * element.
 */
package com.teldarel.tdapp.api.oa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.utils.HttpUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class apiGetCodeList {

    /**
     * Holds the raw body of the last HTTP 200 reply between httpRequest and parserJSON; it stays
     * "" until such a reply arrives.
     */
    private String      mJsonResult;
    private final Context mContext;

    private String      codeDiv;
    private String      resultCode;
    private String      resultReason;
    private List<Map<String, Object>> listItem;

    /**
     * pParams[0] is the code division, and an empty parameter list throws
     * ArrayIndexOutOfBoundsException here.
     */
    public apiGetCodeList(Context context, String... pParams) {
        mContext = context;

        codeDiv = pParams[0];
        listItem = new ArrayList<>();

        resultCode	= "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    public Boolean httpRequest(int requestSSL) {

        String	mResponseString = "";

        try {
            HttpURLConnection httpURLConnection;

            // The endpoint is the server base URL resource joined to the code-list path resource;
            // a malformed result throws MalformedURLException, which the IOException catch
            // handles.
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) +
                    mContext.getResources().getString(R.string.apiGetCodeList));

            // A requestSSL of 0 keeps the connection as opened; any other value casts it to
            // HttpsURLConnection, which works only when the configured URL is https.
            if (requestSSL == 0) {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            } else {
                httpURLConnection = (HttpsURLConnection) url.openConnection();
            }

            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            List<BasicNameValuePair> nameValuePair = new ArrayList<>(1);

            nameValuePair.add(new BasicNameValuePair("codeDiv", codeDiv));

            OutputStream os = httpURLConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            // The single codeDiv pair is encoded by HttpUtils.getURLQuery and written as the UTF-8
            // request body; closing the writer sends it before the response code is read.
            writer.write(HttpUtils.getURLQuery(nameValuePair));
            writer.flush();
            writer.close();
            os.close();

            httpURLConnection.connect();

            StringBuilder stringBuilder = new StringBuilder();
            int responseStatusCode = httpURLConnection.getResponseCode();

            // Any status other than 200 leaves mResponseString empty, so mJsonResult becomes ""
            // and the method returns false without an exception.
            if (responseStatusCode == 200) {
                {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;

                    // readLine drops line terminators and each line gets '\n' added back, so a
                    // body of "[]" ends up as "[]\n", the exact string the final check rejects.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append('\n');
                    }
                    bufferedReader.close();

                    mResponseString = stringBuilder.toString();
                }
            }

            httpURLConnection.disconnect();

            mJsonResult = mResponseString;
        } catch (IOException e) {
            // The Toast is posted to the main looper: this runs on a worker thread, which has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        // Returns true for any non-empty body other than "[]\n"; "[{...}]\n" passes, while ""
        // (from a non-200 status) and "[]\n" fail.
        return !mJsonResult.equals("[]\n") && !mJsonResult.isEmpty();
    }

    /**
     * Call this only after httpRequest returned true, because with mJsonResult still "" the
     * JSONArray constructor throws and false is returned. The Toast is built on the calling
     * thread, so that thread needs a Looper.
     */
    public Boolean parserJSON() {

        try {
            JSONArray ja = new JSONArray(mJsonResult);

            // The list is cleared only after the reply parses as an array, so a non-array reply
            // keeps the old list. If element i lacks a key, elements 0 to i-1 stay in the list and
            // false is returned.
            listItem.clear();

            for (int i = 0; i < ja.length(); i++) {

                JSONObject jo = ja.getJSONObject(i);

                Map<String, Object> item = new HashMap<>();

                item.put("codeId", jo.getString("codeId"));
                item.put("codeName", jo.getString("codeName"));
                item.put("codeDesc", jo.getString("codeDesc"));
                // A missing or non-numeric "orderNo" throws JSONException and ends the whole
                // parse.
                item.put("orderNo", jo.getInt("orderNo"));
                item.put("defaultVal", jo.getString("defaultVal"));

                listItem.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }

        resultCode      = "OK";
        resultReason    = "정상적으로 처리하였습니다.";

        return true;
    }

    public String getCodeDiv() {
        return codeDiv;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultReason() {
        return resultReason;
    }

    /**
     * Returns the same list object each time, so a later parserJSON clears and refills the list a
     * caller already holds.
     */
    public List<Map<String, Object>> getListItem() {
        return listItem;
    }

}
