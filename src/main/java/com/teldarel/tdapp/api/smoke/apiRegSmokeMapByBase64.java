/*
 * Uploads an image already encoded as a Base64 string, together with an id and a description, and
 * records the server's result code and reason. httpRequest, called on a worker thread, POSTs the
 * three strings and keeps the raw reply in mJsonResult. parserJSON reads resultCode and
 * resultReason from it as a JSON object, and the getters return them. Both fields stay at the
 * constructor's "NOK" defaults until a parse succeeds.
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
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class apiRegSmokeMapByBase64 {
    private final Context mContext;
    private final String id;
	private final String mapDesc;
	/**
	 * Sent unchanged as the base64Image field; this class does no encoding itself.
	 */
	private final String base64Image;
	private String resultCode;
    private String resultReason;
    private String mJsonResult;

    /**
     * Needs at least three arguments, in the order id, description, Base64 image; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public apiRegSmokeMapByBase64(Context mContext, String... params) {
        this.mContext = mContext;
        this.id = params[0];
		this.mapDesc = params[1];
		this.base64Image = params[2];
		this.resultCode = "NOK";
        this.resultReason = "요청한 서비스를 처리할 수 없습니다.";
        this.mJsonResult = "";
    }

    /**
     * Returns false on IOException, a non-200 status, an empty body or exactly "[]\n". A non-zero
     * sslDescript selects HTTPS and needs an https URL.
     */
    public Boolean httpRequest(int sslDescript) {

        try {
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegSmokeMapByBase64));
            HttpURLConnection httpUrlConnection;
            if(sslDescript == 0) { // ssl 미적용
                httpUrlConnection = (HttpURLConnection) url.openConnection();
            }
            else { // ssl 적용
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                httpsUrlConnection.setSSLSocketFactory(defaultSocketFactory());
                httpUrlConnection = httpsUrlConnection;
            }

            // Only connecting is bounded to 10000 ms; no read timeout is set for the reply.
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);

            // The whole Base64 string goes into the single body built by getURLQuery, so the body
            // grows with the image.
            List<BasicNameValuePair> list = new ArrayList<>(3);
			list.add(new BasicNameValuePair("id", id));
			list.add(new BasicNameValuePair("mapDesc", mapDesc));
			list.add(new BasicNameValuePair("base64Image", base64Image));

            OutputStream outputStream = httpUrlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(HttpUtils.getURLQuery(list));

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpUrlConnection.connect();

            StringBuilder sb = new StringBuilder();
            // A non-200 status skips reading, leaving mJsonResult "" and the result false.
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

        // Example: a reply of [] was stored as "[]\n" by the loop above and yields false, while
        // {"resultCode":"OK",...} yields true.
        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * A malformed body or a missing key shows the exception text as a Toast and returns false. Any
     * parsed resultCode, even "NOK", returns true.
     */
    public Boolean parserJSON() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(mJsonResult);

            this.resultCode = jsonObject.getString("resultCode");
            this.resultReason = jsonObject.getString("resultReason");

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Default TLS setup: null arguments use the platform's defaults, and errors reach httpRequest
     * as IOException.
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
}
