/*
 * Sends four string fields to the API server in a POST request and keeps the server's result code
 * and reason. The caller runs httpRequest on a worker thread, calls parserJSON only if it returned
 * true, and then reads getResultCode and getResultReason. The two methods share mJsonResult, which
 * holds the raw response body. Until a parse succeeds, the result fields keep the "NOK" code and
 * the fallback message set in the constructor.
 */
package com.teldarel.tdapp.api.water;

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

public class apiRegWaterBranch {
    private final Context mContext;

    private final String id;
    private final String regionId;
    private final String branchName;
    private final String branchDesc;

    private String resultCode;
    private String resultReason;

    private String mJsonResult;

    /**
     * Reads args[0] to args[3] as id, regionId, branchName and branchDesc. Fewer than four values
     * throws ArrayIndexOutOfBoundsException.
     */
    public apiRegWaterBranch(final Context context, final String...args) {
        mContext = context;

        id = args[0];
        regionId = args[1];
        branchName = args[2];
        branchDesc = args[3];

        // These defaults are returned when the request fails or the parse never runs.
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";

        mJsonResult = "";
    }

    /**
     * The endpoint is the base server URL resource with this call's path resource appended. A mode
     * of 0 opens a plain connection, and any other value casts it to HttpsURLConnection.
     */
    public Boolean httpRequest(int mode) {
        try {
            final URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegWaterBranch));

            HttpURLConnection httpURLConnection;
            if(mode == 0) {
                httpURLConnection = (HttpURLConnection)url.openConnection();
            } else {
                httpURLConnection = (HttpsURLConnection)url.openConnection();
            }

            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            httpURLConnection.setRequestProperty("Content-Type", "application/json");

            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(4);
            nameValuePairs.add(new BasicNameValuePair("id", id));
            nameValuePairs.add(new BasicNameValuePair("regionId", regionId));
            nameValuePairs.add(new BasicNameValuePair("branchName", branchName));
            nameValuePairs.add(new BasicNameValuePair("branchDesc", branchDesc));

            // Opening the output stream already connects, so connect() below has no further
            // effect.
            OutputStream outputStream = httpURLConnection.getOutputStream();

            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // The pairs are serialized by HttpUtils.getJSONQuery and encoded as UTF-8, matching
            // the application/json header.
            bufferedWriter.write(HttpUtils.getJSONQuery(nameValuePairs));
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpURLConnection.connect();

            final StringBuilder stringBuilder = new StringBuilder();

            // On a non-200 status nothing is read, mJsonResult ends up "", and the method returns
            // false.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String tmp;

                BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

                while ((tmp = mBufferedReader.readLine()) != null) {
                    // Each line is stored with a trailing newline, so a response of "[]" becomes
                    // "[]\n", the exact string tested for below.
                    stringBuilder.append(tmp).append('\n');
                }

                mBufferedReader.close();
            }

            httpURLConnection.disconnect();

            mJsonResult = stringBuilder.toString();
        } catch (IOException e) {
            // The Toast is posted to the main looper: this runs on a worker thread, which has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            // The earlier contents of mJsonResult are left unchanged when the request fails.
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        // Any other non-empty body counts as success, even one that is not valid JSON; parserJSON
        // catches that case.
        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Parses the body stored by httpRequest as a JSON object. If resultReason is absent,
     * resultCode has already been replaced while resultReason keeps its default. The Toast is made
     * on the calling thread, which therefore needs a Looper.
     */
    public Boolean parserJSON() {
        try {
            JSONObject jsonObject = new JSONObject(mJsonResult);

            resultCode = jsonObject.getString("resultCode");
            resultReason = jsonObject.getString("resultReason");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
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
