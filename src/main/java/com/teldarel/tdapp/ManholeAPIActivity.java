package com.teldarel.tdapp;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.teldarel.tdapp.api.auth.apiCheckServiceAuth;
import com.teldarel.tdapp.api.auth.apiInitServiceAuth;
import com.teldarel.tdapp.api.auth.apiRegServiceAuth;
import com.teldarel.tdapp.api.manhole.apiDeleteManholeBP;
import com.teldarel.tdapp.api.manhole.apiDeleteManholeRegion;
import com.teldarel.tdapp.api.manhole.apiGetManholeBPList;
import com.teldarel.tdapp.api.manhole.apiGetManholeById;
import com.teldarel.tdapp.api.manhole.apiGetManholeDiagList;
import com.teldarel.tdapp.api.manhole.apiGetManholeList;
import com.teldarel.tdapp.api.manhole.apiGetManholeMap;
import com.teldarel.tdapp.api.manhole.apiGetManholePhotoList;
import com.teldarel.tdapp.api.manhole.apiGetManholePhotoTag;
import com.teldarel.tdapp.api.manhole.apiGetManholeRegionList;
import com.teldarel.tdapp.api.manhole.apiInitManholeDiag;
import com.teldarel.tdapp.api.manhole.apiRegManholeBP;
import com.teldarel.tdapp.api.manhole.apiRegManholeDiag;
import com.teldarel.tdapp.api.manhole.apiRegManholeMst;
import com.teldarel.tdapp.api.manhole.apiRegManholeRegion;
import com.teldarel.tdapp.api.oa.apiGetCodeList;
import com.teldarel.tdapp.api.oa.apiGetCodeName;
import com.teldarel.tdapp.api.oa.apiGetNoticeList;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Device(Andryoid Phone)에서 Manhole에 대한 정보를 중앙서버에 요청하고 결과를 알려준다.
 */
public class ManholeAPIActivity extends AppCompatActivity {

    private apiGetNoticeList getNoticeList;
    private apiGetCodeList getCodeList;
    private apiGetCodeName getCodeName;
    private apiCheckServiceAuth checkServiceAuth;
    private apiInitServiceAuth initServiceAuth;
    private apiRegServiceAuth regServiceAuth;
    private apiGetManholeBPList getManholeBPList;
    private apiGetManholeRegionList getManholeRegionList;
    private apiRegManholeBP regManholeBP;
    private apiRegManholeRegion regManholeRegion;
    private apiDeleteManholeRegion deleteManholeRegion;
    private apiDeleteManholeBP deleteManholeBP;
    private apiGetManholeList getManholeList;
    private apiGetManholeById getManholeById;
    private apiRegManholeMst regManholeMst;
    private apiRegManholeDiag regManholeDiag;
    private apiGetManholeDiagList getManholeDiagList;
    private apiInitManholeDiag initManholeDiag;
    private apiGetManholeMap getManholeMap;
    private apiGetManholePhotoTag getManholePhotoTag;
    private AlertCustomDialog alertDialog;

