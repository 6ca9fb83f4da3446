/*
 * Registers a region by posting four text fields as JSON to a server endpoint and keeps the
 * server's result code and reason. The constructor stores the fields by position. httpRequest, run
 * off the main thread, sends them and stores the reply text, and parserJSON, run only after a true
 * return, reads resultCode and resultReason from that text. Until parsing succeeds, the getters
 * give the failure defaults.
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

public class apiRegSmokeRegion {
    private final Context mContext;

    private final String id;
    private final String bpId;
    private final String regionName;
    private final String regionDesc;

    private String resultCode;
    private String resultReason;

    /**
     * Reply body with '\n' after each line; "" before a request or after a non-200 status.
     */
    private String mJsonResult;

    // Constructor
    public apiRegSmokeRegion(Context context, String... params) {
        mContext = context;

        // Four positional values: 0 id, 1 bpId, 2 regionName, 3 regionDesc; fewer throws
        // ArrayIndexOutOfBoundsException.
        id = params[0];
        bpId = params[1];
        regionName = params[2];
        regionDesc = params[3];

        // Stay as the result if the request or the parse fails, so the getters do not return null.
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";

        mJsonResult = "";
    }

    // Business Logic
    public Boolean httpRequest(final int operMode) {
        // Returns true only when a 200 reply carries a body that is neither empty nor exactly
        // "[]"; any IOException returns false.
        try {
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) +
                                mContext.getResources().getString(R.string.apiRegSmokeRegion));

            HttpURLConnection httpsCon;
            // A non-zero operMode needs an https apiServerURL, or the HttpsURLConnection cast
            // throws ClassCastException, which the IOException handler does not catch.
            if (operMode == 0) {
                httpsCon = (HttpURLConnection) url.openConnection();
            } else {
                httpsCon = (HttpsURLConnection) url.openConnection();
            }
            // Limits connecting to 10,000 ms; reading is not bounded here.
            httpsCon.setConnectTimeout(10000);
            httpsCon.setRequestMethod("POST");
            httpsCon.setDoInput(true);
            httpsCon.setDoOutput(true);  // setDoOutput : OutputStream을 사용해서 데이터를 넘겨주겠다는 의미.
            httpsCon.setRequestProperty("Content-Type", "application/json");

            //----------------------------------------------------------------
            // HTTP Request 파라미터 구성
            //----------------------------------------------------------------
            List<NameValuePair> param = new ArrayList<NameValuePair>(4);
            // Keys are fixed literals, so the request body keeps these names even if the fields
            // are renamed.
            param.add(new BasicNameValuePair("id", id));
            param.add(new BasicNameValuePair("bpId", bpId));
            param.add(new BasicNameValuePair("regionName", regionName));
            param.add(new BasicNameValuePair("regionDesc", regionDesc));

            //----------------------------------------------------------------
            // APP to WEB Parameter Let's Go
            //----------------------------------------------------------------
            OutputStream os = httpsCon.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            // UTF-8 keeps Korean region names and descriptions intact.
            writer.write(HttpUtils.getJSONQuery(param));
            writer.flush();
            // Closing the writer closes os too; the whole body must be written before
            // getResponseCode waits for the reply.
            writer.close();
            os.close();
            httpsCon.connect();

            //----------------------------------------------------------------
            // WEB to APP Parameter Receive
            //----------------------------------------------------------------
            StringBuilder sb = new StringBuilder();
            // A non-200 status, for example 403, leaves sb empty, so the method returns false.
            if (httpsCon.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                //Stream 을 buffered reader 로 변환 성공 json String 받기
                BufferedReader br = new BufferedReader(new InputStreamReader(httpsCon.getInputStream()));
                String strTemp;
                // '\n' is re-added after each stripped line, so "[]" is stored as "[]\n", the
                // exact text tested below.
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
        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            // 넘어온 result 값이 없는
            // [] 인경우 or 빈 문자열인 경우
            return false;
        } else {
            return true;
        }
    }

    public Boolean parserJSON() {
        // "" and "[]\n" are not JSON objects and throw JSONException, so calling this without a
        // successful httpRequest returns false.
        try {
            //----------------------------------------------------------------
            // JSON String 구조 파싱 로직
            //----------------------------------------------------------------
            JSONObject json = new JSONObject(mJsonResult);

            resultCode = json.getString("resultCode");
            // resultCode is set first, so a reply lacking resultReason changes only the code and
            // returns false.
            resultReason = json.getString("resultReason");
        } catch (JSONException e) {
            e.printStackTrace();
            // Displayed on the calling thread, which must therefore have a Looper, such as the
            // main thread.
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
