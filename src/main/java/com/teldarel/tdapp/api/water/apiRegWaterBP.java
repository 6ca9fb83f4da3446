/*
 * Sends four string fields to the API server in a POST request and reads back a result code and
 * reason. A caller builds it with a Context and the four values, then runs httpRequest off the
 * main thread. If that returns true, the caller runs parserJSON and then reads the getters.
 * httpRequest leaves the raw body in mJsonResult for parserJSON to parse, and resultCode and
 * resultReason keep their defaults until a parse succeeds.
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

public class apiRegWaterBP {
    private final Context mContext;

    private final String id;
    private final String divCode;
    private final String bmName;
    private final String bmDesc;

    private String resultCode;
    private String resultReason;

    private String mJsonResult;

    /**
     * args must hold at least four values, in the order id, divCode, bmName, bmDesc. Fewer throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    public apiRegWaterBP(final Context context, final String...args) {
        mContext = context;

        id = args[0];
        divCode = args[1];
        bmName = args[2];
        bmDesc = args[3];

        // The getters return these defaults whenever the request or the parse has not succeeded.
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";

        mJsonResult = "";
    }

    /**
     * A mode of 0 opens a plain connection, and any other value casts it to HttpsURLConnection.
     * Returns true only when a 200 response carried a body other than an empty JSON array.
     */
    public Boolean httpRequest(int mode) {
        try {
            final URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegWaterBP));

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
            nameValuePairs.add(new BasicNameValuePair("divCode", divCode));
            nameValuePairs.add(new BasicNameValuePair("bmName", bmName));
            nameValuePairs.add(new BasicNameValuePair("bmDesc", bmDesc));

            // Getting the output stream opens the connection, so the later connect() call changes
            // nothing.
            OutputStream outputStream = httpURLConnection.getOutputStream();

            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // HttpUtils.getJSONQuery serializes the four pairs, which are written as UTF-8 to
            // match the JSON content type set above.
            bufferedWriter.write(HttpUtils.getJSONQuery(nameValuePairs));
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpURLConnection.connect();

            final StringBuilder stringBuilder = new StringBuilder();

            // Any status other than 200 leaves the builder empty, so mJsonResult becomes "" and
            // the method returns false.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String tmp;

                BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

                while ((tmp = mBufferedReader.readLine()) != null) {
                    // A newline is added back after every line, so a body of "[]" is stored as
                    // "[]\n", the form the check below compares against.
                    stringBuilder.append(tmp).append('\n');
                }

                mBufferedReader.close();
            }

            httpURLConnection.disconnect();

            mJsonResult = stringBuilder.toString();
        } catch (IOException e) {
            // The Toast is posted to the main looper: this runs on a worker thread, which has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            // On this path mJsonResult keeps whatever value it held before.
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Call only after httpRequest returned true. A missing key throws JSONException, and if only
     * resultReason is missing, resultCode has already been overwritten. Unlike in httpRequest, the
     * Toast is shown directly here, so this must run on a thread with a Looper, such as the main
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
