/*
 * Sends one form-encoded POST with the device id and keeps the raw reply. parserJSON then reads
 * resultCode and resultReason from it and, only when the code is OK, copies nine string fields
 * into mapItems. httpRequest must run first, since parserJSON parses mJsonResult, which stays ""
 * until a 200 reply with content arrives. Parsing and the server's answer are separate: parserJSON
 * returns true for a well-formed NOK reply, so callers also check getResultCode.
 */
package com.teldarel.tdapp.api.auth;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for this device's sign-up; the server's reply supplies resultCode and resultReason and, on
 * OK, the company, user, device and push token fields.
 */
public class apiCheckServiceAuth {

    private String      mJsonResult;
    private final Context mContext;

    private final String deviceId;
    /**
     * Filled only on an OK reply, with companyId, companyName, userName, userHP, authGubun,
     * deviceType, appVersion, pushToken and pushTokenDT, all as strings.
     */
    private final Map<String, Object> mapItems;
    /**
     * Stays NOK with its failure reason until parserJSON reads the server's values. A reply that
     * lacks resultCode leaves both unchanged.
     */
    private String      resultCode;
    private String      resultReason;

    public apiCheckServiceAuth(Context context, String... pParams) {
        mContext = context;

        // The first argument is required, and any further ones are ignored.
        deviceId = pParams[0];
        mapItems = new HashMap<>();

        resultCode	= "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    public Boolean httpRequest(int requestSSL) {

        String	mResponseString = "";

        try {
            HttpURLConnection httpURLConnection;

            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) +
                    mContext.getResources().getString(R.string.apiCheckServiceAuth));

            // 0 gives a plain HttpURLConnection; any other value casts the connection to
            // HttpsURLConnection.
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

            nameValuePair.add(new BasicNameValuePair("deviceId", deviceId));

            OutputStream os = httpURLConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            writer.write(HttpUtils.getURLQuery(nameValuePair));
            writer.flush();
            writer.close();
            os.close();

            httpURLConnection.connect();

            StringBuilder stringBuilder = new StringBuilder();
            int responseStatusCode = httpURLConnection.getResponseCode();

            // A status other than 200 leaves the body as "", which makes the method return false.
            if (responseStatusCode == 200) {
                {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;

                    while ((line=bufferedReader.readLine())!=null) {
                        // Each line gets a newline appended, so a bare "[]" reply becomes "[]\n"
                        // and is rejected below.
                        stringBuilder.append(line).append('\n');
                    }
                    bufferedReader.close();

                    mResponseString = stringBuilder.toString();
                }
            }

            httpURLConnection.disconnect();

            mJsonResult = mResponseString;
        } catch (IOException e) {
            // Posted to the main looper so the toast can be shown when this runs off the main
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        // False for an empty body or an empty array, true for any other text, even text that is
        // not JSON.
        return !mJsonResult.equals("[]\n") && !mJsonResult.isEmpty();
    }

    public Boolean parserJSON() {

        try {
            JSONObject jo = new JSONObject(mJsonResult);

            // Both keys are required. If resultReason is missing, resultCode already holds the
            // reply's value when false is returned.
            resultCode   = jo.getString("resultCode");
            resultReason = jo.getString("resultReason");

            if (resultCode.equals("OK")) {
                String[] keys = {"companyId", "companyName", "userName", "userHP", "authGubun",
                        "deviceType", "appVersion", "pushToken", "pushTokenDT"};
                // A missing key throws midway, leaving the keys before it in the map, and the
                // method returns false. For example, without authGubun the map holds only the
                // first four.
                for (String key : keys) {
                    mapItems.put(key, jo.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }

        // Reached for any reply that has both result keys, whether the code is OK or not.
        return true;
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

}
