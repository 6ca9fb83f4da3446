/*
 * Asks the API server for the name of one code id and keeps the name from the JSON object it
 * returns. httpRequest posts the id and stores the body in mJsonResult. parserJSON, called after
 * httpRequest returns true, reads the "codeName" field from that stored text. resultCode and
 * resultReason hold a failure pair until that field is read, and getCodeName returns null until
 * then.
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
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class apiGetCodeName {

    private String      mJsonResult;
    private final Context mContext;

    private String      codeId;
    private String      resultCode;
    private String      resultReason;

    private String      codeName;

    public apiGetCodeName(Context context, String... pParams) {
        mContext = context;

        // pParams[0] is the code id, and an empty parameter list throws
        // ArrayIndexOutOfBoundsException.
        codeId = pParams[0];

        resultCode	= "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    public Boolean httpRequest(int requestSSL) {

        String	mResponseString = "";

        try {

            HttpURLConnection httpURLConnection;

            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) +
                    mContext.getResources().getString(R.string.apiGetCodeName));

            // A nonzero requestSSL casts the connection to HttpsURLConnection, so the configured
            // URL must be https for that branch.
            if (requestSSL == 0) {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            } else {
                httpURLConnection = (HttpsURLConnection) url.openConnection();
            }

            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            List<BasicNameValuePair> nameValuePair	= new ArrayList<>(1);

            // The id is sent as one form pair, encoded by HttpUtils.getURLQuery and written as
            // UTF-8.
            nameValuePair.add(new BasicNameValuePair("codeId", codeId));

            OutputStream os = httpURLConnection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            writer.write(HttpUtils.getURLQuery(nameValuePair));
            writer.flush();
            writer.close();
            os.close();

            httpURLConnection.connect();

            StringBuilder stringBuilder = new StringBuilder();
            int responseStatusCode = httpURLConnection.getResponseCode();

            // A non-200 status leaves the body empty, which makes the method return false.
            if (responseStatusCode == 200) {
                {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;

                    // Lines are rejoined with '\n' after readLine strips their terminators, so an
                    // empty-array reply becomes "[]\n" for the check below.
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
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        // Returns true for any non-empty body except "[]\n"; a body such as "{}\n" still passes
        // here and then fails in parserJSON because "codeName" is absent.
        return !mJsonResult.equals("[]\n") && !mJsonResult.isEmpty();
    }

    public Boolean parserJSON() {

        try {
            // The reply must be a JSON object, so an array or the empty string throws
            // JSONException. The Toast is built on the calling thread, so that thread needs a
            // Looper.
            JSONObject jo = new JSONObject(mJsonResult);

            // A missing "codeName" key throws JSONException, and codeName keeps whatever value it
            // had before.
            codeName = jo.getString("codeName");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }

        resultCode      = "OK";
        resultReason    = "정상적으로 처리하였습니다.";

        return true;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultReason() {
        return resultReason;
    }

    public String getCodeName() {
        return codeName;
    }

}
