/*
 * Asks the server for the regions belonging to one bpId and turns the JSON array it returns into a
 * list of maps with id, name and description. httpRequest posts the id and stores the raw body in
 * mJsonResult; parserJSON, meant to run only after httpRequest returned true, reads that body,
 * refills listItem and sets resultCode to OK. A failed or skipped step leaves the code at NOK.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class apiGetWaterRegionList {

    private final Context mContext;
    private final String bpId;
    /**
     * Cleared and refilled on each successful parse; callers receive this same instance through
     * getListItem.
     */
    private List<Map<String, Object>> listItem;
    private String resultCode;
    private String resultReason;
    private String mJsonResult;

    // 생성자
    public apiGetWaterRegionList(Context context, String... userParams) {
        mContext = context;
        // Throws ArrayIndexOutOfBoundsException when no argument follows the context.
        bpId = userParams[0];
        listItem = new ArrayList<>();
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    public Boolean httpRequest(int sslMode) {
        HttpURLConnection mConn;
        try {
            StringBuilder sb = new StringBuilder();
            // The endpoint is the base server resource string with the region-list path resource
            // appended directly.
            sb.append(mContext.getResources().getString(R.string.apiServerURL)).append(mContext.getResources().getString(R.string.apiGetWaterRegionList));
            // URL 설정
            URL mURL = new URL(sb.toString());

            // Zero keeps the plain HttpURLConnection type; any other value casts to
            // HttpsURLConnection, which succeeds only for an https URL.
            if (sslMode == 0) {
                mConn = (HttpURLConnection)mURL.openConnection();
            } else {
                mConn = (HttpsURLConnection)mURL.openConnection();
            }
            // Ten-second limit for establishing the connection.
            mConn.setConnectTimeout(10000);
            mConn.setRequestMethod("POST");
            // Read 허용
            mConn.setDoInput(true);
            // Write 허용
            mConn.setDoOutput(true);

            List<BasicNameValuePair> params = new ArrayList<>(1);
            params.add(new BasicNameValuePair("bpId", bpId));

            // Opening the output stream connects implicitly, which leaves the later connect call
            // with nothing to do.
            OutputStream outputStream = mConn.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(HttpUtils.getURLQuery(params));
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            // connection
            mConn.connect();
            // 리턴 문자열
            StringBuilder result = new StringBuilder();
            //연결 상태 확인 : ok(200)
            if (mConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Stream 생성 및 버퍼에 저장
                BufferedReader reader = new BufferedReader(new InputStreamReader(mConn.getInputStream()));
                // Stream을 처리해줌
                String line;
                // Lines are rejoined with a newline after each, so a one-line body [] becomes
                // "[]\n" for the check further down.
                while ((line = reader.readLine()) != null) {
                    result.append(line).append('\n');
                }
                reader.close();
            }
            //연결 해제
            mConn.disconnect();
            //JSON 받기
            mJsonResult = result.toString();
        } catch(IOException e) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show());
            return false;
        }
        System.out.println("httpRequest =====> [" + mJsonResult + "]");
        // An empty string means a non-200 status, since nothing was read, and "[]\n" means no
        // regions; either way there is nothing to parse.
        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) return false;
        return true;
    }

    public Boolean parserJSON() {
        try {
            // A malformed body throws here, before the clear, so the list from a previous parse
            // survives.
            JSONArray jsonArray = new JSONArray(mJsonResult);
            // 기존 데이터 삭제
            listItem.clear();
            // 수신된 데이터 저장
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String,Object>item = new HashMap<>();
                // Any missing key throws mid-loop, leaving earlier elements in the list while
                // resultCode stays NOK; on Android, numeric values come back as text.
                item.put("id", jsonObject.getString("id"));
                item.put("regionName", jsonObject.getString("regionName"));
                item.put("regionDesc", jsonObject.getString("regionDesc"));
                listItem.add(item);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show();
            return false;
        }

        resultCode = "OK";
        resultReason = "정상적으로 처리하였습니다.";
        return true;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultReason() {
        return resultReason;
    }

    public List<Map<String, Object>> getListItem() {
        return listItem;
    }

}
