/*
 * Asks the server to delete one BP record by posting its id to the delete-BP endpoint, and keeps
 * the resultCode and resultReason of the reply. The constructor sets the id and the defaults.
 * httpRequest sends the id and stores the raw reply in mJsonResult. parserJSON parses that reply
 * as one JSON object and replaces the two results the getters expose. Both steps must run in that
 * order; when either returns false, the getters still give "NOK" and the fixed message.
 */
package com.teldarel.tdapp.api.manhole;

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
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes one manhole business (BP) by id; call httpRequest, then parserJSON.
 */
public class apiDeleteManholeBP {

    private final Context mContext;
    /**
     * Hold "NOK" and a fixed message until parserJSON reads both keys.
     */
    private String resultCode, resultReason;
    /**
     * Reply text from httpRequest; "" before the call or after a non-200 status.
     */
    private String mJsonResult;

    private final String id;

    /**
     * Needs one string, the id.
     */
    public apiDeleteManholeBP(Context context, String... strings) {
        mContext = context;
        // Reads only the first string; an empty array throws ArrayIndexOutOfBoundsException.
        id = strings[0];
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    /**
     * isHTTPS selects the connection type: 0 for HttpURLConnection, anything else for the
     * HttpsURLConnection cast. The method blocks on network I/O. It is true only for a 200 reply
     * whose body is neither empty nor exactly "[]\n".
     */
    public Boolean httpRequest(int isHTTPS) {

        int mResponseCode;
        StringBuilder clsStringBuilder;

        try {
            URL clsURL = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiDeleteManholeBP));

            HttpURLConnection clsURLConnection;

            if (isHTTPS == 0) {
                clsURLConnection = (HttpURLConnection)clsURL.openConnection();
            } else {
                clsURLConnection = (HttpsURLConnection)clsURL.openConnection();
            }

            // Ten seconds (10000 ms) to establish the connection.
            clsURLConnection.setConnectTimeout(10000);
            clsURLConnection.setRequestMethod("POST");
            clsURLConnection.setDoInput(true);
            clsURLConnection.setDoOutput(true);

            // One pair, so the body holds only the id.
            List<BasicNameValuePair> postData = new ArrayList<>(1);
            postData.add(new BasicNameValuePair("id", id));

            OutputStream clsOS = clsURLConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(clsOS, StandardCharsets.UTF_8));
            writer.write(HttpUtils.getURLQuery(postData));
            writer.flush();
            writer.close();
            // The body is finished here, before getResponseCode reads the reply and closes the
            // request side.
            clsOS.close();

            clsURLConnection.connect();

            clsStringBuilder = new StringBuilder();
            mResponseCode = clsURLConnection.getResponseCode();


            // Only status 200 is read; any other status leaves the builder empty, so the result is
            // false.
            if (mResponseCode == HttpsURLConnection.HTTP_OK) {
                BufferedReader clsReader = new BufferedReader(new InputStreamReader(clsURLConnection.getInputStream()));
                String strLine;

                while ((strLine = clsReader.readLine()) != null) {
                    // Line endings dropped by readLine are replaced with '\n', so "[]" or "[]\r\n"
                    // both become "[]\n".
                    clsStringBuilder.append(strLine).append('\n');
                }

                clsReader.close();
            }

            clsURLConnection.disconnect();

            mJsonResult = clsStringBuilder.toString();
        } catch (IOException ex) {
            // Routed to the main looper so the message can appear even though the request runs on
            // a background thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        // Example: a reply of just "[]" yields "[]\n" and returns false, while a one-line JSON
        // object returns true.
        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Non-object text or a missing key throws JSONException and gives false. A reply with
     * resultCode but no resultReason updates only resultCode.
     */
    public Boolean parserJSON() {

        try {
            JSONObject mJsonObject = new JSONObject(mJsonResult);

            resultCode = mJsonObject.getString("resultCode");
            resultReason = mJsonObject.getString("resultReason");
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Needs a thread with a Looper, since the toast is shown on the calling thread.
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultReason() {
        return resultReason;
    }

}
