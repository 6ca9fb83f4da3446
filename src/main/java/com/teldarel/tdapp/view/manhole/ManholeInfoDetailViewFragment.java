/*
 * Shows and edits the details of one manhole record (numbers, sizes, depth, survey date, business
 * and region) and sends it to a server to save it. The form is bound to a single ManholeInfoItem
 * kept in mItem. onResume calls doUISetting, which loads that item and the auth info from
 * preferences, fills the views and starts the business-list request. The business spinner's
 * selection starts the region-list request, and that request's completion writes mItem back to
 * preferences. The search, save and new buttons each change mItem and then call doUISetting again
 * to redraw the form. The spinner code and name lists are static, so every instance shares them.
 */
package com.teldarel.tdapp.view.manhole;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.manhole.ManholeInfoItem;
import com.teldarel.tdapp.adapter.manhole.ManholeNoPickerAdapter;
import com.teldarel.tdapp.api.manhole.apiGetManholeBPList;
import com.teldarel.tdapp.api.manhole.apiGetManholeList;
import com.teldarel.tdapp.api.manhole.apiGetManholeRegionList;
import com.teldarel.tdapp.api.manhole.apiRegManholeMst;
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
 * Fragment holding the manhole form; it is also the selection listener for all three of its
 * spinners.
 */
public class ManholeInfoDetailViewFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    final String TAG = "app.example";

    /**
     * Static and set to the host activity in onCreateView, so it is shared by every instance; the
     * tasks, dialogs and preference helpers all read it.
     */
    private static Context context;

    private AlertCustomDialog alertDialog;

    private Spinner spinnerManholeInsideUnit, spinnerManholeBM, spinnerManholeRegion;

    /**
     * Parallel lists: index k of a code list matches index k of its name list and position k of
     * its spinner, and onItemSelected reads both by that position. Index 0 of the business and
     * region lists is always a placeholder whose code is "".
     */
    private static final List<String> spinnerBPCode = new ArrayList<>();
    private static final List<String> spinnerBPName = new ArrayList<>();

    private static final List<String> spinnerRegionCode = new ArrayList<>();
    private static final List<String> spinnerRegionName = new ArrayList<>();

    private static final List<String> spinnerInsideUnitCode = new ArrayList<>();
    private static final List<String> spinnerInsideUnit = new ArrayList<>();

    private EditText editManholeDepth, editManholeInsideSize, editManholeCapSize, editManholeNo, editManholeMapNo, editManholeWorkDT;

    private Button btnManholeInfoSave;


    /**
     * Created on the first successful manhole-number search and reused after that, so the picker
     * dialog always shows the latest list.
     */
    private ManholeNoPickerAdapter mManholeNoPickerAdapter = null;


    private ServiceAuthInfoItem mAuthItem;
    /**
     * Working record behind the form. The code treats an ID of "0" as an unsaved record: the save
     * button reads "저장" and an empty work date defaults to today. Saving replaces the ID with the
     * one the server returns.
     */
    private ManholeInfoItem mItem;


    private apiGetManholeList mManholeList;
    private apiGetManholeBPList mBPList;
    private apiGetManholeRegionList mRegionList;


    private apiRegManholeMst mRegManholeMst;

    /**
     * Reset by doUISetting and set again only when the region list finishes, so it is true only
     * after a full refresh has completed.
     */
    private boolean isDataChange = false;

    public boolean getDataChangeState() { return this.isDataChange; }

    /**
     * Stores the opposite of its argument: passing true clears the flag and passing false sets it.
     */
    public void setDataChangeState(boolean state) { this.isDataChange = !state;}


    /**
     * Only looks up the views and attaches listeners here. The values are filled in later by
     * doUISetting from onResume, because mItem may still be null when this runs.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_manhole_main_info, container, false);

        // Read once when the view is created, so the date picker always opens on that day, not on
        // the date already in the field.
        final Calendar mCalendar = Calendar.getInstance();

        context = getActivity();

        spinnerManholeRegion = (Spinner) view.findViewById(R.id.spinnerManholeRegion);
        spinnerManholeRegion.setOnItemSelectedListener(this);


        spinnerManholeBM = (Spinner) view.findViewById(R.id.spinnerManholeBM);
        spinnerManholeBM.setOnItemSelectedListener(this);


        spinnerManholeInsideUnit = (Spinner) view.findViewById(R.id.spinnerManholeInsideUnit);
        spinnerManholeInsideUnit.setOnItemSelectedListener(this);


        editManholeDepth = (EditText) view.findViewById(R.id.editManholeDepth);
        editManholeInsideSize = (EditText) view.findViewById(R.id.editManholeInsideSize);
        editManholeCapSize = (EditText) view.findViewById(R.id.editManholeCapSize);
        editManholeNo = (EditText) view.findViewById(R.id.editManholeNo);
        editManholeMapNo = (EditText) view.findViewById(R.id.editManholeMapNo);

        editManholeDepth.setHint("맨홀 깊이를 입력하세요");
        editManholeInsideSize.setHint("맨홀 내부 크기를 입력하세요");
        editManholeCapSize.setHint("맨홀 뚜껑 크기를 입력하세요");
        editManholeNo.setHint("맨홀 번호를 입력하세요");
        editManholeMapNo.setHint("도면번호 입력");


        editManholeWorkDT = (EditText) view.findViewById(R.id.editManholeWorkDT);
        // The picker shows the date with dashes for display, but stores it in mItem without
        // separators.
        editManholeWorkDT.setOnClickListener(v -> {
                                                    DatePickerDialog dialog = new DatePickerDialog(
                                                                                     context,
                                                                                     (view1,year,month, day) -> {
                                                                                         // DatePicker months are zero-based, so a picked
                                                                                         // month of 0 is stored and shown as "01".
                                                                                         int imonth = month + 1;
                                                                                         editManholeWorkDT.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", year, imonth, day));
                                                                                         // Stored as yyyyMMdd, the same form doUISetting uses
                                                                                         // for its default date.
                                                                                         mItem.setManholeWorkDT(String.format(Locale.KOREA, "%04d%02d%02d", year, imonth, day));

                                                                                     },
                                                                                     mCalendar.get(Calendar.YEAR),
                                                                        mCalendar.get(Calendar.MONTH),
                                                                                     mCalendar.get(Calendar.DAY_OF_MONTH));

                                                          Date currentDate = new Date();

                                              // Dates after the moment of the click cannot be
                                              // picked.
                                              dialog.getDatePicker().setMaxDate(currentDate.getTime());
                                                             dialog.show();
                                                     });


        btnManholeInfoSave = (Button) view.findViewById(R.id.btnManholeInfoSave);
        btnManholeInfoSave.setOnClickListener(v -> {
                                                      // Copies the text fields into mItem first, because
                                                      // validationCheck and the request read mItem, not
                                                      // the views. The spinner values are already in mItem
                                                      // through onItemSelected.
                                                      mItem.setManholeMapNo(editManholeMapNo.getText().toString());
                                                      mItem.setManholeNo(editManholeNo.getText().toString());
                                                      mItem.setManholeCapSize(editManholeCapSize.getText().toString());
                                                      mItem.setManholeInsideSize(editManholeInsideSize.getText().toString());
                                                      mItem.setManholeDepth(editManholeDepth.getText().toString());

                                                      if (validationCheck()) {

                                                          // The order of these arguments is the order
                                                          // apiRegManholeMst receives. The literal "0000" is
                                                          // passed through unchanged in the ninth position,
                                                          // and the business code is not sent.
                                                          new OnSaveTask().execute(mItem.getManholeID(),
                                                                                   mItem.getManholeMapNo(),
                                                                                   mItem.getManholeNo(),
                                                                                   mItem.getManholeCapSize(),
                                                                                   mItem.getManholeInsideUnitCode(),
                                                                                   mItem.getManholeInsideSize(),
                                                                                   mItem.getManholeDepth(),
                                                                                   mItem.getManholeWorkDT(false),
                                                                "0000",
                                                                                   mItem.getManholeRegionCode());
                                                      }
                                                  }
        );

        Button btnManholeNoSearch = (Button) view.findViewById(R.id.btnManholeNoSearch);
        btnManholeNoSearch.setOnClickListener(v -> {

                 // A search needs both a business and a region code. It checks them in that order
                 // and shows only the first missing one.
                 if( mItem.getManholeBMCode().equals("") )
                 {
                     alertDialog = new AlertCustomDialog(context, "사업을 선택하세요",0);
                     alertDialog.show();
                 }
                else if( mItem.getManholeRegionCode().equals("") )
                 {
                     alertDialog = new AlertCustomDialog(context, "처리구역을 선택하세요",0);
                     alertDialog.show();
                 }
                else
                 {
                     // The search is limited to the selected region; its results open the picker
                     // dialog.
                     new ManholeNoListTask().execute(mItem.getManholeRegionCode());

                 }
        });

        Button btnManholeInfoNew = (Button) view.findViewById(R.id.btnManholeInfoNew);
        // Asks for confirmation before resetting the form. Both answers redraw the form, but only
        // "예" discards the entered values.
        btnManholeInfoNew.setOnClickListener(v -> new AlertDialog.Builder(context)
                    .setIcon(R.mipmap.icons8_male_user_40)
                    .setTitle("신규 맨홀정보 추가")
                    .setMessage("입력된 정보를 초기화 하시겠습니까")
                    .setPositiveButton("예",
                                   (DialogInterface dialog, int which) -> {
                                                                               // Clears every field of mItem. The empty ID and work
                                                                               // date are then handled by doUISetting.
                                                                               mItem.clearItems();
                                                                               doUISetting();
                                                                               dialog.dismiss();
                                                                         })

                    .setNegativeButton("아니오",
                                           (DialogInterface dialog, int which) -> {
                                                                                       // Keeps all entered values but marks the record as
                                                                                       // unsaved, so the next save is sent with ID "0" and
                                                                                       // the button reads "저장".
                                                                                       mItem.setManholeID("0");
                                                                                       doUISetting();
                                                                                       dialog.cancel();
                                                                                 })

                    .create()
                    .show());

        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the form every time the fragment returns to the foreground, which also reloads
        // the business and region lists.
        doUISetting();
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

    }

    private void doUISetting() {

        // Clears isDataChange; ManholeRegionListTask sets it again when the refresh chain
        // finishes.
        setDataChangeState(true);

        // Loaded only when not yet held, so later calls reuse the same auth info.
        if (ObjectUtils.isEmpty(mAuthItem)) {

            mAuthItem = new ServiceAuthInfoItem();
            mAuthItem = ObjectUtils.getServiceAuthPref(context);

        }

        // Read from preferences only once; after that the in-memory item wins, including changes
        // the preferences do not hold yet.
        if (ObjectUtils.isEmpty(mItem)) {

            mItem = new ManholeInfoItem();
            mItem = ObjectUtils.getManholePref(context);
        }

        // Only an unsaved record with no work date gets today's date in yyyyMMdd form; a loaded
        // record keeps its own date.
        if (mItem.getManholeID().equals("0")) {

            if( mItem.getManholeWorkDT(false).equals("") ) {

                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

                Date date = new Date(System.currentTimeMillis());

                mItem.setManholeWorkDT(dateFormat.format(date));
            }
        }

        // Overwrites whatever is typed in the fields with mItem's values, so unsaved typing is
        // lost on every refresh.
        editManholeMapNo.setText(mItem.getManholeMapNo());
        editManholeNo.setText(mItem.getManholeNo());
        editManholeCapSize.setText(mItem.getManholeCapSize());
        editManholeInsideSize.setText(mItem.getManholeInsideSize());
        editManholeDepth.setText(mItem.getManholeDepth());
        editManholeWorkDT.setText(mItem.getManholeWorkDT(true));

        // Rebuilds the unit spinner and may rewrite the unit code in mItem.
        setManholeInsideUnit();

        editManholeMapNo.requestFocus();


        // The label follows the ID: "0" gives "저장", any other ID gives "변경".
        if( mItem.getManholeID().equals("0") )
            btnManholeInfoSave.setText("저장");
        else
            btnManholeInfoSave.setText("변경");

        // Starts the chain business list, then business selection, then region list, then save to
        // preferences. It runs on every refresh.
        new ManholeBMListTask().execute(mAuthItem.getCompanyId());
    }


    /**
     * Checks every field without stopping at the first failure, so several empty fields open
     * several alert dialogs; alertDialog then holds only the last one. It returns true only when
     * all eight values are non-empty.
     */
    private boolean validationCheck() {

        boolean result = true;


        if (mItem.getManholeBMCode().equals("")) {

            alertDialog = new AlertCustomDialog(context, "사업을 선택하세요", 0);
            alertDialog.show();
            result = false;
        }

        if (mItem.getManholeRegionCode().equals("")) {

            alertDialog = new AlertCustomDialog(context, "처리구역을 선택하세요", 0);
            alertDialog.show();
            result = false;
        }


        if (mItem.getManholeMapNo().equals("")) {

            alertDialog = new AlertCustomDialog(context, "도면번호를 입력하세요", 0);
            alertDialog.show();
            result = false;
        }

        if (mItem.getManholeNo().equals("")) {

            alertDialog = new AlertCustomDialog(context, "맨홀번호를 입력하세요", 0);
            alertDialog.show();
            result = false;
        }


        if (mItem.getManholeCapSize().equals("")) {

            alertDialog = new AlertCustomDialog(context, "맨홀뚜껑 크기를 입력하세요", 0);
            alertDialog.show();
            result = false;
        }

        if (mItem.getManholeInsideSize().equals("")) {

            alertDialog = new AlertCustomDialog(context, "맨홀내부 크기를 입력하세요", 0);
            alertDialog.show();
            result = false;
        }


        if (mItem.getManholeDepth().equals("")) {

            alertDialog = new AlertCustomDialog(context, "맨홀 깊이를 입력하세요", 0);
            alertDialog.show();
            result = false;
        }


        if (mItem.getManholeWorkDT(false).equals("")) {

            alertDialog = new AlertCustomDialog(context, "조사일자를 입력하세요", 0);
            alertDialog.show();
            result = false;
        }

        return result;
    }

    /**
     * Lists the search results from mManholeNoPickerAdapter. Picking a row loads that manhole into
     * the form.
     */
    private void showManholeNoListDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = getLayoutInflater().inflate(R.layout.fragment_manhole_no_picker, null);
        builder.setView(view);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        final AlertDialog dialog = builder.create();
        listView.setAdapter(mManholeNoPickerAdapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
                    // Copies every listed field of the chosen row into mItem. The business code is
                    // not in the row, so the current business selection stays.
                    mItem.setManholeID(mManholeNoPickerAdapter.getItem(position).getManholeID());
                    mItem.setManholeNo(mManholeNoPickerAdapter.getItem(position).getManholeNo());
                    mItem.setManholeMapNo(mManholeNoPickerAdapter.getItem(position).getManholeMapNo());
                    mItem.setManholeCapSize(mManholeNoPickerAdapter.getItem(position).getManholeCapSize());
                    mItem.setManholeInsideSize(mManholeNoPickerAdapter.getItem(position).getManholeInsideSize());
                    mItem.setManholeInsideUnitCode(mManholeNoPickerAdapter.getItem(position).getManholeInsideUnitCode());
                    mItem.setManholeDepth(mManholeNoPickerAdapter.getItem(position).getManholeDepth());
                    mItem.setManholeWorkDT(mManholeNoPickerAdapter.getItem(position).getManholeWorkDT());
                    mItem.setManholeRegionCode(mManholeNoPickerAdapter.getItem(position).getManholeRegionCode());

                    // Redraws the form with the picked record. Its non-"0" ID switches the button
                    // to "변경", and the business and region lists reload so the row's region can be
                    // selected.
                    doUISetting();

                    dialog.dismiss();
                });
        Button btnClose = (Button) view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> { dialog.dismiss(); });

        // Back and outside touches do not close it; only the close button or a pick does.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();
    }

    /**
     * Loads the business list for the company passed in and rebuilds the business spinner, then
     * selects the entry matching mItem's current business code.
     */
    public class ManholeBMListTask extends HttpUtils.ThreadTask<String, Boolean> {
        /**
         * This field shadows the fragment's mBPList, so the request is kept only inside the task.
         */
        private apiGetManholeBPList mBPList;


        protected Boolean doInBackground(final String... params){


            mBPList = new  apiGetManholeBPList(context, params);
            return mBPList.httpRequest(0);

        }

        protected void onPreExecute(){}

        protected void onPostExecute(final Boolean success) {

                // Stays 0 (the placeholder) when the request fails, the result is not "OK" or no
                // entry matches.
                int selectIndex = 0;

            spinnerBPCode.clear();
            spinnerBPName.clear();

            // The placeholder is added before the result check, so even a failed request leaves a
            // one-entry spinner.
            spinnerBPCode.add("");
            spinnerBPName.add("사업정보를 선택하세요");

            if (success) {

                mBPList.parserJSON();

                if (mBPList.getResultCode().equals("OK")) {

                    List<Map<String, Object>> bpList = mBPList.getListItem();

                    for (int i = 0; i < bpList.size(); i++) {

                        // Server entry i sits at spinner position i + 1 because of the
                        // placeholder; a match on the third entry (i = 2) gives position 3.
                        if( !ObjectUtils.isEmpty(mItem.getManholeBMCode()) &&
                            mItem.getManholeBMCode().equals(Objects.requireNonNull(bpList.get(i).get("id")).toString()) )
                        {
                            selectIndex = i + 1;

                        }

                        spinnerBPCode.add(Objects.requireNonNull(bpList.get(i).get("id")).toString());
                        spinnerBPName.add(Objects.requireNonNull(bpList.get(i).get("bmName")).toString());

                    }
                } else if (mBPList.getResultCode().equals("NOK")) {

                    alertDialog = new AlertCustomDialog(context, mBPList.getResultReason(), 0);
                    alertDialog.show();

                }
            }


            ArrayAdapter<String> spinnerBPAdapter = new ArrayAdapter<>(context,
                                                                      android.R.layout.simple_spinner_item,
                                                                                        spinnerBPName);

            spinnerBPAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerManholeBM.setAdapter(spinnerBPAdapter);
            // The region list is loaded only from onItemSelected for this spinner, so the refresh
            // chain continues only when the spinner reports this selection.
            spinnerManholeBM.setSelection(selectIndex);


            // Writes the selected code back so that no match resets mItem to the placeholder's
            // empty code.
            mItem.setManholeBMCode(spinnerBPCode.get(selectIndex));
            mItem.setManholeBM(spinnerBPName.get(selectIndex));

        }

    }

    /**
     * Loads the regions for the business code passed in, rebuilds the region spinner, selects the
     * entry matching mItem's region code and stores mItem in preferences.
     */
    public class ManholeRegionListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetManholeRegionList mRegionList;

        protected Boolean doInBackground(final String... params) {

            mRegionList = new apiGetManholeRegionList(context, params);

            return mRegionList.httpRequest(0);

        }

        protected void onPreExecute() {
        }

        protected void onPostExecute(final Boolean success) {
            int selectIndex = 0;

            spinnerRegionCode.clear();
            spinnerRegionName.clear();

            spinnerRegionCode.add("");
            spinnerRegionName.add("처리구역을 선택하세요");

            if (success) {

                mRegionList.parserJSON();

                if (mRegionList.getResultCode().equals("OK")) {

                    List<Map<String, Object>> regionList = mRegionList.getListItem();

                    for (int i = 0; i < regionList.size(); i++) {

                        if( !ObjectUtils.isEmpty(mItem.getManholeRegionCode()) &&
                                 mItem.getManholeRegionCode().equals(Objects.requireNonNull(regionList.get(i).get("id")).toString()) )
                        {
                            selectIndex = i+1;
                        }


                        spinnerRegionCode.add(Objects.requireNonNull(regionList.get(i).get("id")).toString());
                        spinnerRegionName.add(Objects.requireNonNull(regionList.get(i).get("regionName")).toString());
                    }

                } else if (mRegionList.getResultCode().equals("NOK")) {

                    alertDialog = new AlertCustomDialog(context, mRegionList.getResultReason(), 0);
                    alertDialog.show();

                }
            }


            ArrayAdapter<String> spinnerRegionAdapter = new ArrayAdapter<>(  context,
                                                                             android.R.layout.simple_spinner_item,
                                                                                               spinnerRegionName);

            spinnerRegionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerManholeRegion.setAdapter(spinnerRegionAdapter);
            spinnerManholeRegion.setSelection(selectIndex);

            // As with the business list, no match leaves position 0 and an empty region code, so a
            // region from another business is not kept.
            mItem.setManholeRegionCode(spinnerRegionCode.get(selectIndex));
            mItem.setManholeRegion(spinnerRegionName.get(selectIndex));

            // The only place this file writes mItem to preferences, so values changed after the
            // last region load are held only in memory.
            ObjectUtils.setManholePref(context, mItem);

            // Passing false sets isDataChange to true, which marks the end of the refresh chain.
            setDataChangeState(false);

        }

    }

    /**
     * Searches manholes in a region and opens the picker dialog with the results. It stores its
     * request in the fragment's mManholeList.
     */
    public class ManholeNoListTask extends HttpUtils.ThreadTask<String, Boolean> {

        protected Boolean doInBackground(final String... params) {


            mManholeList = new apiGetManholeList(context, params);
            return mManholeList.httpRequest(0);

        }

        protected void onPreExecute() {

        }

        protected void onPostExecute(final Boolean success) {
            // Stops if the fragment is no longer attached, because the dialog and getString need a
            // live fragment.
            if (!isAdded()) return;

            if (ObjectUtils.isEmpty(mManholeNoPickerAdapter)) {

                mManholeNoPickerAdapter = new ManholeNoPickerAdapter();
            }

            if (success) {

                // The old results are cleared only after a successful request, so a failed request
                // leaves the previous list in the adapter.
                mManholeNoPickerAdapter.clearItem();

                mManholeList.parserJSON();

                if (mManholeList.getResultCode().equals("OK")) {

                    List<Map<String, Object>> mManholeNoList = mManholeList.getListItem();

                    for (int i = 0; i < mManholeNoList.size(); i++) {

                        // Every key must be present in each result row; requireNonNull throws
                        // NullPointerException on a missing one.
                        mManholeNoPickerAdapter.addItem(Objects.requireNonNull(mManholeNoList.get(i).get("id")).toString(),
                                Objects.requireNonNull(mManholeNoList.get(i).get("manholeNo")).toString(),
                                Objects.requireNonNull(mManholeNoList.get(i).get("mapNo")).toString(),
                                Objects.requireNonNull(mManholeNoList.get(i).get("capSize")).toString(),
                                Objects.requireNonNull(mManholeNoList.get(i).get("insideSize")).toString(),
                                Objects.requireNonNull(mManholeNoList.get(i).get("insideUnit")).toString(),
                                Objects.requireNonNull(mManholeNoList.get(i).get("depth")).toString(),
                                Objects.requireNonNull(mManholeNoList.get(i).get("workDT")).toString(),
                                Objects.requireNonNull(mManholeNoList.get(i).get("regionId")).toString());
                    }

                    // The dialog opens only for an "OK" result, even if that result has no rows.
                    showManholeNoListDialog();

                } else if (mManholeList.getResultCode().equals("NOK")) {

                    alertDialog = new AlertCustomDialog(context, mManholeList.getResultReason(), 0);
                    alertDialog.show();
                }
            } else {

                // Shown when the request itself fails. A result code other than "OK" or "NOK"
                // shows nothing.
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0);
                alertDialog.show();
            }
        }

    }

        /**
         * Maps the spinner position to the code and name lists by the same index, so those lists
         * must still match the spinner's adapter when this is called.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int selectIndex, long id) {


            if (parent.getId() == R.id.spinnerManholeRegion) {

                mItem.setManholeRegionCode(spinnerRegionCode.get(selectIndex));
                mItem.setManholeRegion(spinnerRegionName.get(selectIndex));

            } else if (parent.getId() == R.id.spinnerManholeBM) {

                mItem.setManholeBMCode(spinnerBPCode.get(selectIndex));
                mItem.setManholeBM(spinnerBPName.get(selectIndex));

                // Each business selection reloads the regions for that business. The placeholder's
                // empty code is also sent.
                new ManholeRegionListTask().execute(mItem.getManholeBMCode());

            } else if (parent.getId() == R.id.spinnerManholeInsideUnit) {

                mItem.setManholeInsideUnitCode(spinnerInsideUnitCode.get(selectIndex));
                mItem.setManholeInsideUnit(spinnerInsideUnit.get(selectIndex));
            }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Rebuilds the fixed two-entry unit list and selects the entry for mItem's unit code.
     */
    private void setManholeInsideUnit() {

        int selectIndex = 0;

        spinnerInsideUnit.clear();
        spinnerInsideUnitCode.clear();


        spinnerInsideUnitCode.add("1");
        spinnerInsideUnit.add("ø");

        spinnerInsideUnitCode.add("2");
        spinnerInsideUnit.add("mm\u00B2");


        ArrayAdapter<String> insideUnitSpinnerAdapter =   new ArrayAdapter<>(   context,
                                                                                android.R.layout.simple_spinner_item,
                                                                                                  spinnerInsideUnit);

        insideUnitSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerManholeInsideUnit.setAdapter(insideUnitSpinnerAdapter);


        // Only code "1" selects position 0; any other value, including "", selects position 1, and
        // the lines below then change mItem's code to "2".
        if( !mItem.getManholeInsideUnitCode().equals("1") )
        {
            selectIndex = 1;
        }

        spinnerManholeInsideUnit.setSelection(selectIndex);
        
        
        // Writes the chosen entry back so that mItem always holds either "1" or "2" after this
        // call.
        mItem.setManholeInsideUnit(spinnerInsideUnit.get(selectIndex));
        mItem.setManholeInsideUnitCode(spinnerInsideUnitCode.get(selectIndex));

    }

    /**
     * Sends the record in the order given by the save button and, on "OK", takes the returned
     * reason text as the new manhole ID.
     */
    public class OnSaveTask extends HttpUtils.ThreadTask<String, Boolean> {


        protected Boolean doInBackground(final String... params){

            mRegManholeMst = new apiRegManholeMst( context, params);

            return mRegManholeMst.httpRequest(0);

        }

        protected void onPreExecute(){

        }


        protected void onPostExecute(final Boolean success) {


            if(success)
            {
                mRegManholeMst.parserJSON();

                if(mRegManholeMst.getResultCode().equals("OK")) {

                    // On success the result reason holds the saved ID. Setting it before
                    // doUISetting turns the button label to "변경".
                    mItem.setManholeID(mRegManholeMst.getResultReason());

                    alertDialog = new AlertCustomDialog(context, "저장 완료", 0);
                    alertDialog.show();

                    doUISetting();

                }
                else if( mRegManholeMst.getResultCode().equals("NOK") )
                {
                    alertDialog = new AlertCustomDialog(context, mRegManholeMst.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }

    }

}