    /**
     * Shared by every task below, which build their API objects and dialogs from it. It is set
     * only in onCreate, so no task may run before onCreate has completed.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_layout);
        // This must come before any task is started, or the tasks would build their requests and
        // dialogs with a null context.
        context = this;

        // Only the photo-list request is wired to a button here. The other task classes run only
        // if some caller executes them.
        final Button httpPostBtn = (Button) findViewById(R.id.btnHttpPost);

        /* 도시공동구별 사진 정보 목록을 얻는다 */
        httpPostBtn.setOnClickListener(v -> new OnGetManholePhotoListTask().execute( "2021030410343906089" ));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the dialog most recently assigned to alertDialog is dismissed here, because each
        // task replaces the reference when it shows a new dialog.
        if( alertDialog != null && alertDialog.isShowing() ) alertDialog.dismiss();
    }

    /**
     * 도시공동구별 사진 정보 목록을 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetManholePhotoListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetManholePhotoList getManholePhotoList;

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Writes the task's own field rather than a local, because onPostExecute reads the same
            // object after the request returns; a second task of this kind has its own.
            getManholePhotoList = new apiGetManholePhotoList(context, params);
            // A false result skips JSON parsing entirely, and onPostExecute shows the generic
            // not-found message instead.
            return getManholePhotoList.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getManholePhotoList.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getManholePhotoList.getResultCode().equals("OK")) {
                    // The dialog is shown before the fields are printed. If any field below is
                    // missing, the dialog is still up when the exception is thrown.
                    alertDialog = new AlertCustomDialog(context, getManholePhotoList.getResultReason(), 0.0F);
                    alertDialog.show();

                    // On "OK" every key read below must be present. Objects.requireNonNull throws
                    // NullPointerException for the first absent key, and the remaining lines are
                    // not printed.
                    final Map<String, Object> map = getManholePhotoList.getMapItems();
                    System.out.println("photoPath = [" + Objects.requireNonNull(map.get("photoPath")) + "]");
                    System.out.println("photoName1 = [" + Objects.requireNonNull(map.get("photoName1")) + "]");
                    System.out.println("photoName2 = [" + Objects.requireNonNull(map.get("photoName2")) + "]");
                    System.out.println("photoName3 = [" + Objects.requireNonNull(map.get("photoName3")) + "]");
                    System.out.println("photoName4 = [" + Objects.requireNonNull(map.get("photoName4")) + "]");
                    System.out.println("thumName1 = [" + Objects.requireNonNull(map.get("thumName1")) + "]");
                    System.out.println("thumName2 = [" + Objects.requireNonNull(map.get("thumName2")) + "]");
                    System.out.println("thumName3 = [" + Objects.requireNonNull(map.get("thumName3")) + "]");
                    System.out.println("thumName4 = [" + Objects.requireNonNull(map.get("thumName4")) + "]");
                    System.out.println("etcDesc = [" + Objects.requireNonNull(map.get("etcDesc")) + "]");
                } else if (getManholePhotoList.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholePhotoList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 건축물대장의 공통코드에 저장된 정보 목록을 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetCodeListTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response. Only one code-list
            // task should be in flight at a time.
            getCodeList = new apiGetCodeList(context, params);
            return getCodeList.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getCodeList.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getCodeList.getResultCode().equals("OK")) {
                    // An empty list prints nothing, and the server reason is still shown. Each row
                    // must carry both codeId and codeName, or requireNonNull throws.
                    List<Map<String,Object>> list = getCodeList.getListItem();
                    for (int i = 0; i < list.size(); i++) {
                        System.out.println(i + "] =====> [" +
                                Objects.requireNonNull(list.get(i).get("codeId")) +
                                "," +
                                Objects.requireNonNull(list.get(i).get("codeName")) +
                                "]");
                    }
                    // Shown after the loop, so a row with a missing key stops the task before any
                    // dialog appears.
                    alertDialog = new AlertCustomDialog(context, getCodeList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getCodeList.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getCodeList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 건축물대장의 공통코드명을 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetCodeNameTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getCodeName = new apiGetCodeName(context, params);
            return getCodeName.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getCodeName.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getCodeName.getResultCode().equals("OK")) {
                    // Alert the code name
                    alertDialog = new AlertCustomDialog(context, getCodeName.getCodeName(), 0.0F);
                    // On "OK" the dialog shows the code name itself rather than the result reason,
                    // unlike the other tasks.
                    alertDialog.show();
                } else if (getCodeName.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getCodeName.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 전산시스템 업데이트 정보를 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetNoticeListTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getNoticeList = new apiGetNoticeList(context, params);
            return getNoticeList.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getNoticeList.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getNoticeList.getResultCode().equals("OK")) {
                    // An empty list prints nothing, but the reason dialog is still shown. Every
                    // row needs noticeDesc, or requireNonNull throws before the dialog.
                    List<Map<String,Object>> list = getNoticeList.getListItem();
                    for (int i = 0; i < list.size(); i++) {
                        System.out.println(i + "] =====> [" +
                                Objects.requireNonNull(list.get(i).get("noticeDesc")) +
                                "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getNoticeList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getNoticeList.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getNoticeList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 전산시스템의 사용자 인증처리에 필요한 정보를 체크한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnCheckServiceAuthTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            checkServiceAuth = new apiCheckServiceAuth(context, params);
            return checkServiceAuth.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                checkServiceAuth.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (checkServiceAuth.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, checkServiceAuth.getResultReason(), 0.0F);
                    // Shown before the map is read. A missing key below throws while this dialog
                    // is already visible.
                    alertDialog.show();

                    // On "OK" the response must contain all five keys printed below. The first
                    // absent one throws NullPointerException.
                    final Map<String,Object> map = checkServiceAuth.getMapItems();
                    System.out.println("userHP = [" + Objects.requireNonNull(map.get("userHP")) + "]");
                    System.out.println("companyId = [" + Objects.requireNonNull(map.get("companyId")) + "]");
                    System.out.println("companyName = [" + Objects.requireNonNull(map.get("companyName")) + "]");
                    System.out.println("userName = [" + Objects.requireNonNull(map.get("userName")) + "]");
                    System.out.println("authGubun = [" + Objects.requireNonNull(map.get("authGubun")) + "]");
                } else if (checkServiceAuth.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, checkServiceAuth.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 전산시스템에 사용할 사용자정보에 대한 초기화를 진행한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnInitServiceAuthTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            initServiceAuth = new apiInitServiceAuth(context, params);
            return initServiceAuth.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                initServiceAuth.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (initServiceAuth.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, initServiceAuth.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing at all.
                    alertDialog.show();
                } else if (initServiceAuth.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, initServiceAuth.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 전산시스템의 사용자 설정정보를 입력받아 등록처리를 진행한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnRegServiceAuthTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            regServiceAuth = new apiRegServiceAuth(context, params);
            return regServiceAuth.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                regServiceAuth.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (regServiceAuth.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regServiceAuth.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing.
                    alertDialog.show();
                } else if (regServiceAuth.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regServiceAuth.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 담당부서 목록을 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetManholeBPListTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getManholeBPList = new apiGetManholeBPList(context, params);
            return getManholeBPList.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getManholeBPList.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getManholeBPList.getResultCode().equals("OK")) {
                    // Every row must carry bmName, or requireNonNull throws before the dialog is
                    // shown. An empty list goes straight to the dialog.
                    List<Map<String,Object>> list = getManholeBPList.getListItem();
                    for (int i = 0; i < list.size(); i++) {
                        System.out.println(i + "] =====> [" +
                                Objects.requireNonNull(list.get(i).get("bmName")) +
                                "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getManholeBPList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getManholeBPList.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholeBPList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 지역목록을 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetManholeRegionListTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getManholeRegionList = new apiGetManholeRegionList(context, params);
            return getManholeRegionList.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getManholeRegionList.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getManholeRegionList.getResultCode().equals("OK")) {
                    // Every row must carry regionName, or requireNonNull throws before the dialog
                    // is shown. An empty list goes straight to the dialog.
                    List<Map<String,Object>> list = getManholeRegionList.getListItem();
                    for (int i = 0; i < list.size(); i++) {
                        System.out.println(i + "] =====> [" +
                                Objects.requireNonNull(list.get(i).get("regionName")) +
                                "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getManholeRegionList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getManholeRegionList.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholeRegionList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 담당부서별 담당자를 등록/수정처리한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnRegManholeBPTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            regManholeBP = new apiRegManholeBP(context, params);
            return regManholeBP.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                regManholeBP.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (regManholeBP.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regManholeBP.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing.
                    alertDialog.show();
                } else if (regManholeBP.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regManholeBP.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 지역정보를 등록/수정처리한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnRegManholeRegionTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            regManholeRegion = new apiRegManholeRegion(context, params);
            return regManholeRegion.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                regManholeRegion.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (regManholeRegion.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regManholeRegion.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing.
                    alertDialog.show();
                } else if (regManholeRegion.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regManholeRegion.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 지역정보를 삭제처리한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnDeleteManholeRegionTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            deleteManholeRegion = new apiDeleteManholeRegion(context, params);
            return deleteManholeRegion.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                deleteManholeRegion.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (deleteManholeRegion.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, deleteManholeRegion.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing.
                    alertDialog.show();
                } else if (deleteManholeRegion.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, deleteManholeRegion.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 담당부서별 담당자를 삭제/수정처리한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnDeleteManholeBPTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            deleteManholeBP = new apiDeleteManholeBP(context, params);
            return deleteManholeBP.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                deleteManholeBP.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (deleteManholeBP.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, deleteManholeBP.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing.
                    alertDialog.show();
                } else if (deleteManholeBP.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, deleteManholeBP.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 도시공동구 기본목록을 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetManholeListTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getManholeList = new apiGetManholeList(context, params);
            return getManholeList.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getManholeList.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getManholeList.getResultCode().equals("OK")) {
                    // Every row must carry manholeNo, or requireNonNull throws before the dialog
                    // is shown. An empty list goes straight to the dialog.
                    List<Map<String,Object>> list = getManholeList.getListItem();
                    for (int i = 0; i < list.size(); i++) {
                        System.out.println(i + "] =====> [" +
                                Objects.requireNonNull(list.get(i).get("manholeNo")) +
                                "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getManholeList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getManholeList.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholeList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 도시공동구 기본정보를 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetManholeByIdTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getManholeById = new apiGetManholeById(context, params);
            return getManholeById.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getManholeById.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getManholeById.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholeById.getResultReason(), 0.0F);
                    // Shown before the map is read. A missing key below throws while this dialog
                    // is already visible.
                    alertDialog.show();

                    // On "OK" all nine keys printed below must be present. The first absent one
                    // throws NullPointerException and stops the rest.
                    final Map<String,Object> map = getManholeById.getMapItems();
                    System.out.println("mapNo = [" + Objects.requireNonNull(map.get("mapNo")) + "]");
                    System.out.println("manholeNo = [" + Objects.requireNonNull(map.get("manholeNo")) + "]");
                    System.out.println("capSize = [" + Objects.requireNonNull(map.get("capSize")) + "]");
                    System.out.println("insideUnit = [" + Objects.requireNonNull(map.get("insideUnit")) + "]");
                    System.out.println("insideSize = [" + Objects.requireNonNull(map.get("insideSize")) + "]");
                    System.out.println("depth = [" + Objects.requireNonNull(map.get("depth")) + "]");
                    System.out.println("workDT = [" + Objects.requireNonNull(map.get("workDT")) + "]");
                    System.out.println("workTime = [" + Objects.requireNonNull(map.get("workTime")) + "]");
                    System.out.println("regionId = [" + Objects.requireNonNull(map.get("regionId")) + "]");
                } else if (getManholeById.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholeById.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 도시공동구 기본정보를 등록/수정처리한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnRegManholeMstTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            regManholeMst = new apiRegManholeMst(context, params);
            return regManholeMst.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                regManholeMst.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (regManholeMst.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regManholeMst.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing.
                    alertDialog.show();
                } else if (regManholeMst.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regManholeMst.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 도시공동구 진단정보를 등록(수정)처리한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnRegManholeDiagTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            regManholeDiag = new apiRegManholeDiag(context, params);
            return regManholeDiag.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                regManholeDiag.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (regManholeDiag.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regManholeDiag.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing.
                    alertDialog.show();
                } else if (regManholeDiag.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, regManholeDiag.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 도시공동구 진단 기본정보를 등록처리한다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnInitManholeDiagTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            initManholeDiag = new apiInitManholeDiag(context, params);
            return initManholeDiag.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                initManholeDiag.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (initManholeDiag.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, initManholeDiag.getResultReason(), 0.0F);
                    // "OK" and "NOK" both show the server's reason. Any other result code shows
                    // nothing.
                    alertDialog.show();
                } else if (initManholeDiag.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, initManholeDiag.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 도시공동구 진단정보를 목록을 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetManholeDiagListTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getManholeDiagList = new apiGetManholeDiagList(context, params);
            return getManholeDiagList.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getManholeDiagList.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getManholeDiagList.getResultCode().equals("OK")) {
                    // Every row must carry diagName, or requireNonNull throws before the dialog is
                    // shown. An empty list goes straight to the dialog.
                    List<Map<String,Object>> list = getManholeDiagList.getListItem();
                    for (int i = 0; i < list.size(); i++) {
                        System.out.println(i + "] =====> [" +
                                Objects.requireNonNull(list.get(i).get("diagName")) +
                                "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getManholeDiagList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getManholeDiagList.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholeDiagList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 도시공동구의 지도/위치정보를 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetManholeMapTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getManholeMap = new apiGetManholeMap(context, params);
            return getManholeMap.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getManholeMap.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getManholeMap.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholeMap.getResultReason(), 0.0F);
                    // Shown before the map is read. A missing key below throws while this dialog
                    // is already visible.
                    alertDialog.show();

                    // On "OK" all six keys printed below must be present. The longitude and
                    // latitude values are printed as the strings received, without any parsing.
                    final Map<String,Object> map = getManholeMap.getMapItems();
                    System.out.println("address = [" + Objects.requireNonNull(map.get("address")) + "]");
                    System.out.println("longitude = [" + Objects.requireNonNull(map.get("longitude")) + "]");
                    System.out.println("latitude = [" + Objects.requireNonNull(map.get("latitude")) + "]");
                    System.out.println("photoPath = [" + Objects.requireNonNull(map.get("photoPath")) + "]");
                    System.out.println("photoName = [" + Objects.requireNonNull(map.get("photoName")) + "]");
                    System.out.println("manholeNo = [" + Objects.requireNonNull(map.get("manholeNo")) + "]");
                } else if (getManholeMap.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholeMap.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * 도시공동구 사진정보에 대한 태그정보를 얻는다.
     * Extend from class 'HttpUtils.ThreadTask'.
     */
    public class OnGetManholePhotoTagTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {}

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Background thread task.
         * Callback for when the task is actually executed to handle 'Http' request and response.
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            // Kept in the field so onPostExecute can parse this same response.
            getManholePhotoTag = new apiGetManholePhotoTag(context, params);
            return getManholePhotoTag.httpRequest(0);
        }

        /**
         * Override from class 'HttpUtils.ThreadTask'.
         * Runs after doInBackground has finished.
         */
        @Override
        protected void onPostExecute(final Boolean result) {

            // If result is flase, then alert the reason for not found..
            if( result ) {
                // Parse 'JSON' data after 'Http' response.
                getManholePhotoTag.parserJSON();
                // If returned 'resultCode' is "OK', then process result items...
                if (getManholePhotoTag.getResultCode().equals("OK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholePhotoTag.getResultReason(), 0.0F);
                    // Shown before the map is read. A missing key below throws while this dialog
                    // is already visible.
                    alertDialog.show();

                    // On "OK" bmName, regionName, manholeNo and workDT must all be present. The
                    // first absent key throws NullPointerException.
                    final Map<String,Object> map = getManholePhotoTag.getMapItems();
                    System.out.println("bmName = [" + Objects.requireNonNull(map.get("bmName")) + "]");
                    System.out.println("regionName = [" + Objects.requireNonNull(map.get("regionName")) + "]");
                    System.out.println("manholeNo = [" + Objects.requireNonNull(map.get("manholeNo")) + "]");
                    System.out.println("workDT = [" + Objects.requireNonNull(map.get("workDT")) + "]");
                } else if (getManholePhotoTag.getResultCode().equals("NOK")) {
                    // Alert the reason
                    alertDialog = new AlertCustomDialog(context, getManholePhotoTag.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Alert the reason for not found..
                alertDialog = new AlertCustomDialog(context,
                        getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }
}
