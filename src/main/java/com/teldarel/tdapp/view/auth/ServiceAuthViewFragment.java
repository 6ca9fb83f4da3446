/*
 * Runs a phone screen where a device registers for a service under a chosen company, user name and
 * phone number, or resets that registration. On creation the saved record is loaded and a status
 * check is sent for the device id. A successful check saves the record, fills the fields and then
 * loads the company list into the spinner, so list loading always follows a check. The single
 * button registers when the record is unregistered and resets it otherwise, and both paths end by
 * running the check again. Every server call runs as a background task whose result is handled
 * back in the fragment and ignored once the fragment is detached.
 */
package com.teldarel.tdapp.view.auth;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.api.auth.apiCheckServiceAuth;
import com.teldarel.tdapp.api.auth.apiInitServiceAuth;
import com.teldarel.tdapp.api.auth.apiRegServiceAuth;
import com.teldarel.tdapp.api.oa.apiGetCodeList;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ServiceAuthViewFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    final String TAG = "teldarel.com";
    /**
     * Company ids and display names are parallel lists: index i in both describes one spinner
     * entry, and index 0 is the "00000" placeholder. Being static, they are shared by every
     * instance of this fragment.
     */
    private static final List<String> spinnerCompanyId = new ArrayList<>();
    private static final List<String> spinnerCompanyName = new ArrayList<>();
    private Context context;
    private AlertCustomDialog alertDialog;
    private Spinner spinnerCompany;
    private EditText editUserName, editUserHP;
    private TextView txtAuthState;
    /**
     * The three API objects are kept in fields because each task builds one in doInBackground and
     * reads its parsed result in onPostExecute.
     */
    private apiCheckServiceAuth checkServiceAuth;
    private apiRegServiceAuth regServiceAuth;
    private apiInitServiceAuth initServiceAuth;
    private Button btnServiceAuth;
    /**
     * Holds the current registration record. It is loaded from preferences, then changed by the
     * check response, by spinner choices and by the reset, and saved after each parsed check.
     */
    private ServiceAuthInfoItem mItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_auth, container, false);
        // The context is held so the background tasks' callbacks can build API objects and
        // dialogs.
        context = getActivity();
        spinnerCompany =  rootView.findViewById(R.id.spinnerCompany); spinnerCompany.setOnItemSelectedListener(this);

        editUserName =  rootView.findViewById(R.id.editUserName);
        editUserHP =  rootView.findViewById(R.id.editUserHP);
        txtAuthState =  rootView.findViewById(R.id.txtAuthDesc);
        btnServiceAuth =  rootView.findViewById(R.id.btnServiceAuth); btnServiceAuth.setOnClickListener(v -> {
            // "N" is the value the check writes on NOK and the reset writes, so it marks an
            // unregistered device. Any other value sends the reset request instead.
            if (mItem.getAuthGubun().equals("N")) {
                // The typed text is copied into the record before validation, because
                // validationCheck reads the record and not the views.
                mItem.setUserName(editUserName.getText().toString());
                mItem.setUserHP(editUserHP.getText().toString());
                if (validationCheck()) {
                    Log.d(TAG, "userHP = " + mItem.getUserHP());
                    Log.d(TAG, "companyId = " + mItem.getCompanyId());
                    Log.d(TAG, "userName = " + mItem.getUserName());
                    Log.d(TAG, "deviceId = " + mItem.getDeviceId());
                    Log.d(TAG, "deviceType = " + mItem.getDeviceType());
                    Log.d(TAG, "appVersion = " + mItem.getAppVersion());
                    new OnRegServiceAuthTask().execute(mItem.getUserHP(),
                        mItem.getCompanyId(),
                        mItem.getUserName(),
                        mItem.getDeviceId(),
                        mItem.getDeviceType(),
                        mItem.getAppVersion(),
                        mItem.getPushToken());
                }
            } else { // N값이 아닐때 인증 초기화
                new OnInitServiceAuth().execute(mItem.getDeviceId());
            }
        });

        // mItem is only empty on the first view creation, so a recreated view keeps the in-memory
        // record instead of reloading it.
        if (ObjectUtils.isEmpty(mItem)) {
            mItem = new ServiceAuthInfoItem();
            mItem = ObjectUtils.getServiceAuthPref(context);
        }
        Log.d(TAG, ">>>>>>> getDeviceId = " + mItem.getDeviceId());
        Log.d(TAG, ">>>>>>> getCompanyId = " + mItem.getCompanyId());
        Log.d(TAG, ">>>>>>> getUserHP = " + mItem.getUserHP());
        Log.d(TAG, ">>>>>>> getUserName = " + mItem.getUserName());
        Log.d(TAG, ">>>>>>> getAuthGubun = " + mItem.getAuthGubun());

        // Every screen load starts with a status check, which then drives the UI update and the
        // company list load.
        new OnCheckServiceAuth().execute(mItem.getDeviceId());

        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Only the company spinner registers this listener. The error dialog is for any other view
        // id.
        int viewId = parent.getId();
        if (viewId == R.id.spinnerCompany) {
            // pos indexes the static lists directly, which works because the adapter is built from
            // spinnerCompanyName in the same order as spinnerCompanyId.
            mItem.setCompanyId(spinnerCompanyId.get(pos));
            mItem.setCompanyName(spinnerCompanyName.get(pos));
            Log.d(TAG, "spinnerCompanyId = " + mItem.getCompanyId());
        } else {
            String errMsg = getString(R.string.internal_exception_message);
            alertDialog = new AlertCustomDialog(context, errMsg, 0);
            alertDialog.show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Checks company, then name, then phone, and shows a dialog for the first one that is missing.
     * It returns true only when all three pass.
     */
    private boolean validationCheck() {
        boolean result = false;
        // "00000" is the placeholder id at index 0 of the company list, so choosing it counts as
        // no company selected.
        if (ObjectUtils.isEmpty(mItem.getCompanyId()) || mItem.getCompanyId().equals("00000")) {
            alertDialog = new AlertCustomDialog(context,"업체를 선택하세요", 0);
            alertDialog.show();
        } else if (ObjectUtils.isEmpty(mItem.getUserName()) || mItem.getUserName().equals("")){
            alertDialog = new AlertCustomDialog(context,"사용자 이름을 입력하세요", 0);
            alertDialog.show();
        } else if (ObjectUtils.isEmpty(mItem.getUserHP()) || mItem.getUserHP().equals("")){
            alertDialog = new AlertCustomDialog(context,"사용자 연락처를 입력하세요", 0);
            alertDialog.show();
        } else {
            result = true;
        }
        return result;
    }

    private void doUISetting() {
        // A real company id means the record is registered. The stored name and phone are shown,
        // and the button gets the reset label. The placeholder id clears the fields and shows the
        // register label.
        if (!mItem.getCompanyId().equals("00000")) {
            editUserName.setText(mItem.getUserName());
            editUserHP.setText(mItem.getUserHP());
            btnServiceAuth.setText("인증 초기화");
        } else {
            editUserName.setText("");
            editUserHP.setText("");
            btnServiceAuth.setText("서비스 인증");
        }
        txtAuthState.setText(mItem.getAuthState());

        // The company list is fetched again after every UI refresh, so the spinner can show the
        // company held in the record.
        new OnCompanyListTask().execute("01000");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the last dialog created, if it is still open, because it was built with the
        // activity context.
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
    }

    // - 01. 인증상태 체크 > Server API ------------------------------------------------------------------------- //
    public class OnCheckServiceAuth extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            checkServiceAuth = new apiCheckServiceAuth(context, params);
            return checkServiceAuth.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A callback that arrives after the fragment is detached is dropped, since it would
            // need resources and views. The same guard appears in every task.
            if (!isAdded()) return;
            if (result) {
                checkServiceAuth.parserJSON();
                if (checkServiceAuth.getResultCode().equals("OK")) {
                    Map<String, Object> rsItem = checkServiceAuth.getMapItems();
                    // requireNonNull throws if the response lacks any of these keys, so an OK
                    // response must carry all of them.
                    mItem.setUserHP(Objects.requireNonNull(rsItem.get("userHP")).toString());
                    mItem.setCompanyId(Objects.requireNonNull(rsItem.get("companyId")).toString());
                    mItem.setCompanyName(Objects.requireNonNull(rsItem.get("companyName")).toString());
                    mItem.setUserName(Objects.requireNonNull(rsItem.get("userName")).toString());
                    mItem.setAuthGubun(Objects.requireNonNull(rsItem.get("authGubun")).toString());
                    mItem.setDeviceType(Objects.requireNonNull(rsItem.get("deviceType")).toString());
                    mItem.setAppVersion(Objects.requireNonNull(rsItem.get("appVersion")).toString());
                    mItem.setPushToken(Objects.requireNonNull(rsItem.get("pushToken")).toString());
                    // Push is treated as enabled unless the server reports "-" for the token date.
                    mItem.setIsEnablePushToken(!Objects.requireNonNull(rsItem.get("pushTokenDT")).equals("-"));
                    mItem.setAuthState(checkServiceAuth.getResultReason());
                } else if (checkServiceAuth.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, checkServiceAuth.getResultReason(), 0);
                    alertDialog.show();
                    mItem.setAuthState(checkServiceAuth.getResultReason());
                    mItem.setAuthGubun("N");
                }
                // The record is saved for any parsed response, including codes other than OK or
                // NOK, and then drives the UI. If the request failed (result false), nothing is
                // saved or shown.
                ObjectUtils.setServiceAuthPref(context, mItem); // Preference Save
                doUISetting();
            }
        }
    }

    // - 업체 목록 조회 > Server API ------------------------------------------------------------------------- //
    public class OnCompanyListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetCodeList getCodeList;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            getCodeList = new apiGetCodeList(context, params);
            return getCodeList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!isAdded()) return;
            // The static lists are emptied first. Otherwise entries from earlier loads, or from
            // another instance, would build up.
            spinnerCompanyId.clear(); spinnerCompanyName.clear();
            spinnerCompanyId.add("00000"); spinnerCompanyName.add("업체를 선택하세요");

            // pos stays 0, the placeholder, unless the record's company id matches an entry. For
            // example, a match at i = 2 gives pos = 3, because the placeholder shifts every entry
            // by one.
            int pos = 0;
            // When the request fails, only the placeholder is left, so the spinner offers nothing
            // to choose and the record's company falls back to "00000".
            if (result) {
                getCodeList.parserJSON();
                if (getCodeList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> listItem = getCodeList.getListItem();
                    for (int i=0; i<listItem.size(); i++) {
                        // 기존 companyId 조회 : pref에 저장된 선택 업체 처리
                        if (!ObjectUtils.isEmpty(mItem.getCompanyId()) && mItem.getCompanyId().equals(Objects.requireNonNull(listItem.get(i).get("codeId")).toString())) {
                            pos = i+1;
                        }
                        spinnerCompanyId.add(Objects.requireNonNull(listItem.get(i).get("codeId")).toString());
                        spinnerCompanyName.add(Objects.requireNonNull(listItem.get(i).get("codeName")).toString());
                    }
                } else if (getCodeList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0);
                    alertDialog.show();
                }
            }

            ArrayAdapter<String> codeIdAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerCompanyName);
            codeIdAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
            spinnerCompany.setAdapter(codeIdAdapter);
            // Selecting pos restores the saved company in the spinner.
            spinnerCompany.setSelection(pos); // 선택한 업체를 위해
            
            // The record is set here directly, so it matches the shown selection without waiting
            // for the selection listener.
            mItem.setCompanyId(spinnerCompanyId.get(pos));
            mItem.setCompanyName(spinnerCompanyName.get(pos));
        }
    }

    // - 02. 인증요청 > Server API ------------------------------------------------------------------------- //
    public class OnRegServiceAuthTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            regServiceAuth = new apiRegServiceAuth(context, params); // UserHP, CompanyId, UserName, DeviceId, DeviceType, AppVersion, PushToken
            return regServiceAuth.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!isAdded()) return;
            if (result) {
                regServiceAuth.parserJSON();
                // OK and NOK both just show the server's reason text. The follow-up check decides
                // the new state.
                if (regServiceAuth.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, regServiceAuth.getResultReason(), 0);
                    alertDialog.show();
                } else if (regServiceAuth.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, regServiceAuth.getResultReason(), 0);
                    alertDialog.show();
                }
                // The status is fetched again after any parsed response, which saves the record
                // and redraws the screen.
                new OnCheckServiceAuth().execute(mItem.getDeviceId()); // 상태 재조회
            }
        }
    }

    // - 03. 인증 초기화 > Server API //
    public class OnInitServiceAuth extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            initServiceAuth = new apiInitServiceAuth(context, params);
            return initServiceAuth.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!isAdded()) return;
            if (result) {
                initServiceAuth.parserJSON();
                if (initServiceAuth.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, initServiceAuth.getResultReason(), 0);
                    alertDialog.show();
                } else if (initServiceAuth.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, initServiceAuth.getResultReason(), 0);
                    alertDialog.show();
                }
                // The stored preferences are removed after any parsed response, and the item's
                // company, user and status with them. The status is then fetched again with the
                // device id still held in memory, which saves it back.
                ObjectUtils.clearServiceAuthPref(context); // preference 제거
                mItem.setCompanyId("00000"); mItem.setCompanyName(""); mItem.setAuthGubun("N");
                mItem.setUserName(""); mItem.setUserHP("");
                new OnCheckServiceAuth().execute(mItem.getDeviceId()); // 상태 재조회
            }
        }
    }
}
