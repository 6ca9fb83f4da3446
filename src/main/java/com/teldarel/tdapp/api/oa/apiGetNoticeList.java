/*
 * Retrieves the notices of one notice type from the API server. It turns the JSON array reply into
 * maps that hold each notice's text and its publish start and end values. httpRequest posts the
 * type and stores the body in mJsonResult, and parserJSON, called after httpRequest returns true,
 * parses that text into listItem. resultCode and resultReason hold a failure pair until parserJSON
 * has read every element.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class apiGetNoticeList {

    /**
     * Holds the body of the last HTTP 200 reply, rejoined line by line with '\n'; it stays "" when
     * the status is not 200.
     */
    private String      mJsonResult;
    private final Context mContext;

    private final String noticeType;
    private String      resultCode;
    private String      resultReason;
    private List<Map<String, Object>> listItem;

    public apiGetNoticeList(Context context, String... pParams) {
        mContext = context;

        // pParams[0] is the notice type and is the only parameter read; an empty list throws
        // ArrayIndexOutOfBoundsException.
        noticeType = pParams[0];
        listItem = new ArrayList<>();

        resultCode	= "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    public Boolean httpRequest(int requestSSL) {

        String	mResponseString	= "";

        try {

            HttpURLConnection httpURLConnection;

            // The server base URL resource plus the notice-list path resource; a malformed URL
            // raises MalformedURLException, which the IOException catch handles.
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) +
                    mContext.getResources().getString(R.string.apiGetNoticeList));

            // Value 0 keeps the connection as opened; any other value needs an https URL so the
            // HttpsURLConnection cast succeeds.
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

            // The body carries only the noticeType pair, encoded by HttpUtils.getURLQuery and
            // written in UTF-8 before the response code is read.
            nameValuePair.add(new BasicNameValuePair("noticeType", noticeType));

            OutputStream os = httpURLConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            writer.write(HttpUtils.getURLQuery(nameValuePair));
            writer.flush();
            writer.close();
            os.close();

            httpURLConnection.connect();

            StringBuilder stringBuilder = new StringBuilder();
            int responseStatusCode = httpURLConnection.getResponseCode();

            // Only a 200 status reads the body; any other status leaves it empty, and the method
            // returns false.
            if (responseStatusCode == 200) {
                {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;

                    while ((line=bufferedReader.readLine())!=null) {
                        stringBuilder.append(line).append('\n');
                    }
                    bufferedReader.close();

                    mResponseString = stringBuilder.toString();
                }
            }

            httpURLConnection.disconnect();

            mJsonResult = mResponseString;
        } catch (IOException e) {
            // On any I/O failure the message is shown through the main looper, and mJsonResult
            // keeps its earlier value.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        // A "[]" reply becomes "[]\n" after the lines are rejoined, so an empty notice list makes
        // this return false.
        return !mJsonResult.equals("[]\n") && !mJsonResult.isEmpty();
    }

    /**
     * Call this only after httpRequest returned true. The Toast is built on the calling thread, so
     * that thread needs a Looper.
     */
    public Boolean parserJSON() {

        try {
            JSONArray ja = new JSONArray(mJsonResult);

            // The clear runs only after the array parses, so a non-array reply keeps the old list.
            // If element i lacks a key, the elements before i stay in the list and false is
            // returned.
            listItem.clear();

            for (int i=0; i<ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);

                Map<String, Object> item = new HashMap<>();

                item.put("noticeDesc", jo.getString("noticeDesc"));
                // The publish start and end values are stored as the strings the server sent, and
                // no date parsing happens here.
                item.put("noticePublishStartDT", jo.getString("noticePublishStartDT"));
                item.put("noticePublishEndDT", jo.getString("noticePublishEndDT"));

                listItem.add(item);
            }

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

    /**
     * Returns the same list object each time, so later parserJSON calls change the list callers
     * already hold.
     */
    public List<Map<String, Object>> getListItem() {
        return listItem;
    }

}
