/*
 * Sends one POST carrying divCode to a server path built from two string resources, buffers the
 * reply, then turns a JSON array reply into a list of codeId/codeName maps. The methods share
 * state through fields: httpRequest fills mJsonResult, and parserJSON reads it, refills listItem
 * and, only when it finishes, switches resultCode and resultReason from their failure defaults to
 * success values. httpRequest does blocking network I/O, so it must run off the main thread;
 * parserJSON does no I/O.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one POST that lists the smoke division codes (divCode "00000") or the check codes
 * of one division; call httpRequest first, then parserJSON, then read the getters.
 */
public class apiGetSmokeDivList {
    private final Context mContext;
    private final String divCode;
    private String resultCode;
    private String resultReason;
    private List<Map<String, Object>> listItem;
    private String mJsonResult;

    /**
     * Expects one param: divCode.
     */
    public apiGetSmokeDivList(Context mContext, String... params) {
        this.mContext = mContext;
        // params must hold at least one value; calling with no varargs throws
        // ArrayIndexOutOfBoundsException here.
        this.divCode = params[0];
        listItem = new ArrayList<>();
        this.resultCode = "NOK";
        this.resultReason = "요청한 서비스를 처리할 수 없습니다.";
        this.mJsonResult = "";
    }

    /**
     * sslDescript 0 opens a plain connection. Any other value casts to HttpsURLConnection, so the
     * configured URL must use https, or a ClassCastException escapes, since only IOException is
     * caught. Returns true only when a non-empty reply other than an empty JSON array arrived.
     */
    public Boolean httpRequest(int sslDescript) {

        try {
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiGetSmokeDivList));
            HttpURLConnection httpUrlConnection;
            if(sslDescript == 0) { // ssl 미적용
                httpUrlConnection = (HttpURLConnection) url.openConnection();
            }
            else { // ssl 적용
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                httpsUrlConnection.setSSLSocketFactory(defaultSocketFactory());
                httpUrlConnection = httpsUrlConnection;
            }

            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);

            List<BasicNameValuePair> list = new ArrayList<>(1);
            list.add(new BasicNameValuePair("divCode", divCode));

            OutputStream outputStream = httpUrlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(HttpUtils.getURLQuery(list));

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            httpUrlConnection.connect();

            StringBuilder sb = new StringBuilder();
            // A non-200 status leaves sb empty, so mJsonResult becomes "" and the method returns
            // false without showing any Toast.
            if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                String json;
                while ((json = bufferedReader.readLine()) != null) {
                    // readLine drops each line terminator and this appends '\n' in its place, so
                    // replies of "[]" and "[]\r\n" both become "[]\n", which is the exact text the
                    // empty check below looks for.
                    sb.append(json).append('\n');
                }
                bufferedReader.close();
            }
            httpUrlConnection.disconnect();
            mJsonResult = sb.toString();
        }
        catch (IOException e) {
            // The Toast is posted to the main looper: this runs on a worker thread, which has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        if(mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }

    public Boolean parserJSON() {
        JSONArray array;
        try {
            array = new JSONArray(mJsonResult);
            Map<String, Object> item;
            // Cleared only after the text has parsed as an array, so a malformed reply leaves the
            // maps from an earlier parse in place.
            listItem.clear();

            for (int i=0; i<array.length(); i++) {
                // A non-object element or a missing key throws and ends the loop. With three
                // elements where the second lacks codeName, listItem keeps one map, false is
                // returned and resultCode stays "NOK".
                JSONObject object = array.getJSONObject(i);
                item = new HashMap<>();
                item.put("codeId", object.getString("codeId"));
                item.put("codeName", object.getString("codeName"));
                listItem.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        this.resultCode = "OK";
        this.resultReason = "정상적으로 처리하였습니다.";
        return true;
    }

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

    /**
     * Returns the live list, not a copy, so a later parserJSON call clears and refills the list
     * the caller holds.
     */
    public List<Map<String, Object>> getListItem() {
        return listItem;
    }
}
