/*
 * Asks the server for the report state of one region and stores reportPath, pdfName and csvName in
 * a map. httpRequest POSTs regionId and keeps the reply text in mJsonResult. parserJSON then
 * parses that text as a JSON object and fills mapItems. Only a complete parse switches resultCode
 * to OK. Until then the reason keeps its no-report message, so a caller that shows getResultReason
 * after a failed step shows that text.
 */
package com.teldarel.tdapp.api.manhole;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the report state of one region: reportPath, and pdfName and csvName ("-" when not made).
 */
public class apiGetManholeReport {

    private final Context mContext;
    private final String regionId;
    /**
     * Not cleared between parses; the three keys are overwritten on each successful read, and a
     * failed read may leave some of them set.
     */
    private final Map<String, Object> mapItems;
    private String resultCode;
    private String resultReason;
    private String mJsonResult;

    public apiGetManholeReport(Context context, String... params) {
        this.mContext = context;
        // Only the first string is read, as the regionId.
        this.regionId = params[0];
        this.mapItems = new HashMap<String, Object>();
        this.resultCode = "NOK";
        // This class starts with a no-report message instead of the generic failure text the other
        // endpoints use, and it is what the caller reads if either step fails.
        this.resultReason = "생성된 보고서가 없습니다.";
        this.mJsonResult = "";
    }

    /**
     * Returns false on IOException, on any status but 200, or when the body is empty or "[]\n"; a
     * true result only means there is text for parserJSON.
     */
    public Boolean httpRequest(int sslYn) {
        HttpURLConnection con = null;
        URL url = null;

        try {
            String urlStr = mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiGetManholeReport);
            url = new URL(urlStr);

            if (sslYn == 0) {
                con = (HttpURLConnection) url.openConnection();
            } else {
                con = (HttpsURLConnection) url.openConnection();
            }

            con.setConnectTimeout(10000); // 10초
            con.setRequestMethod("POST");
            con.setDoInput(true); //서버로부터 응답 수신
            con.setDoOutput(true);//Outstream으로 post 데이터 넘겨주기

            //보낼 데이터 설정
            List<BasicNameValuePair> nameValuePairs = new ArrayList<>(1);
            // regionId is the single POST field, encoded by HttpUtils.getURLQuery.
            nameValuePairs.add(new BasicNameValuePair("regionId", regionId));

            //파라미터 설정
            OutputStream outputStream = con.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            writer.write(HttpUtils.getURLQuery(nameValuePairs));
            writer.flush();
            writer.close();
            outputStream.close();
            con.connect();

            StringBuilder builder = new StringBuilder();

            // For any other status nothing is read, so mJsonResult becomes "" and the call ends
            // with false.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { // 연결 상태 확인
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream())); //respone 데이터를 읽어오기 위한 설정
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // '\n' is added back because readLine removes it; this is what makes an
                    // empty-array reply equal "[]\n".
                    builder.append(line + '\n');
                }
                reader.close(); // 리더 닫기
            }
            con.disconnect();
            mJsonResult = builder.toString();

        } catch (IOException e) {
            // A toast needs the main thread, hence the Handler on the main looper.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show());
            return false;
        }

        System.out.println("httpRequest =====> [" + mJsonResult + "]");

        if (mJsonResult.equals("[]\n") || mJsonResult.isEmpty()) return false;

        return true;
    }

    public Boolean parserJSON() {
        try {
            // An array or an empty body throws JSONException here, which leaves resultCode at NOK.
            JSONObject jo = new JSONObject(mJsonResult);

            // All three keys are required; getString throws on the first missing one and the parse
            // ends with false.
            mapItems.put("reportPath", jo.getString("reportPath"));
            mapItems.put("pdfName", jo.getString("pdfName"));
            mapItems.put("csvName", jo.getString("csvName"));

        } catch (JSONException e) {
            e.printStackTrace();
            // The toast is shown on the calling thread, which needs a Looper.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        this.resultCode = "OK";
        this.resultReason = "정상적으로 처리하였습니다.";
        return true;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultReason() {
        return resultReason;
    }

    public Map<String, Object> getMapItems() {
        return mapItems;
    }
}
