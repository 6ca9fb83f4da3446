/*
 * Sends one POST with id as its only form field to the address formed from the apiServerURL and
 * apiDeleteWaterRegion resources, and extracts resultCode and resultReason from the JSON reply.
 * httpRequest must run first, because it fills mJsonResult, the text that parserJSON later parses.
 * Callers read getResultCode and getResultReason after parserJSON; before that, or if it fails,
 * they get NOK and the default message.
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

/**
 * Asks the server to delete one region (읍면) by its id; result code and reason come from the
 * server reply.
 */
public class apiDeleteWaterRegion {

    private final Context mContext;
    private final String id;
    private String resultCode;
    private String resultReason;
    /**
     * Stays empty until a 200 reply is read; parserJSON on this empty value throws JSONException.
     */
    private String mJsonResult;

    // 생성자
    public apiDeleteWaterRegion(Context context, String... userParams) {
        mContext = context;
        // Positional arguments: id.
        id = userParams[0];
        resultCode = "NOK";
        resultReason = "요청한 서비스를 처리할 수 없습니다.";
        mJsonResult = "";
    }

    /**
     * The result is false for an IOException, a non-200 response, or a body equal to "" or "[]\n".
     * A true result leaves the server's own result to parserJSON.
     */
    public Boolean httpRequest(int sslMode) {
        HttpURLConnection mConn;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(mContext.getResources().getString(R.string.apiServerURL)).append(mContext.getResources().getString(R.string.apiDeleteWaterRegion));
            // URL 설정
            URL mURL = new URL(sb.toString());

            // sslMode 0 means a plain HttpURLConnection; anything else means the HTTPS subclass.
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
            params.add(new BasicNameValuePair("id", id));

            // Opening the output stream connects, so the configuration above must come first.
            // After the body is written, both streams are closed before the response code is read.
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
                // Since '\n' follows each line, a single-line reply [] is stored as "[]\n".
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
            // Posting through the main looper lets the toast with the exception message appear on
            // the UI thread from any calling thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show());
            return false;
        }
        System.out.println("httpRequest =====> [" + mJsonResult + "]");
        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) return false;
        return true;
    }

    public Boolean parserJSON() {
        try {
            // An empty body or a top-level array makes this constructor throw, and the fields keep
            // their defaults.
            JSONObject jsonObject = new JSONObject(mJsonResult);
            resultCode = jsonObject.getString("resultCode");
            resultReason = jsonObject.getString("resultReason");
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show();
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
