/*
 * Runs the launch sequence that decides whether this app opens its main menu, prompts for an
 * update or stops. onCreate loads the saved ServiceAuthInfoItem and sends the device's ANDROID_ID
 * to OnCheckServiceAuth; the item is filled from the response and saved to preferences. The
 * runtime permissions are then checked or requested, and once they are granted checkDeviceAuth
 * saves the device details and starts ServiceNoticeListTask. That task either shows a service
 * notice, opens MenuActivity, or chains into OnCheckVersion, which compares server and installed
 * versions. The nested tasks share mItem, the static context and the api fields.
 */
package com.teldarel.tdapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.api.auth.apiCheckAppVersion;
import com.teldarel.tdapp.api.auth.apiCheckServiceAuth;
import com.teldarel.tdapp.api.auth.apiUpdateAppVersion;
import com.teldarel.tdapp.api.oa.apiGetNoticeList;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class IntroActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult so that only results from this activity's own
     * permission requests are handled here.
     */
    private static final int PERMISSION_REQUEST_CODE = 300;

    /**
     * Holds this activity, set in onCreate; the nested tasks, getPackageInfo callers and UpdateApp
     * all reach the activity through it.
     */
    private static Context context;

    final String TAG = "devhost.example";

    /**
     * The most recent custom dialog; onDestroy dismisses it if it is still showing.
     */
    private AlertCustomDialog alertDialog;

    /**
     * The one item every task reads and updates; after each change it is written back with
     * ObjectUtils.setServiceAuthPref.
     */
    private ServiceAuthInfoItem mItem;

    /**
     * Each task creates its api object in doInBackground and stores it in a field so that
     * onPostExecute can parse and read the same response.
     */
    private apiCheckServiceAuth mCheckServiceAuth;
    private apiUpdateAppVersion mUpdateAppVersion;
    private apiCheckAppVersion mCheckVersion;
    private apiGetNoticeList mNoticeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = this;

        transparentStatusAndNavigation();

        if(ObjectUtils.isEmpty(mItem)) {
            mItem = new ServiceAuthInfoItem();
        }

        // Replaces mItem with the copy stored in preferences, so values from an earlier launch are
        // present before the server replies.
        mItem = ObjectUtils.getServiceAuthPref(context);

        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Starts the chain; everything after this, including the permission prompt, happens from
        // OnCheckServiceAuth.onPostExecute.
        OnCheckServiceAuth onAuth = new OnCheckServiceAuth();
        onAuth.execute(deviceId);
    }

    /**
     * Fills in the device details and starts the notice check, but only when every required
     * permission is granted; checkPermission returns true when any is missing, so the method then
     * does nothing.
     */
    public void checkDeviceAuth(Context context) {

        if(checkPermission()) {
            return;
        }

        mItem.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        mItem.setIsNoticeInvoke(false);
        mItem.setChkAddPhotoBoard(true);
        // getPackageInfo returns null on failure, and requireNonNull turns that into a
        // NullPointerException here instead of storing a null version.
        mItem.setAppVersion(Objects.requireNonNull(getPackageInfo(IntroActivity.context)).versionName);
        mItem.setDeviceType("14001");

        Log.d(TAG, "deviceId = " + mItem.getDeviceId());
        Log.d(TAG, "appVersion = " + mItem.getAppVersion());
        Log.d(TAG, "slider = " + mItem.getIsEnableIntroSlider());
        Log.d(TAG, "deviceType = " + mItem.getDeviceType());

        // Saved before the notice request so the stored item already holds these device values
        // when later code reads preferences.
        ObjectUtils.setServiceAuthPref(IntroActivity.context, mItem);

        ServiceNoticeListTask onNoticeList = new ServiceNoticeListTask();
        onNoticeList.execute("07002");
    }

    /**
     * Lets the layout draw behind the status and navigation bars and makes both bars fully
     * transparent.
     */
    private void transparentStatusAndNavigation() {

        getWindow().getDecorView().setSystemUiVisibility(

                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The translucent flags are cleared because setStatusBarColor and setNavigationBarColor
        // have no visible effect while those flags are set.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Sets or clears only the given bits in the window flags, leaving the others as they are; with
     * on false, flags 0b0111 and bits 0b0011 give 0b0100.
     */
    private void setWindowFlag(final int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**

     * 권한 확인: 폰상태, GPS정보, (SDK 33 이상) 알림
     * 설치 위험도가 "위험 수준"으로 간주되는 권한은 (시스템이 자동으로 부여하는 권한과 달리) 사용자가 직접 권한 허용 여부를 설정해야 함.

     */

    private boolean checkPermission() {

        // Returns true when at least one permission is still missing, which is the reverse of what
        // the name suggests; POST_NOTIFICATIONS counts only on API 33 and above.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for the missing permissions and returns false, or returns true when all are already
     * granted. The answer arrives later in onRequestPermissionsResult, not through this return
     * value.
     */
    private boolean requestPermissionAndContinue() {
        if(checkPermission()) {
            // SDK version 33 이상
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                // If the system advises a rationale for none of the permissions, the request is
                // made at once; if it does for any of them, an explanation dialog comes first and
                // its positive button makes the request.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle("권한허용 요청");
                    builder.setMessage("서비스 제공을 위해 접근 권한이 필요합니다.");
                    builder.setPositiveButton("허용", (dialog, which) -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE));
                    builder.create().show();
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Below API 33 the notification permission is left out, because it does not
                    // exist as a runtime permission there.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle("권한허용 요청");
                    builder.setMessage("서비스 제공을 위해 접근 권한이 필요합니다.");
                    builder.setPositiveButton(android.R.string.yes, (dialog, which) -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE));
                    builder.create().show();
                }

            }
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Empty arrays mean the request was interrupted or cancelled, which is treated the
            // same as a denial.
            if (permissions.length > 0 && grantResults.length > 0) {
                boolean flag = true;
                // A single denied entry clears flag, so all requested permissions must be granted
                // for the flow to continue.
                for (int i=0; i<grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                    }
                }

                if (flag) {
                    checkDeviceAuth(context);
                } else {
                    Toast.makeText(context, "onRequestPermissionsResult failed", Toast.LENGTH_LONG).show();
                    // Closing the intro on denial ends the launch; the permissions are asked for
                    // again on the next start.
                    finish();
                }
            } else {
                Toast.makeText(context, "onRequestPermissionsResult failed", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns null instead of throwing when the lookup fails; every caller wraps the result in
     * requireNonNull.
     */
    private PackageInfo getPackageInfo(Context context) {

        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the download URL in whatever app handles ACTION_VIEW, then closes this activity so the
     * outdated version does not continue.
     */
    public void UpdateApp(String download_url) {

        Uri uri = Uri.parse(download_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        context.startActivity(intent);
        finish();
    }

    /**
     * Runs after checkDeviceAuth. A successful request with an OK result and at least one entry
     * shows the first entry's noticeDesc in a dialog whose only button closes the app. A failed
     * request moves on to MenuActivity or the version check.
     */
    public class ServiceNoticeListTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {

            mNoticeList = new apiGetNoticeList(context, params);
            return mNoticeList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            if(aBoolean) {
                mNoticeList.parserJSON();
                if (mNoticeList.getResultCode().equals("OK")) {

                    List<Map<String, Object>> list_item = mNoticeList.getListItem();
                    // With an OK result and an empty list, no dialog is shown and no further task
                    // is started from here.
                    if(list_item.size() > 0) {
                        new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher_round).setTitle("서비스 점검").setMessage(Objects.requireNonNull(list_item.get(0).get("noticeDesc")).toString()).setNegativeButton("종료", (dialog, which) -> {
                            dialog.cancel();
                            finish();
                        }).create().show();
                    }
                } else if (mNoticeList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mNoticeList.getResultReason(), 0);
                    alertDialog.show();
                }
            } else {
                // When companyId is exactly "00000", the version check is skipped and the main
                // menu opens directly; any other value goes through OnCheckVersion.
                if (mItem.getCompanyId().equals("00000")) {
                    Intent intent = new Intent(IntroActivity.this, MenuActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    OnCheckVersion checkVersion = new OnCheckVersion();
                    checkVersion.execute(mItem.getDeviceType());
                }
            }
        }
    }

    /**
     * Fetches the service authorization for the device id, copies the result into mItem and saves
     * it, then moves on to the permission step.
     */
    public class OnCheckServiceAuth extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {

            mCheckServiceAuth = new apiCheckServiceAuth(context, params);
            return mCheckServiceAuth.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            if(aBoolean) {
                mCheckServiceAuth.parserJSON();

                if (mCheckServiceAuth.getResultCode().equals("OK")) {

                    Map map_item = mCheckServiceAuth.getMapItems();
                    // Each of these keys must be present in the response; a missing one makes
                    // requireNonNull throw before mItem is saved.
                    mItem.setCompanyId(Objects.requireNonNull(map_item.get("companyId")).toString());
                    mItem.setCompanyName(Objects.requireNonNull(map_item.get("companyName")).toString());
                    mItem.setUserName(Objects.requireNonNull(map_item.get("userName")).toString());
                    mItem.setUserHP(Objects.requireNonNull(map_item.get("userHP")).toString());
                    mItem.setAuthGubun(Objects.requireNonNull(map_item.get("authGubun")).toString());
                    mItem.setDeviceType(Objects.requireNonNull(map_item.get("deviceType")).toString());
                    mItem.setAppVersion(Objects.requireNonNull(map_item.get("appVersion")).toString());
                    mItem.setPushToken(Objects.requireNonNull(map_item.get("pushToken")).toString());
                    // The push token counts as enabled unless the server sends "-" as its date.
                    mItem.setIsEnablePushToken(!Objects.requireNonNull(map_item.get("pushTokenDT")).equals("-"));

                } else if(mCheckServiceAuth.getResultCode().equals("NOK")) {

                    mItem.setAuthState(mCheckServiceAuth.getResultReason());
                    // On NOK the other fields keep their values from preferences, and the reason
                    // text is kept in authState.
                    mItem.setAuthGubun("N");
                }

                // Set and saved on both OK and NOK results, before the version and permission
                // steps read mItem.
                mItem.setIsEnableIntroSlider(true);
                ObjectUtils.setServiceAuthPref(context, mItem);

                // 서버에 등록된 버전과 설치된 버전이 다르면 서버 정보를 갱신
                if (!mItem.getAppVersion().equals(Objects.requireNonNull(getPackageInfo(IntroActivity.context)).versionName)) {
                    // Runs alongside the permission step below; its result only changes the stored
                    // appVersion and does not affect navigation.
                    OnUpdateAppVersion onUpdateApp = new OnUpdateAppVersion();
                    onUpdateApp.execute(mItem.getUserHP(), Objects.requireNonNull(getPackageInfo(IntroActivity.context)).versionName);
                }

                // If nothing is missing, the flow continues at once; otherwise the request's
                // result later calls checkDeviceAuth from onRequestPermissionsResult.
                if(!checkPermission()) {
                    checkDeviceAuth(context);
                } else {
                    requestPermissionAndContinue();
                }
            }else {
                // A failed request shows this dialog and stops the launch sequence.
                alertDialog = new AlertCustomDialog(context, "처리결과 없음", 0);
                alertDialog.show();
            }
        }
    }

    /**
     * Sends userHP and the installed versionName so the server's stored version matches the
     * installed one.
     */
    public class OnUpdateAppVersion extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {

            mUpdateAppVersion = new apiUpdateAppVersion(context, params);
            return mUpdateAppVersion.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            if(aBoolean) {
                mUpdateAppVersion.parserJSON();
                if(mUpdateAppVersion.getResultCode().equals("OK")) {
                    // Only after the server accepts the update is the local copy changed, so the
                    // next launch sees matching versions and skips this task.
                    mItem.setAppVersion(Objects.requireNonNull(getPackageInfo(IntroActivity.context)).versionName);
                    ObjectUtils.setServiceAuthPref(context, mItem);
                }
            }
        }
    }

    /**
     * Fetches the current version for the device type; the launch ends with either an update
     * prompt or MenuActivity.
     */
    public class OnCheckVersion extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {

            mCheckVersion = new apiCheckAppVersion(context, params);
            return mCheckVersion.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if(aBoolean) {
                mCheckVersion.parserJSON();
                if(mCheckVersion.getResultCode().equals("OK")) {
                    final Map map_item = mCheckVersion.getMapItems();

                    // Versions are compared as numbers, not strings: "1.10" and "1.1" both parse
                    // to 1.1 and count as equal. A value such as "1.2.3" is not a valid double,
                    // and parseDouble throws NumberFormatException.
                    if(Double.parseDouble(Objects.requireNonNull(Objects.requireNonNull(map_item.get("appVersion")).toString())) != Double.parseDouble(Objects.requireNonNull(getPackageInfo(IntroActivity.context)).versionName)) {

                        new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher_round).setTitle("업데이트 알림").setMessage("신규 버전의 어플리케이션 정보가 있습니다.").setPositiveButton("업데이트", (dialog, which) -> {
                            // UpdateApp finishes the activity after launching the download, so the
                            // menu is not opened on this path.
                            UpdateApp(Objects.requireNonNull(Objects.requireNonNull(map_item.get("downloadURL")).toString()));
                            dialog.dismiss();
                        }).setNegativeButton("종료", (dialog, which) -> {
                            dialog.cancel();
                            finish();
                        }).create().show();
                    }else {
                        Intent intent = new Intent(IntroActivity.this, MenuActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    alertDialog = new AlertCustomDialog(context, mCheckVersion.getResultReason(), 0);
                    alertDialog.show();
                    // The activity finishes right after the dialog is shown, so the launch ends on
                    // any non-OK result.
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving the activity it was
        // created with.
        if(alertDialog != null)
            if(alertDialog.isShowing())
                alertDialog.dismiss();
    }
}
