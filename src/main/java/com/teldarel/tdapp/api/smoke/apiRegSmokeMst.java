/*
 * Sends one record of seven text fields to a server endpoint as a JSON POST and keeps the server's
 * result code and reason. The caller passes the fields to the constructor in a fixed order. It
 * then calls httpRequest from a background thread, because Android rejects network calls on the
 * main thread, and calls parserJSON only if httpRequest returned true. parserJSON reads the
 * mJsonResult text that httpRequest stored. Until parsing succeeds, the getters return the failure
 * defaults set in the constructor.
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
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class apiRegSmokeMst {
    private final Context mContext;

    private final String id;
    private final String idNo;
    private final String checkLength;
    private final String workDT;
    private final String manholeNo;
    private final String manholeAddr;
    private final String regionId;

    private String resultCode;
    private String resultReason;

    /**
     * Raw response body with '\n' after every line; it stays "" before any request and after a
     * non-200 status, and both httpRequest and parserJSON then treat it as no data.
     */
    private String mJsonResult;

    // Constructor
    public apiRegSmokeMst(Context context, String... params) {
        mContext = context;

        // params are read by position, 0 id through 6 regionId; fewer than seven values throws
        // ArrayIndexOutOfBoundsException, and extra values are ignored.
        id = params[0];
        idNo = params[1];
        checkLength = params[2];
        workDT = params[3];
        manholeNo = params[4];
        manholeAddr = params[5];
        regionId = params[6];

        // These defaults stay in place when the request or the parse fails, so after a false
        // return the getters give "NOK" and a generic reason instead of null.
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";

        mJsonResult = "";
    }

    // Business Logic
    public Boolean httpRequest(final int operMode) {
        // Returns true only for a 200 reply whose body is neither empty nor exactly "[]"; any
        // IOException during connect, write or read returns false instead.
        try {
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) +
                                mContext.getResources().getString(R.string.apiRegSmokeMst));

            HttpURLConnection httpsCon;
            // Any operMode other than 0 casts to HttpsURLConnection, so apiServerURL must then use
            // https; an http URL throws ClassCastException, which the IOException handler below
            // does not catch.
            if (operMode == 0) {
                httpsCon = (HttpURLConnection) url.openConnection();
            } else {
                httpsCon = (HttpsURLConnection) url.openConnection();
            }
            // 10,000 ms limits only the time to establish the connection.
            httpsCon.setConnectTimeout(10000);
            httpsCon.setRequestMethod("POST");
            httpsCon.setDoInput(true);
            httpsCon.setDoOutput(true);  // setDoOutput : OutputStream을 사용해서 데이터를 넘겨주겠다는 의미.
            httpsCon.setRequestProperty("Content-Type", "application/json");

            //----------------------------------------------------------------
            // HTTP Request 파라미터 구성
            //----------------------------------------------------------------
            List<NameValuePair> param = new ArrayList<NameValuePair>(7);
            param.add(new BasicNameValuePair("id", id));
            param.add(new BasicNameValuePair("idNo", idNo));
            param.add(new BasicNameValuePair("checkLength", checkLength));
            param.add(new BasicNameValuePair("workDT", workDT));
            param.add(new BasicNameValuePair("manholeNo", manholeNo));
            param.add(new BasicNameValuePair("manholeAddr", manholeAddr));
            param.add(new BasicNameValuePair("regionId", regionId));

            //----------------------------------------------------------------
            // APP to WEB Parameter Let's Go
            //----------------------------------------------------------------
            OutputStream os = httpsCon.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            // The body is the string HttpUtils.getJSONQuery builds from the seven pairs, encoded
            // as UTF-8 so non-ASCII field values reach the server intact.
            writer.write(HttpUtils.getJSONQuery(param));
            writer.flush();
            // Closing the writer also closes os; the body must be complete before getResponseCode
            // below waits for the reply.
            writer.close();
            os.close();
            httpsCon.connect();

            //----------------------------------------------------------------
            // WEB to APP Parameter Receive
            //----------------------------------------------------------------
            StringBuilder sb = new StringBuilder();
            // Any status other than 200, for example 500, skips reading, so sb stays empty and the
            // method returns false.
            if (httpsCon.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                //Stream 을 buffered reader 로 변환 성공 json String 받기
                BufferedReader br = new BufferedReader(new InputStreamReader(httpsCon.getInputStream()));
                String strTemp;
                // readLine drops line terminators, so '\n' is re-added after every line; a body
                // "[]" becomes "[]\n", which is the exact text compared below.
                while ((strTemp = br.readLine()) != null) {
                    sb.append(strTemp).append('\n');
                }
                br.close();
            }
            httpsCon.disconnect();

            mJsonResult = sb.toString();

        } catch (IOException e) {
            // The Toast is posted to the main looper: this runs on a worker thread, which has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        //----------------------------------------------------------------
        // WEB으로 부터 JSON String 이 이상한 경우 또는 수신이 없는 경우 체크하는 로직
        //----------------------------------------------------------------
        System.out.println("httpRequest =====> [" + mJsonResult + "]");
        // Only an exact match counts: "[]\n" returns false, but "[ ]\n" returns true and leaves
        // parserJSON to reject it.
        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            // 넘어온 result 값이 없는
            // [] 인경우 or 빈 문자열인 경우
            return false;
        } else {
            return true;
        }
    }

    public Boolean parserJSON() {
        // "" or "[]\n" is not a JSON object and throws JSONException, so calling parserJSON before
        // a successful httpRequest returns false.
        try {
            //----------------------------------------------------------------
            // JSON String 구조 파싱 로직
            //----------------------------------------------------------------
            JSONObject json = new JSONObject(mJsonResult);

            resultCode = json.getString("resultCode");
            // resultCode is assigned first, so a reply without resultReason keeps the new code
            // beside the default reason and still returns false.
            resultReason = json.getString("resultReason");
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike httpRequest, this Toast is shown directly, so parserJSON must run on a thread
            // with a Looper, such as the main thread.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public String getResultCode() {
        // Returns "NOK" until parserJSON reads a resultCode.
        return resultCode;
    }
    public String getResultReason() {
        return resultReason;
    }
}
