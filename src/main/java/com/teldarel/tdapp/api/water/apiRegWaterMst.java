/*
 * Posts four string fields to the API server and collects a result code and reason from the
 * response. httpRequest performs the network call and stores the raw body in mJsonResult, and
 * parserJSON then reads the two result fields from it. Calls must go in the order httpRequest,
 * then parserJSON when that returned true, then the getters. Until then, the getters give the
 * "NOK" code and the fallback message.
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

public class apiRegWaterMst {
    private final Context mContext;

    private final String id;
    private final String waterCnt;
    private final String workDT;
    private final String branchId;

    private String resultCode;
    private String resultReason;

    private String mJsonResult;

    /**
     * Expects at least four values, mapped by position to id, waterCnt, workDT and branchId. Fewer
     * throws ArrayIndexOutOfBoundsException.
     */
    public apiRegWaterMst(final Context context, final String...args) {
        mContext = context;

        id = args[0];
        waterCnt = args[1];
        workDT = args[2];
        branchId = args[3];

        // These defaults hold until parserJSON reads both keys from a response.
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";

        mJsonResult = "";
    }

    /**
     * A mode of 0 opens a plain connection, and any other value casts it to HttpsURLConnection.
     * For example, a 200 response with body "[]" is stored as "[]\n" and returns false.
     */
    public Boolean httpRequest(int mode) {
        try {
            // The request URL is the server base URL resource joined to this call's path resource.
            final URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegWaterMst));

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
            nameValuePairs.add(new BasicNameValuePair("waterCnt", waterCnt));
            nameValuePairs.add(new BasicNameValuePair("workDT", workDT));
            nameValuePairs.add(new BasicNameValuePair("branchId", branchId));
            // Calling getOutputStream opens the connection, so the connect() call further down has
            // no extra effect.
            OutputStream outputStream = httpURLConnection.getOutputStream();

            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // HttpUtils.getJSONQuery serializes the pairs, and the text is written as UTF-8, in
            // line with the declared JSON content type.
            bufferedWriter.write(HttpUtils.getJSONQuery(nameValuePairs));
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpURLConnection.connect();

            final StringBuilder stringBuilder = new StringBuilder();

            // A status other than 200 skips reading, so mJsonResult becomes the empty string and
            // the method returns false.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String tmp;

                BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

                while ((tmp = mBufferedReader.readLine()) != null) {
                    // Each line is appended with a newline, which is why the empty-array check
                    // below compares against "[]\n".
                    stringBuilder.append(tmp).append('\n');
                }

                mBufferedReader.close();
            }

            httpURLConnection.disconnect();

            mJsonResult = stringBuilder.toString();
        } catch (IOException e) {
            // The Toast is posted to the main looper: this runs on a worker thread, which has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            // mJsonResult is not updated on this path, so it keeps its previous value.
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Valid only after httpRequest returned true. A missing resultCode or resultReason throws
     * JSONException and returns false; if only resultReason is missing, resultCode is already
     * changed. The Toast is shown directly, so the calling thread needs a Looper, such as the main
     * thread.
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
