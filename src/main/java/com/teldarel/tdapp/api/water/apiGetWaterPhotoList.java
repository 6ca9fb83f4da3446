/*
 * Fetches the photo records for one water id and turns them into a list of string maps. The caller
 * constructs it with the id, calls httpRequest to POST the id and keep the raw body, then, only
 * when that returned true, calls parserJSON to fill listItem and set the result code to OK. The
 * two calls share state only through mJsonResult.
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

public class apiGetWaterPhotoList {

    private final Context mContext;
    private final String waterId;
    /**
     * One map per array element with the eight photo keys as strings; getListItem returns this
     * same instance, not a copy.
     */
    private List<Map<String, Object>> listItem;
    private String resultCode;
    private String resultReason;
    private String mJsonResult;

    // 생성자
    public apiGetWaterPhotoList(Context context, String... userParams) {
        mContext = context;
        // Only the first argument is read; passing none throws ArrayIndexOutOfBoundsException.
        waterId = userParams[0];
        listItem = new ArrayList<>();
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    public Boolean httpRequest(int sslMode) {
        HttpURLConnection mConn;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(mContext.getResources().getString(R.string.apiServerURL)).append(mContext.getResources().getString(R.string.apiGetWaterPhotoList));
            // URL 설정
            URL mURL = new URL(sb.toString());

            // Any nonzero sslMode takes the HTTPS cast, which only succeeds when the configured
            // URL uses https.
            if (sslMode == 0) {
                mConn = (HttpURLConnection)mURL.openConnection();
            } else {
                mConn = (HttpsURLConnection)mURL.openConnection();
            }
            mConn.setConnectTimeout(10000);
            mConn.setRequestMethod("POST");
            // Read 허용
            mConn.setDoInput(true);
            // Write 허용
            mConn.setDoOutput(true);

            List<BasicNameValuePair> params = new ArrayList<>(1);
            params.add(new BasicNameValuePair("waterId", waterId));

            // getOutputStream already opens the connection, so the later connect call has no
            // further effect.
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
                // readLine strips line ends and each one is put back as a newline, so a body of
                // just [] is stored as "[]\n"; the reader decodes with the platform default
                // charset, UTF-8 on Android.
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
            // The Toast is posted to the main looper: this runs on a worker thread, which has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show());
            return false;
        }
        System.out.println("httpRequest =====> [" + mJsonResult + "]");
        // A non-200 status leaves the body empty and an empty JSON array leaves "[]\n"; both
        // return false so the caller skips parsing.
        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) return false;
        return true;
    }

    public Boolean parserJSON() {
        try {
            // Parsing comes before the clear, so a body that is not a JSON array leaves the
            // previous list as it was.
            JSONArray jsonArray = new JSONArray(mJsonResult);
            // 기존 데이터 삭제
            listItem.clear();
            // 수신된 데이터 저장
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String,Object>item = new HashMap<>();
                // On Android getString coerces numbers to text and throws on a missing key;
                // elements added before the failing one stay in listItem while the result code
                // stays NOK.
                item.put("photoPath", jsonObject.getString("photoPath"));
                item.put("photoCnt", jsonObject.getString("photoCnt"));
                item.put("photoName1", jsonObject.getString("photoName1"));
                item.put("photoName2", jsonObject.getString("photoName2"));
                item.put("photoName3", jsonObject.getString("photoName3"));
                item.put("thumName1", jsonObject.getString("thumName1"));
                item.put("thumName2", jsonObject.getString("thumName2"));
                item.put("thumName3", jsonObject.getString("thumName3"));
                listItem.add(item);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show();
            return false;
        }

        // Reached only after every element parsed; an empty array gives OK with an empty list.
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
