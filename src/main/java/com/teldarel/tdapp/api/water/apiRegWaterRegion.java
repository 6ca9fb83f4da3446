/*
 * Submits four string fields to the API server in a POST request and keeps the returned result
 * code and reason. A caller runs httpRequest on a worker thread, and if it returns true, calls
 * parserJSON before reading the getters. mJsonResult carries the raw body from httpRequest to
 * parserJSON. resultCode and resultReason start at "NOK" and a fallback message and change only
 * when a parse succeeds.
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

public class apiRegWaterRegion {
    private final Context mContext;

    private final String id;
    private final String bpId;
    private final String regionName;
    private final String regionDesc;

    private String resultCode;
    private String resultReason;

    private String mJsonResult;

    /**
     * args are read by position as id, bpId, regionName and regionDesc. Fewer than four values
     * throws ArrayIndexOutOfBoundsException, and any extra values are ignored.
     */
    public apiRegWaterRegion(final Context context, final String...args) {
        mContext = context;

        id = args[0];
        bpId = args[1];
        regionName = args[2];
        regionDesc = args[3];

        // The getters return these values whenever no response has been parsed successfully.
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";

        mJsonResult = "";
    }

    /**
     * A mode of 0 gives a plain connection, and any other value casts it to HttpsURLConnection.
     * Returns true only for a 200 response whose body is neither empty nor an empty JSON array.
     */
    public Boolean httpRequest(int mode) {
        try {
            final URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegWaterRegion));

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
            nameValuePairs.add(new BasicNameValuePair("bpId", bpId));
            nameValuePairs.add(new BasicNameValuePair("regionName", regionName));
            nameValuePairs.add(new BasicNameValuePair("regionDesc", regionDesc));

            // Getting the output stream connects implicitly, so the later connect() call does
            // nothing further.
            OutputStream outputStream = httpURLConnection.getOutputStream();

            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // The pairs are serialized by HttpUtils.getJSONQuery and written as UTF-8 to match the
            // application/json header.
            bufferedWriter.write(HttpUtils.getJSONQuery(nameValuePairs));
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpURLConnection.connect();

            final StringBuilder stringBuilder = new StringBuilder();

            // On any status other than 200 the body is not read, so mJsonResult is "" and the
            // method returns false.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String tmp;

                BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

                while ((tmp = mBufferedReader.readLine()) != null) {
                    // A newline is restored after every line, so a body of "[]" is stored as
                    // "[]\n", the form checked below.
                    stringBuilder.append(tmp).append('\n');
                }

                mBufferedReader.close();
            }

            httpURLConnection.disconnect();

            mJsonResult = stringBuilder.toString();
        } catch (IOException e) {
            // The Toast is posted to the main looper: this runs on a worker thread, which has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            // When an IOException occurs, mJsonResult keeps its previous contents.
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Requires a prior successful httpRequest. If resultReason is missing after resultCode was
     * read, resultCode is already overwritten while resultReason keeps its default. The Toast is
     * created on the calling thread, so that thread needs a Looper.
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
