package com.teldarel.tdapp.view.water;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.water.WaterInfoItem;
import com.teldarel.tdapp.api.water.apiGetWaterBPList;
import com.teldarel.tdapp.api.water.apiGetWaterBranchList;
import com.teldarel.tdapp.api.water.apiGetWaterRegionList;
import com.teldarel.tdapp.api.water.apiRegWaterMst;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The water record's info tab: business, region and branch, round (차수) and work date, saved
 * through apiRegWaterMst. The record in work is kept in the water preferences.
 */
public class WaterInfoDetailViewFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    final String TAG = "app.example";

    /**
     * Static, so every instance shares it; each onCreateView replaces it with its own activity,
     * and all tasks and dialogs then use whichever was set last.
     */
    private static Context context;

    private AlertCustomDialog alertDialog;

    private Spinner spinnerWaterBM, spinnerWaterRegion, spinnerWaterBranch, spinnerWaterCnt;

    /**
     * These lists are static, so every instance of this fragment shares them; each list-loading
     * task clears and refills them, and onItemSelected indexes into them by spinner position.
     */
    private static final List<String> spinnerBPCode = new ArrayList<>();
    private static final List<String> spinnerBPName = new ArrayList<>();

    private static final List<String> spinnerRegionCode = new ArrayList<>();
    private static final List<String> spinnerRegionName = new ArrayList<>();

    private static final List<String> spinnerBranchCode = new ArrayList<>();
    private static final List<String> spinnerBranchName = new ArrayList<>();

    private static final List<String> spinnerWaterCntCode = new ArrayList<>();
    private static final List<String> spinnerWaterCntName = new ArrayList<>();

    private EditText editWaterWorkDT;

    private Button btnWaterInfoSave;

    private ServiceAuthInfoItem mAuthItem;
    private WaterInfoItem mItem;

    private apiGetWaterBPList mBPList;
    private apiGetWaterRegionList mRegionList;
    private apiGetWaterBranchList mBranchList;

    private apiRegWaterMst mRegWaterMst;

    private boolean isDataChange = false;

    public boolean getDataChangeState() { return this.isDataChange; }

    /**
     * The stored flag is the inverse of the argument: doUISetting passes true, which clears the
     * flag, and WaterBranchListTask passes false, which sets it once the branch list has loaded.
     */
    public void setDataChangeState(boolean state) { this.isDataChange = !state;}

    /**
     * Only finds views and sets listeners; the fields are filled and the spinner loads start in
     * onResume.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_water_main_info, container, false);

        // Read once when the view is created, so the picker always opens at that day rather than
        // at the stored work date.
        final Calendar mCalendar = Calendar.getInstance();

        context = getActivity();

        spinnerWaterBM = view.findViewById(R.id.spinnerWaterBM);
        spinnerWaterBM.setOnItemSelectedListener(this);

        spinnerWaterRegion = view.findViewById(R.id.spinnerWaterRegion);
        spinnerWaterRegion.setOnItemSelectedListener(this);

        spinnerWaterBranch = view.findViewById(R.id.spinnerWaterBranch);
        spinnerWaterBranch.setOnItemSelectedListener(this);

        spinnerWaterCnt = view.findViewById(R.id.spinnerWaterCnt);
        spinnerWaterCnt.setOnItemSelectedListener(this);

        editWaterWorkDT = view.findViewById(R.id.editWaterWorkDT);
        editWaterWorkDT.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(
                    context,
                    (datePicker, year, month, day) -> {
                        // DatePicker months are zero-based, so month 2 becomes 03; the field shows
                        // 2024-03-05 while the item stores 20240305.
                        int imonth = month + 1;
                        editWaterWorkDT.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, imonth, day));
                        mItem.setWorkDT(String.format(Locale.KOREA, "%04d%02d%02d", year, imonth, day));
                    },
                    mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));

            // The picker's upper bound is the current time, so a future survey date cannot be
            // chosen.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            dialog.show();
        });

        btnWaterInfoSave = view.findViewById(R.id.btnWaterInfoSave);
        btnWaterInfoSave.setOnClickListener(v -> {
            // Nothing is sent unless all five checks pass; the request takes its values from the
            // item, which the spinners and the picker keep up to date.
            if (validationCheck()) {
                // The argument order is the positional order the save request receives.
                new OnSaveTask().execute(mItem.getWaterID(),
                                         mItem.getWaterCnt(),
                                         mItem.getWorkDT(false),
                                         mItem.getBranchCode());
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        doUISetting();
    }

    private void doUISetting() {

        // Passing true clears the change flag while the screen is rebuilt; it is set again when
        // the branch list finishes loading.
        setDataChangeState(true);

        // The auth and water items are loaded from preferences once per fragment instance and
        // kept afterwards.
        if (ObjectUtils.isEmpty(mAuthItem)) {
            mAuthItem = ObjectUtils.getServiceAuthPref(context);
        }

        if (ObjectUtils.isEmpty(mItem)) {
            mItem = ObjectUtils.getWaterPref(context);
        }

        // ID "0" marks a record not yet saved; only such a record gets today's date as its
        // default work date, and only when none is set.
        if (mItem.getWaterID().equals("0")) {

            if (mItem.getWorkDT(false).equals("")) {

                // The stored work date uses the compact form yyyyMMdd, for example 20240305;
                // getWorkDT(true) is used for display and false for storage and sending.
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

                mItem.setWorkDT(dateFormat.format(new Date(System.currentTimeMillis())));
            }
        }

        editWaterWorkDT.setText(mItem.getWorkDT(true));

        // Rebuilt before the business load starts; it also writes the matched count back to the
        // item.
        setSpinnerWaterCnt();

        if (mItem.getWaterID().equals("0"))
            btnWaterInfoSave.setText("저장");
        else
            btnWaterInfoSave.setText("변경");

        // Each UI refresh reloads the business list, which in turn cascades into the region and
        // branch lists.
        new WaterBMListTask().execute(mAuthItem.getCompanyId());
    }

    /**
     * Every failing check opens its own alert, so several unset fields show several alerts; the
     * result is false if any field is unset.
     */
    private boolean validationCheck() {

        boolean result = true;

        if (mItem.getBMCode().equals("")) {
            alertDialog = new AlertCustomDialog(context, "사업을 선택하세요", 0);
            alertDialog.show();
            result = false;
        }

        if (mItem.getRegionCode().equals("")) {
            alertDialog = new AlertCustomDialog(context, "읍면을 선택하세요", 0);
            alertDialog.show();
            result = false;
        }

        if (mItem.getBranchCode().equals("")) {
            alertDialog = new AlertCustomDialog(context, "소관을 선택하세요", 0);
            alertDialog.show();
            result = false;
        }

        // "0" is the code of the placeholder entry that setSpinnerWaterCnt puts at index 0.
        if (mItem.getWaterCnt().equals("0")) {
            alertDialog = new AlertCustomDialog(context, "차수를 선택하세요", 0);
            alertDialog.show();
            result = false;
        }

        if (mItem.getWorkDT(false).equals("")) {
            alertDialog = new AlertCustomDialog(context, "조사일자를 입력하세요", 0);
            alertDialog.show();
            result = false;
        }

        return result;
    }

    private void setSpinnerWaterCnt() {

        // 0 is the "차수" placeholder. It stays when the stored count is not one of "1" to "10", and
        // the write-back at the end then resets the item's count to "0".
        int selectIndex = 0;

        spinnerWaterCntCode.clear();
        spinnerWaterCntName.clear();

        spinnerWaterCntCode.add("0");
        spinnerWaterCntName.add("차수");

        for (int i = 1; i <= 10; ++i) {
            // Labels run from "01 차" to "10 차" while the codes stay "1" to "10".
            spinnerWaterCntCode.add(String.valueOf(i));
            spinnerWaterCntName.add(String.format(Locale.KOREA, "%02d", i) + " 차");

            // The code at position i is String.valueOf(i), so the matching position is i itself; a
            // stored "3" selects "03 차".
            if (String.valueOf(i).equals(mItem.getWaterCnt())) {
                selectIndex = i;
            }
        }

        ArrayAdapter<String> waterCntAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerWaterCntName);
        waterCntAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWaterCnt.setAdapter(waterCntAdapter);
        spinnerWaterCnt.setSelection(selectIndex);

        mItem.setWaterCnt(spinnerWaterCntCode.get(selectIndex));
    }

    /**
     * Loads the business list for the company and rebuilds the business spinner, preselecting the
     * item's stored business code when it is present.
     */
    public class WaterBMListTask extends HttpUtils.ThreadTask<String, Boolean> {

        protected Boolean doInBackground(final String... params) {

            mBPList = new apiGetWaterBPList(context, params);
            return mBPList.httpRequest(0);
        }

        protected void onPreExecute() {}

        protected void onPostExecute(final Boolean success) {

            // Stays 0 when the request fails, when the result is not OK, or when the stored code
            // is absent from the list.
            int selectIndex = 0;

            spinnerBPCode.clear();
            spinnerBPName.clear();

            // Index 0 is a placeholder with an empty code, so server entries start at index 1 and
            // selectIndex is the list position plus one; an empty code is what validationCheck
            // treats as "no selection".
            spinnerBPCode.add("");
            spinnerBPName.add("사업정보를 선택하세요");

            if (success) {

                mBPList.parserJSON();

                // A code other than OK or NOK shows no alert and leaves only the placeholder in
                // the spinner.
                if (mBPList.getResultCode().equals("OK")) {

                    List<Map<String, Object>> bpList = mBPList.getListItem();

                    for (int i = 0; i < bpList.size(); i++) {

                        if (!ObjectUtils.isEmpty(mItem.getBMCode()) &&
                                mItem.getBMCode().equals(Objects.requireNonNull(bpList.get(i).get("id")).toString())) {
                            selectIndex = i + 1;
                        }

                        // A row missing "id" or "bmName" throws in requireNonNull here, before the
                        // spinner gets its new adapter.
                        spinnerBPCode.add(Objects.requireNonNull(bpList.get(i).get("id")).toString());
                        spinnerBPName.add(Objects.requireNonNull(bpList.get(i).get("bmName")).toString());
                    }
                } else if (mBPList.getResultCode().equals("NOK")) {

                    alertDialog = new AlertCustomDialog(context, mBPList.getResultReason(), 0);
                    alertDialog.show();
                }
            }

            ArrayAdapter<String> spinnerBPAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerBPName);
            spinnerBPAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWaterBM.setAdapter(spinnerBPAdapter);
            // Setting an adapter and selection makes the spinner fire onItemSelected, which for
            // this spinner starts WaterRegionListTask.
            spinnerWaterBM.setSelection(selectIndex);

            // Writes the shown entry back to the item; with no match this stores the placeholder's
            // empty code and uses its prompt text as the name.
            mItem.setBMCode(spinnerBPCode.get(selectIndex));
            mItem.setBMName(spinnerBPName.get(selectIndex));
        }
    }

    /**
     * Loads the regions of the selected business and preselects the stored region code; the
     * selection then loads the region's branches.
     */
    public class WaterRegionListTask extends HttpUtils.ThreadTask<String, Boolean> {

        protected Boolean doInBackground(final String... params) {

            mRegionList = new apiGetWaterRegionList(context, params);
            return mRegionList.httpRequest(0);
        }

        protected void onPreExecute() {}

        protected void onPostExecute(final Boolean success) {

            int selectIndex = 0;

            spinnerRegionCode.clear();
            spinnerRegionName.clear();

            spinnerRegionCode.add("");
            spinnerRegionName.add("읍면을 선택하세요");

            if (success) {

                mRegionList.parserJSON();

                if (mRegionList.getResultCode().equals("OK")) {

                    List<Map<String, Object>> regionList = mRegionList.getListItem();

                    for (int i = 0; i < regionList.size(); i++) {

                        if (!ObjectUtils.isEmpty(mItem.getRegionCode()) &&
                                mItem.getRegionCode().equals(Objects.requireNonNull(regionList.get(i).get("id")).toString())) {
                            selectIndex = i + 1;
                        }

                        spinnerRegionCode.add(Objects.requireNonNull(regionList.get(i).get("id")).toString());
                        spinnerRegionName.add(Objects.requireNonNull(regionList.get(i).get("regionName")).toString());
                    }
                } else if (mRegionList.getResultCode().equals("NOK")) {

                    alertDialog = new AlertCustomDialog(context, mRegionList.getResultReason(), 0);
                    alertDialog.show();
                }
            }

            ArrayAdapter<String> spinnerRegionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerRegionName);
            spinnerRegionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWaterRegion.setAdapter(spinnerRegionAdapter);
            spinnerWaterRegion.setSelection(selectIndex);

            // As with the business list, an unmatched or failed load selects the placeholder and
            // clears the item's region code, so the branch load that the selection starts runs for
            // an empty region code.
            mItem.setRegionCode(spinnerRegionCode.get(selectIndex));
            mItem.setRegionName(spinnerRegionName.get(selectIndex));
        }
    }

    /**
     * Loads the branches of the selected region, preselects the stored branch code, saves the item
     * to preferences and marks the data as changed.
     */
    public class WaterBranchListTask extends HttpUtils.ThreadTask<String, Boolean> {

        protected Boolean doInBackground(final String... params) {

            mBranchList = new apiGetWaterBranchList(context, params);
            return mBranchList.httpRequest(0);
        }

        protected void onPreExecute() {}

        protected void onPostExecute(final Boolean success) {

            // When the stored branch code is not in the new list, index 0 stays and the item is
            // saved with an empty branch code, which validationCheck then rejects.
            int selectIndex = 0;

            spinnerBranchCode.clear();
            spinnerBranchName.clear();

            spinnerBranchCode.add("");
            spinnerBranchName.add("소관을 선택하세요");

            if (success) {

                mBranchList.parserJSON();

                if (mBranchList.getResultCode().equals("OK")) {

                    List<Map<String, Object>> branchList = mBranchList.getListItem();

                    for (int i = 0; i < branchList.size(); i++) {

                        if (!ObjectUtils.isEmpty(mItem.getBranchCode()) &&
                                mItem.getBranchCode().equals(Objects.requireNonNull(branchList.get(i).get("id")).toString())) {
                            selectIndex = i + 1;
                        }

                        spinnerBranchCode.add(Objects.requireNonNull(branchList.get(i).get("id")).toString());
                        spinnerBranchName.add(Objects.requireNonNull(branchList.get(i).get("branchName")).toString());
                    }
                } else if (mBranchList.getResultCode().equals("NOK")) {

                    alertDialog = new AlertCustomDialog(context, mBranchList.getResultReason(), 0);
                    alertDialog.show();
                }
            }

            ArrayAdapter<String> spinnerBranchAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerBranchName);
            spinnerBranchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWaterBranch.setAdapter(spinnerBranchAdapter);
            spinnerWaterBranch.setSelection(selectIndex);

            // Writing the chosen branch back and persisting the item runs after every branch load,
            // so the stored record keeps the business, region and branch as last shown.
            mItem.setBranchCode(spinnerBranchCode.get(selectIndex));
            mItem.setBranchName(spinnerBranchName.get(selectIndex));

            ObjectUtils.setWaterPref(context, mItem);

            setDataChangeState(false);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int selectIndex, long id) {

        // Each position indexes the static code list that matches the spinner; this lines up
        // because every adapter is built over the name list filled in the same order, placeholder
        // first.
        if (parent.getId() == R.id.spinnerWaterBranch) {

            // A branch chosen by hand changes only the item in memory; preferences are written
            // again only at the next branch load.
            mItem.setBranchCode(spinnerBranchCode.get(selectIndex));
            mItem.setBranchName(spinnerBranchName.get(selectIndex));

        } else if (parent.getId() == R.id.spinnerWaterRegion) {

            mItem.setRegionCode(spinnerRegionCode.get(selectIndex));
            mItem.setRegionName(spinnerRegionName.get(selectIndex));

            // Changing the region reloads its branches; the branch task re-matches the stored
            // branch code against the new list.
            new WaterBranchListTask().execute(mItem.getRegionCode());

        } else if (parent.getId() == R.id.spinnerWaterBM) {

            // Choosing a business reloads its regions, and the region selection reloads branches,
            // so one change leads to two more requests.
            mItem.setBMCode(spinnerBPCode.get(selectIndex));
            mItem.setBMName(spinnerBPName.get(selectIndex));

            new WaterRegionListTask().execute(mItem.getBMCode());

        } else if (parent.getId() == R.id.spinnerWaterCnt) {

            mItem.setWaterCnt(spinnerWaterCntCode.get(selectIndex));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Sends the water record; a result code other than OK or NOK, or a failed request, shows
     * nothing.
     */
    public class OnSaveTask extends HttpUtils.ThreadTask<String, Boolean> {

        protected Boolean doInBackground(final String... params) {

            mRegWaterMst = new apiRegWaterMst(context, params);
            return mRegWaterMst.httpRequest(0);
        }

        protected void onPreExecute() {}

        protected void onPostExecute(final Boolean success) {

            if (success) {
                mRegWaterMst.parserJSON();

                if (mRegWaterMst.getResultCode().equals("OK")) {

                    // On success the result reason field carries the new or existing record ID;
                    // replacing "0" with it switches the save button to its change label on the
                    // next doUISetting.
                    mItem.setWaterID(mRegWaterMst.getResultReason());

                    alertDialog = new AlertCustomDialog(context, "저장 완료", 0);
                    alertDialog.show();

                    // mItem is kept, so the entered values stay, the default date is skipped
                    // because the ID is no longer "0", and all three lists load again.
                    doUISetting();

                } else if (mRegWaterMst.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mRegWaterMst.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }
}
