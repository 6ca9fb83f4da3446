/*
 * Posts the description of one photo to a server endpoint as JSON and keeps the server's result
 * code and reason. The description has ten text fields, including location and coordinates. The
 * constructor takes the fields by position. A background call to httpRequest stores the raw reply
 * in mJsonResult, and parserJSON, run only after httpRequest returned true, turns that reply into
 * resultCode and resultReason. Until then the getters report the failure defaults, so a caller can
 * read them after any step.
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

public class apiRegSmokePhotoDesc {
    private final Context mContext;

    private final String smokeId;
    private final String photoGubun;
    private final String photoNo;
    private final String divCode;
    private final String chkCode;
    private final String address1;
    private final String address2;
    private final String drainageName;
    private final String longitude;
    private final String latitude;

    private String resultCode;
    private String resultReason;

    /**
     * Holds the reply text, one '\n' after each line; "" means no request yet or a non-200 status.
     */
    private String mJsonResult;

    // Constructor
    public apiRegSmokePhotoDesc(Context context, String... params) {
        mContext = context;

        // Ten positional values: 0 smokeId, 1 photoGubun, 2 photoNo, 3 divCode, 4 chkCode, 5
        // address1, 6 address2, 7 drainageName, 8 longitude, 9 latitude; fewer than ten throws
        // ArrayIndexOutOfBoundsException.
        smokeId = params[0];
        photoGubun = params[1];
        photoNo = params[2];
        divCode = params[3];
        chkCode = params[4];
        address1 = params[5];
        address2 = params[6];
        drainageName = params[7];
        // Coordinates are kept and sent as the strings given; nothing here parses or range-checks
        // them.
        longitude = params[8];
        latitude = params[9];

        // Failure defaults that stay if either step fails, so the getters never return null.
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";

        mJsonResult = "";
    }

    // Business Logic
    public Boolean httpRequest(final int operMode) {
        // Returns false on any IOException, a non-200 status, an empty body or a body of exactly
        // "[]"; returns true otherwise, without checking that the body is valid JSON.
        try {
            URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) +
                                mContext.getResources().getString(R.string.apiRegSmokePhotoDesc));

            HttpURLConnection httpsCon;
            // operMode 0 keeps a plain connection; other values require an https apiServerURL,
            // since an http URL makes the HttpsURLConnection cast throw ClassCastException, which
            // is not an IOException.
            if (operMode == 0) {
                httpsCon = (HttpURLConnection) url.openConnection();
            } else {
                httpsCon = (HttpsURLConnection) url.openConnection();
            }
            // The 10,000 ms timeout bounds connecting only.
            httpsCon.setConnectTimeout(10000);
            httpsCon.setRequestMethod("POST");
            httpsCon.setDoInput(true);
            httpsCon.setDoOutput(true);  // setDoOutput : OutputStream을 사용해서 데이터를 넘겨주겠다는 의미.
            httpsCon.setRequestProperty("Content-Type", "application/json");

            //----------------------------------------------------------------
            // HTTP Request 파라미터 구성
            //----------------------------------------------------------------
            List<NameValuePair> param = new ArrayList<NameValuePair>(10);
            // The ten keys are fixed literals; renaming a field leaves the key in the request body
            // unchanged.
            param.add(new BasicNameValuePair("smokeId", smokeId));
            param.add(new BasicNameValuePair("photoGubun", photoGubun));
            param.add(new BasicNameValuePair("photoNo", photoNo));
            param.add(new BasicNameValuePair("divCode", divCode));
            param.add(new BasicNameValuePair("chkCode", chkCode));
            param.add(new BasicNameValuePair("address1", address1));
            param.add(new BasicNameValuePair("address2", address2));
            param.add(new BasicNameValuePair("drainageName", drainageName));
            param.add(new BasicNameValuePair("longitude", longitude));
            param.add(new BasicNameValuePair("latitude", latitude));

            //----------------------------------------------------------------
            // APP to WEB Parameter Let's Go
            //----------------------------------------------------------------
            OutputStream os = httpsCon.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            // UTF-8 keeps Korean addresses and drainage names intact in the string getJSONQuery
            // builds.
            writer.write(HttpUtils.getJSONQuery(param));
            writer.flush();
            // The writer's close closes os as well; the request body must be finished before
            // getResponseCode sends it and waits for a status.
            writer.close();
            os.close();
            httpsCon.connect();

            //----------------------------------------------------------------
            // WEB to APP Parameter Receive
            //----------------------------------------------------------------
            StringBuilder sb = new StringBuilder();
            // For a status such as 404, sb stays empty, mJsonResult becomes "" and the method
            // returns false.
            if (httpsCon.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                //Stream 을 buffered reader 로 변환 성공 json String 받기
                BufferedReader br = new BufferedReader(new InputStreamReader(httpsCon.getInputStream()));
                String strTemp;
                // A reply of "[]" is stored as "[]\n" because readLine strips the terminator and
                // '\n' is appended after every line.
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
        // Both no-data cases return false, so parserJSON is not reached for them when the caller
        // follows the return value.
        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) {
            // 넘어온 result 값이 없는
            // [] 인경우 or 빈 문자열인 경우
            return false;
        } else {
            return true;
        }
    }

    public Boolean parserJSON() {
        // Expects a JSON object with resultCode and resultReason; getString throws if either key
        // is missing, but a non-string value is converted to text.
        try {
            //----------------------------------------------------------------
            // JSON String 구조 파싱 로직
            //----------------------------------------------------------------
            JSONObject json = new JSONObject(mJsonResult);

            resultCode = json.getString("resultCode");
            // A reply with resultCode but no resultReason updates only the code and returns false.
            resultReason = json.getString("resultReason");
        } catch (JSONException e) {
            e.printStackTrace();
            // Shown on the calling thread, so parserJSON needs a Looper thread, such as the main
            // thread.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public String getResultCode() {
        // Returns "NOK" until parserJSON reads a resultCode from the reply.
        return resultCode;
    }
    public String getResultReason() {
        return resultReason;
    }
}
