/*
 * Sends the four values id, divCode, bmName and bmDesc to the server as a POST request and reads
 * back its result code and reason. The constructor stores the values by position. httpRequest
 * posts them to the apiServerURL resource plus the apiRegManholeBP path and keeps the raw reply in
 * mJsonResult. parserJSON reads resultCode and resultReason out of that reply for the two getters.
 * Call them in that order on one instance; until parserJSON succeeds, the getters return the
 * constructor's NOK defaults.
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

public class apiRegManholeBP {

    private final Context mContext;
    private String resultCode, resultReason;
    /**
     * Raw reply text with a newline appended after every line; it stays empty if the request fails
     * or the status is not 200.
     */
    private String mJsonResult;

    private final String id, divCode, bmName, bmDesc;

    /**
     * Values are read by position: strings[0] is id, [1] divCode, [2] bmName, [3] bmDesc. Fewer
     * than four strings throws ArrayIndexOutOfBoundsException; any extra strings are ignored.
     */
    public apiRegManholeBP(Context context, String... strings) {
        mContext = context;
        id = strings[0];
        divCode = strings[1];
        bmName = strings[2];
        bmDesc = strings[3];
        // Failure defaults, so a caller that skips parserJSON, or whose parse fails, still reads
        // NOK and the fixed message.
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    /**
     * Any isHTTPS other than 0 casts to HttpsURLConnection, which throws ClassCastException on an
     * http URL. Runs on a worker thread; a failure's Toast is posted to the main thread.
     */
    public Boolean httpRequest(int isHTTPS) {

        int mResponseCode;
        StringBuilder clsStringBuilder;

        try {
            URL clsURL = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegManholeBP));

            HttpURLConnection clsURLConnection;

            if (isHTTPS == 0) {
                clsURLConnection = (HttpURLConnection)clsURL.openConnection();
            } else {
                clsURLConnection = (HttpsURLConnection)clsURL.openConnection();
            }

            // 10000 ms limits only how long connecting may take, not how long the reply may take.
            clsURLConnection.setConnectTimeout(10000);
            clsURLConnection.setRequestMethod("POST");
            clsURLConnection.setDoInput(true);
            clsURLConnection.setDoOutput(true);
            // The body is declared as JSON to match the string that HttpUtils.getJSONQuery builds
            // from the pairs below.
            clsURLConnection.setRequestProperty("Content-Type", "application/json");

            List<BasicNameValuePair> postData = new ArrayList<>(4);

            postData.add(new BasicNameValuePair("id", id));
            postData.add(new BasicNameValuePair("divCode", divCode));
            postData.add(new BasicNameValuePair("bmName", bmName));
            postData.add(new BasicNameValuePair("bmDesc", bmDesc));

            // The body must be written and closed before getResponseCode, which completes the
            // request and reads the status.
            OutputStream clsOS = clsURLConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(clsOS, StandardCharsets.UTF_8));
            writer.write(HttpUtils.getJSONQuery(postData));
            writer.flush();
            writer.close();
            clsOS.close();

            clsURLConnection.connect();

            clsStringBuilder = new StringBuilder();
            mResponseCode = clsURLConnection.getResponseCode();


            // Only a 200 reply is read. Any other status leaves the builder empty, so mJsonResult
            // becomes "" and the method returns false.
            if (mResponseCode == HttpsURLConnection.HTTP_OK) {
                BufferedReader clsReader = new BufferedReader(new InputStreamReader(clsURLConnection.getInputStream()));
                String strLine;

                while ((strLine = clsReader.readLine()) != null) {
                    // Every line gets a trailing newline, so a one-line body of [] is stored as
                    // "[]\n", the exact form tested below.
                    clsStringBuilder.append(strLine).append('\n');
                }

                clsReader.close();
            }

            clsURLConnection.disconnect();

            mJsonResult = clsStringBuilder.toString();
        } catch (IOException ex) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean parserJSON() {

        try {
            // If httpRequest was never called or failed, mJsonResult is "", the constructor throws
            // JSONException, and the method returns false.
            JSONObject mJsonObject = new JSONObject(mJsonResult);

            // getString throws when a key is missing. Because resultCode is assigned first, a
            // reply that lacks only resultReason still replaces resultCode.
            resultCode = mJsonObject.getString("resultCode");
            resultReason = mJsonObject.getString("resultReason");
        } catch (JSONException ex) {
            ex.printStackTrace();
            // This Toast is shown on the calling thread, not posted, so parserJSON needs a thread
            // with a Looper, such as the main thread.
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
