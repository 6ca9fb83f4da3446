/*
 * Edits one smoke-test record. The fragment fills its fields from a SmokeInfoItem kept in
 * preferences, lets the user pick a business and then a region from server lists, choose a date
 * and type the other values, and then sends them to the server. Each resume runs doUISetting,
 * which fills the fields and starts BMListTask; the business spinner's selection then starts
 * RegionListTask through onItemSelected, and RegionListTask writes the item back to preferences.
 * Saving posts the fields through OnSaveTask and reloads the record through GetSmokeMstTask with
 * the id the server returns; the ID_NO search loads a picked record the same way.
 */
package com.teldarel.tdapp.view.smoke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeIdNoListViewAdapter;
import com.teldarel.tdapp.adapter.smoke.SmokeInfoItem;
import com.teldarel.tdapp.api.smoke.apiGetSmokeBPList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeMst;
import com.teldarel.tdapp.api.smoke.apiGetSmokeRegionList;
import com.teldarel.tdapp.api.smoke.apiRegSmokeMst;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Listens to both spinners itself; onItemSelected tells them apart by the parent view id.
 */
public class SmokeTabInfoViewFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    final String TAG = "teldarel.com";

    /**
     * Holds the negation of the last setDataChangeState argument: it is false while doUISetting
     * refreshes and becomes true once RegionListTask has finished.
     */
    private boolean isDataChange = false;

    private apiGetSmokeMst  mGetSmokeMst;

    private apiRegSmokeMst  mRegSmokeMst;

    private apiGetSmokeList mIdNoList;
    private SmokeIdNoListViewAdapter mIdNoPickerAdapter;

    private ServiceAuthInfoItem mAuthItem;
    private SmokeInfoItem mItem;

    private Spinner spinnerBM;
    private Spinner spinnerRegion;
    private EditText editIDNo;
    private EditText editCheckLength;
    private EditText editWorkDT;
    private EditText editManholeNo;
    private EditText editManholeAddr;

    private Button btnSave;
    private AlertCustomDialog alertDialog;
    /**
     * Static, so every instance shares it; it is set to the host activity in each onCreateView,
     * and all tasks and dialogs use it.
     */
    private static Context context;

    private apiGetSmokeBPList mBPList;
    /**
     * Business ids and names are kept index-aligned. Index 0 is always the placeholder with an
     * empty id that BMListTask adds, so spinner position p maps to entry p of both lists.
     */
    private static final List<String> spinnerBPCode = new ArrayList<>();
    private static final List<String> spinnerBPName = new ArrayList<>();

    private apiGetSmokeRegionList mRegionList;
    /**
     * Region ids and names use the same layout: the placeholder with an empty id is at 0, and
     * fetched regions follow from 1.
     */
    private static final List<String> spinnerRegionCode = new ArrayList<>();
    private static final List<String> spinnerRegionName = new ArrayList<>();

    public SmokeTabInfoViewFragment() {
        Log.d(TAG, "crate SmokeTabInfoViewFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(R.layout.fragment_smoke_info_detail, container, false);

        context = getActivity();

        // Captured once per view creation, so the date picker opens on that day rather than on the
        // record's current work date.
        Calendar calendar = Calendar.getInstance();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        spinnerBM = (Spinner)v.findViewById(R.id.spinnerBM);
        spinnerBM.setOnItemSelectedListener(this);

        spinnerRegion = (Spinner)v.findViewById(R.id.spinnerRegion);
        spinnerRegion.setOnItemSelectedListener(this);

        editIDNo = (EditText)v.findViewById(R.id.editIDNo);
        editCheckLength = (EditText)v.findViewById(R.id.editCheckLength);
        editManholeNo = (EditText)v.findViewById(R.id.editManholeNo);
        editManholeAddr = (EditText)v.findViewById(R.id.editManholeAddr);

        editWorkDT = (EditText)v.findViewById(R.id.editWorkDT);
        // monthOfYear is zero-based, hence the +1: month index 2 becomes 03. The field shows the
        // dashed form, while mItem keeps the compact yyyyMMdd form that save sends.
        editWorkDT.setOnClickListener(v1 -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    context, (view, year, monthOfYear, dayOfMonth) -> {
                editWorkDT.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                mItem.setWorkDT(String.format(Locale.KOREA, "%04d%02d%02d", year, monthOfYear + 1, dayOfMonth));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // Caps the picker at the current moment, so a future work date cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        });

        btnSave = (Button)v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v1 -> {
            // Only the four text fields are copied here; business, region and work date are
            // already in mItem from the spinners and the date picker.
            mItem.setIdNo(editIDNo.getText().toString());
            mItem.setCheckLength(editCheckLength.getText().toString());
            mItem.setManholeNo(editManholeNo.getText().toString());
            mItem.setManholeAddr(editManholeAddr.getText().toString());

            if (validationCheck()) {
                // Values go positionally to apiRegSmokeMst, so this order must match what that
                // request expects. A smoke id of "0" is the value doUISetting treats as a new
                // record.
                new OnSaveTask().execute(mItem.getSmokeID(), mItem.getIdNo(), mItem.getCheckLength(), mItem.getWorkDT(false),
                        mItem.getManholeNo(), mItem.getManholeAddr(), mItem.getRegionID());
            }
        });

        Button btnNew = (Button)v.findViewById(R.id.btnNew);
        btnNew.setOnClickListener(v1 -> new AlertDialog.Builder(context)
                .setIcon(R.mipmap.icons8_male_user_40)
                .setTitle("신규 송연정보 추가")
                .setMessage("입력된 정보를 초기화 하시겠습니까")
                .setPositiveButton("예", (dialog, which) -> {
                    // Yes wipes the whole item through clearItem before redrawing.
                    mItem.clearItem();
                    doUISetting();
                    dialog.dismiss();
                })
                .setNegativeButton("아니오", (dialog, which) -> {
                    // No keeps the entered values but resets the id to "0", so the next save is
                    // sent with id "0" and the button reads 저장 again.
                    mItem.setSmokeID("0");
                    doUISetting();
                    dialog.cancel();
                })
                .create()
                .show());

        Button btnSearchIDNo = (Button)v.findViewById(R.id.btnSearchIDNo);
        btnSearchIDNo.setOnClickListener(v1 -> {
            // A business and a region must both be chosen first, because the list request is keyed
            // by region id. Empty strings are the placeholder codes.
            if (mItem.getBmID().equals("")) {
                alertDialog = new AlertCustomDialog(context, "사업정보를 선택하세요", 0);
                alertDialog.show();
            } else if (mItem.getRegionID().equals("")) {
                alertDialog = new AlertCustomDialog(context, "처리분구를 선택하세요", 0);
                alertDialog.show();
            } else {
                new IdNoListTask().execute(mItem.getRegionID());
            }
        });

        return v;
    }

    /**
     * Builds a picker over mIdNoPickerAdapter. Tapping a row loads that record through
     * GetSmokeMstTask and closes the dialog; the close button only closes it. The local
     * alertDialog hides the field of the same name inside this method.
     */
    private void showIdNoListDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View rootView = getLayoutInflater().inflate(R.layout.fragment_smoke_idno_picker, null);
        alertBuilder.setView(rootView);

        ListView   listView = (ListView) rootView.findViewById(R.id.listView);
        AlertDialog alertDialog = alertBuilder.create();
        listView.setAdapter(mIdNoPickerAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            Log.d(TAG, "getSmokeID : " + mIdNoPickerAdapter.getItem(position).getSmokeID());
            new GetSmokeMstTask().execute(mIdNoPickerAdapter.getItem(position).getSmokeID());
            alertDialog.dismiss();
        });

        Button btnClose = (Button) rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> alertDialog.dismiss());

        // Back presses and outside taps cannot dismiss it; only a row tap or Close does.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();
    }

    /**
     * Redraws the form from mItem and starts the chain that refills both spinners. Passing true
     * leaves isDataChange false until RegionListTask finishes. mAuthItem and mItem are read from
     * preferences only while empty, so a loaded or edited item survives later resumes.
     */
    private void doUISetting() {
        setDataChangeState(true);

        if (ObjectUtils.isEmpty(mAuthItem)) {
            mAuthItem = new ServiceAuthInfoItem();
            mAuthItem = ObjectUtils.getServiceAuthPref(context);
        }

        if (ObjectUtils.isEmpty(mItem)) {
            mItem = new SmokeInfoItem();
            mItem = ObjectUtils.getSmokeInfoPref(context);
        }

        // For an unsaved record (id "0") with no date, sets the work date to today in the compact
        // yyyyMMdd form that the save call uses.
        if (mItem.getSmokeID().equals("0") && mItem.getWorkDT(false).equals("")) {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            Date d = new Date(System.currentTimeMillis());
            mItem.setWorkDT(f.format(d));
        }

        editIDNo.setText(mItem.getIdNo());
        editCheckLength.setText(mItem.getCheckLength());
        // The true flag asks for the display form for the field; the save path reads
        // getWorkDT(false) instead.
        editWorkDT.setText(mItem.getWorkDT(true));
        editManholeNo.setText(mItem.getManholeNo());
        editManholeAddr.setText(mItem.getManholeAddr());

        editIDNo.requestFocus();

        btnSave.setText(mItem.getSmokeID().equals("0") ? "저장" : "변경");

        // The company id from the auth preferences scopes the business list.
        new BMListTask().execute(mAuthItem.getCompanyId());
    }

    /**
     * Runs every check rather than stopping at the first, so each empty value opens its own dialog
     * and the field keeps only the last one. Returns true only when all seven values are
     * non-empty.
     */
    private boolean validationCheck() {
        boolean isValid = true;
        if (mItem.getBmID().equals("")) {
            alertDialog = new AlertCustomDialog(context, "사업정보를 선택하세요", 0);
            alertDialog.show();
            isValid = false;
        }

        if (mItem.getRegionID().equals("")) {
            alertDialog = new AlertCustomDialog(context, "처리분구를 선택하세요", 0);
            alertDialog.show();
            isValid = false;
        }

        if (mItem.getIdNo().equals("")) {
            alertDialog = new AlertCustomDialog(context, "ID_NO를 입력하세요", 0);
            alertDialog.show();
            isValid = false;
        }

        if (mItem.getCheckLength().equals("")) {
            alertDialog = new AlertCustomDialog(context, "조사연장(m) 입력하세요", 0);
            alertDialog.show();
            isValid = false;
        }

        if (mItem.getWorkDT(false).equals("")) {
            alertDialog = new AlertCustomDialog(context, "조사일자를 입력하세요", 0);
            alertDialog.show();
            isValid = false;
        }

        if (mItem.getManholeNo().equals("")) {
            alertDialog = new AlertCustomDialog(context, "맨홀번호를 입력하세요", 0);
            alertDialog.show();
            isValid = false;
        }

        if (mItem.getManholeAddr().equals("")) {
            alertDialog = new AlertCustomDialog(context, "맨홀주소를 입력하세요", 0);
            alertDialog.show();
            isValid = false;
        }

        return isValid;
    }

    /**
     * Asks the input method manager to hide the keyboard attached to the given view's window.
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    public static void hideSoftKeyboardUsingView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The position indexes the static lists directly, because each adapter is built over the name
     * list with the placeholder at 0. Choosing a business stores it and reloads the regions for
     * it, and RegionListTask is started only from here. Choosing a region only stores it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == R.id.spinnerBM) {
            mItem.setBmID(spinnerBPCode.get(position));
            mItem.setBmName(spinnerBPName.get(position));
            new RegionListTask().execute(mItem.getBmID());
        } else if(parent.getId() == R.id.spinnerRegion) {
            mItem.setRegionID(spinnerRegionCode.get(position));
            mItem.setRegionName(spinnerRegionName.get(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Fetches the business list for a company id and rebuilds the business spinner from it.
     */
    public class BMListTask extends HttpUtils.ThreadTask<String, Boolean>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mBPList = new apiGetSmokeBPList(context, strings);
            return mBPList.httpRequest(0);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Boolean bl) {
            // Stays 0 (the placeholder) unless mItem's business id matches a fetched entry. Entry
            // i sits at position i+1 because of the placeholder, so a match at i = 2 selects
            // position 3.
            int spinnerBPPostion = 0;

            spinnerBPCode.clear();
            spinnerBPName.clear();

            // The placeholder is added even when the request fails, so the spinner is never empty
            // and position 0 is always valid.
            spinnerBPCode.add("");
            spinnerBPName.add("사업 정보를 선택하세요");

            if (bl) {
                mBPList.parserJSON();
                if (mBPList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> listItem = mBPList.getListItem();
                    for (int i = 0; i < listItem.size(); i++) {
                        // A missing id or bmName in any entry throws NullPointerException through
                        // requireNonNull.
                        if (!ObjectUtils.isEmpty(mItem.getBmID()) && mItem.getBmID().equals(Objects.requireNonNull(listItem.get(i).get("id")).toString()))
                            spinnerBPPostion = i + 1;
                        spinnerBPCode.add(Objects.requireNonNull(listItem.get(i).get("id")).toString());
                        spinnerBPName.add(Objects.requireNonNull(listItem.get(i).get("bmName")).toString());
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerBPName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBM.setAdapter(adapter);
            spinnerBM.setSelection(spinnerBPPostion);

            // Writes the selected entry back so mItem matches the spinner before onItemSelected
            // runs. With no match, this resets the business id to the empty placeholder code.
            mItem.setBmID(spinnerBPCode.get(spinnerBPPostion));
            mItem.setBmName(spinnerBPName.get(spinnerBPPostion));
        }
    }

    /**
     * Fetches the regions for a business id and rebuilds the region spinner, mirroring BMListTask.
     */
    public class RegionListTask extends HttpUtils.ThreadTask<String, Boolean>{

        @Override
        protected void onPreExecute() {
            
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mRegionList = new apiGetSmokeRegionList(context, strings);
            return mRegionList.httpRequest(0);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Boolean bl) {
            // Follows the same i+1 mapping as the business list: 0 unless mItem's region id
            // matches a fetched entry.
            int regionPostion = 0;

            spinnerRegionCode.clear();
            spinnerRegionName.clear();

            spinnerRegionCode.add("");
            spinnerRegionName.add("처리분구를 선택하세요");

            if (bl) {
                mRegionList.parserJSON();
                if (mRegionList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> listItem = mRegionList.getListItem();
                    for (int i = 0; i < listItem.size(); i++) {
                        if (!ObjectUtils.isEmpty(mItem.getRegionID()) && mItem.getRegionID().equals(Objects.requireNonNull(listItem.get(i).get("id")).toString()))
                            regionPostion = i + 1;
                        spinnerRegionCode.add(Objects.requireNonNull(listItem.get(i).get("id")).toString());
                        spinnerRegionName.add(Objects.requireNonNull(listItem.get(i).get("regionName")).toString());
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerRegionName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRegion.setAdapter(adapter);
            spinnerRegion.setSelection(regionPostion);

            // With no match, this resets the region id to the empty placeholder code.
            mItem.setRegionID(spinnerRegionCode.get(regionPostion));
            mItem.setRegionName(spinnerRegionName.get(regionPostion));

            // Persists the item and marks the refresh done. This is the last step of the chain
            // that doUISetting starts, so isDataChange turns true here.
            ObjectUtils.setSmokeInfoPref(context, mItem);
            setDataChangeState(false);
        }
    }

    /**
     * Loads one stored record by smoke id into mItem, persists it and redraws the form. The redraw
     * refetches the lists and selects the loaded region if the current business offers it.
     */
    public class GetSmokeMstTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... smokeIDs) {
            mGetSmokeMst = new apiGetSmokeMst(context, smokeIDs);
            return mGetSmokeMst.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean bl) {
            if (bl) {
                mGetSmokeMst.parserJSON();
                if(mGetSmokeMst.getResultCode().equals("OK")) {
                    // Result codes other than OK and NOK, and a failed request, leave mItem
                    // untouched without any message.
                    Map<String, Object> resultMap = mGetSmokeMst.getMapItems();
                    // The smoke id comes from the response getter rather than the map. Each map
                    // key must be present, or requireNonNull throws.
                    mItem.setSmokeID(mGetSmokeMst.getSmokeId());
                    mItem.setIdNo(Objects.requireNonNull(resultMap.get("idNo")).toString());
                    mItem.setCheckLength(Objects.requireNonNull(resultMap.get("checkLength")).toString());
                    mItem.setWorkDT(Objects.requireNonNull(resultMap.get("workDT")).toString());
                    mItem.setManholeNo(Objects.requireNonNull(resultMap.get("manholeNo")).toString());
                    mItem.setManholeAddr(Objects.requireNonNull(resultMap.get("manholeAddr")).toString());
                    mItem.setRegionID(Objects.requireNonNull(resultMap.get("regionId")).toString());
                    mItem.setPhotoPath(Objects.requireNonNull(resultMap.get("photoPath")).toString());

                    ObjectUtils.setSmokeInfoPref(context, mItem);
                    doUISetting();
                } else if (mGetSmokeMst.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mGetSmokeMst.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Fetches the records of one region and shows them in the ID_NO picker.
     */
    public class IdNoListTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... regionID) {
            mIdNoList = new apiGetSmokeList(context, regionID);
            return mIdNoList.httpRequest(0);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Boolean bl) {
            // Returns early once the fragment is detached, because getString and the dialogs below
            // need an attached fragment.
            if (!isAdded()) return;
            // Created once and then reused across searches.
            if(ObjectUtils.isEmpty(mIdNoPickerAdapter))
                mIdNoPickerAdapter = new SmokeIdNoListViewAdapter();

            if (bl) {
                // Cleared before each successful response so results do not pile up across
                // searches; a failed request leaves the previous rows in place.
                mIdNoPickerAdapter.clearItem();
                mIdNoList.parserJSON();
                if (mIdNoList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> listItem = mIdNoList.getListItem();
                    for (int i = 0; i < listItem.size(); i++)
                        mIdNoPickerAdapter.addItem(Objects.requireNonNull(listItem.get(i).get("id")).toString(),
                                Objects.requireNonNull(listItem.get(i).get("idNo")).toString(),
                                Objects.requireNonNull(listItem.get(i).get("manholeNo")).toString());
                    showIdNoListDialog();
                } else if (mIdNoList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mIdNoList.getResultReason(), 0);
                    alertDialog.show();
                }
            } else {
                // A failed request shows the not-found message instead of the picker.
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0);
                alertDialog.show();
            }
        }
    }

    /**
     * Sends the form values to the server as a new record or an update, keyed by the smoke id
     * passed first.
     */
    public class OnSaveTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
            
        }

        @Override
        protected Boolean doInBackground(String... regesMst) {
            mRegSmokeMst = new apiRegSmokeMst(context, regesMst);
            return mRegSmokeMst.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean bl) {
            if (bl) {
                mRegSmokeMst.parserJSON();
                if(mRegSmokeMst.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, "저장 완료", 0);
                    alertDialog.show();

                    // The server's result reason is passed on as the smoke id to reload. That
                    // gives mItem the stored id and switches the button label to 변경.
                    new GetSmokeMstTask().execute(mRegSmokeMst.getResultReason());
                } else if (mRegSmokeMst.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mRegSmokeMst.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Starts false. It is true only after RegionListTask has completed since the last doUISetting,
     * and false while a refresh is in progress.
     */
    public boolean getDataChangeState() {
        return isDataChange;
    }

    /**
     * Stores the negation of state: doUISetting passes true, so the flag becomes false, and
     * RegionListTask passes false, so it becomes true.
     */
    public void setDataChangeState(boolean state) {
        isDataChange = !state;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume redraws from mItem and refetches both lists, so returning to the tab shows
        // the persisted record.
        doUISetting();
    }

    /**
     * onStop, onPause and onDestroy only delegate to the superclass; the item is persisted by the
     * tasks, not in these callbacks.
     */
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
    }
}
