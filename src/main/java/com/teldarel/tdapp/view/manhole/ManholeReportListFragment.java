/*
 * Lists manholes and report files for one business and treatment region, and lets the user make,
 * download or delete reports and delete or open manholes. Each background task sends one request
 * and handles its answer in onPostExecute, often by starting the next task. On resume, the
 * business list loads, then the region list for the chosen business. Picking a region loads its
 * manholes, and that load then fetches the report state. The shared ManholeInfoItem mItem carries
 * the chosen business, region and manhole between these steps. The download URLs hold "-" until a
 * report file is known.
 */
package com.teldarel.tdapp.view.manhole;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teldarel.tdapp.MenuActivity;
import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.manhole.ManholeInfoItem;
import com.teldarel.tdapp.adapter.manhole.ManholeReportAdapter;
import com.teldarel.tdapp.api.manhole.apiDeleteManhole;
import com.teldarel.tdapp.api.manhole.apiDeleteManholeReport;
import com.teldarel.tdapp.api.manhole.apiGetManholeBPList;
import com.teldarel.tdapp.api.manhole.apiGetManholeById;
import com.teldarel.tdapp.api.manhole.apiGetManholeList;
import com.teldarel.tdapp.api.manhole.apiGetManholeRegionList;
import com.teldarel.tdapp.api.manhole.apiGetManholeReport;
import com.teldarel.tdapp.api.manhole.apiMakeManholeReport;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.dialog.LoadingDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Registers itself as the back-press listener of its MenuActivity, as the list-row button listener
 * of its adapter, and as the selection listener of both spinners.
 */
public class ManholeReportListFragment extends Fragment
        implements MenuActivity.OnBackPressedListener, ManholeReportAdapter.ListBtnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Set from getActivity() in onCreateView; every task and dialog uses it, so tasks started
     * before the view exists would have no context.
     */
    private Context context;
    final String TAG = "tdapp.example";
    /**
     * Loaded from preferences in doSearch. The report buttons read its auth flag and company name,
     * and the business list is requested with its company id.
     */
    private ServiceAuthInfoItem mAuthItem;
    private apiGetManholeById mManholeDetail;
    private apiGetManholeBPList mBPList;
    private apiGetManholeRegionList mRegionList;
    private apiDeleteManhole mDeleteManhole;
    private apiDeleteManholeReport mDeleteReport;
    private apiMakeManholeReport mMakeReport;
    /**
     * Working selection: business code, region code and clicked manhole id. Spinner callbacks and
     * task results write to it, and later tasks read from it, so the order of those writes decides
     * what gets requested.
     */
    private ManholeInfoItem mItem;
    private ListView mListView;
    private ManholeReportAdapter mManholeReportAdapter = null;
    /**
     * Static, so every instance of this fragment shares these four lists. Index 0 of each pair is
     * always the placeholder code "0" and its prompt, so spinner position p maps to server item p
     * - 1.
     */
    private static final List<String> spinnerBPCode = new ArrayList<>();
    private static final List<String> spinnerBPName = new ArrayList<>();
    private static final List<String> spinnerRegionCode = new ArrayList<>();
    private static final List<String> spinnerRegionName = new ArrayList<>();
    private AlertCustomDialog alertDialog;
    /**
     * Either a full file URL or the sentinel "-". With "-", the matching button asks the server to
     * make the report instead of downloading it.
     */
    private String mPDFDownloadURL, mCSVDownloadURL;
    private Spinner spinnerManholeRegion, spinnerManholeBM;
    private Button btnManholePDF, btnManholeCSV;

    /**
     * Only logs; a back press gets no extra handling from this fragment.
     */
    @Override
    public void onBack() {
        Log.e(TAG, "onBack()");
    }

    /**
     * The host must be a MenuActivity: the cast fails with ClassCastException under any other
     * activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach()");
        ((MenuActivity) context).setOnBackPressedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manhole_report_list, container, false);
        context = getActivity();
        spinnerManholeRegion = view.findViewById(R.id.spinnerManholeRegion);
        spinnerManholeRegion.setOnItemSelectedListener(this);
        spinnerManholeBM = view.findViewById(R.id.spinnerManholeBM);
        spinnerManholeBM.setOnItemSelectedListener(this);
        mListView = view.findViewById(R.id.listView);
        // Copies the tapped row's manhole id into mItem, then fetches that manhole's details.
        // ManholeNoDetailTask opens the tab screen once the details arrive.
        mListView.setOnItemClickListener((parent, itemView, position, id) -> {
            mItem.setManholeID(mManholeReportAdapter.getItem(position).getManholeID());
            new ManholeNoDetailTask().execute(mItem.getManholeID());
        });
        btnManholePDF = view.findViewById(R.id.btnManholePDF);
        // An auth flag of "N" blocks report work. Otherwise a known URL downloads the file. With
        // the "-" sentinel, a PDF report is requested for the chosen region, but only once a real
        // region is picked.
        btnManholePDF.setOnClickListener(v -> {
            if (mAuthItem.getAuthGubun().equals("N")) {
                alertDialog = new AlertCustomDialog(context, "인증된 사용자만 보고서를 생성할 수 있습니다.", 0);
                alertDialog.show();
            } else {
                if (!mPDFDownloadURL.equals("-")) new DownloadFile().execute(mPDFDownloadURL);
                else {
                    // An empty code or "0" means the region spinner still shows its placeholder
                    // prompt, so there is nothing to report on.
                    if (ObjectUtils.isEmpty(mItem.getManholeRegionCode()) || mItem.getManholeRegionCode().equals("0")) {
                        alertDialog = new AlertCustomDialog(context, "처리구역을 선택 하세요", 0);
                        alertDialog.show();
                    } else
                        new MakeReportTask().execute(mItem.getManholeRegionCode(), mAuthItem.getCompanyName(), "PDF");
                }
            }
        });
        btnManholeCSV = view.findViewById(R.id.btnManholeCSV);
        // Same flow as the PDF button, but it reads mCSVDownloadURL and asks the server for a
        // "CSV" report.
        btnManholeCSV.setOnClickListener(v -> {
            if (mAuthItem.getAuthGubun().equals("N")) {
                alertDialog = new AlertCustomDialog(context, "인증된 사용자만 보고서를 생성할 수 있습니다.", 0);
                alertDialog.show();
            } else {
                if (!mCSVDownloadURL.equals("-")) new DownloadFile().execute(mCSVDownloadURL);
                else {
                    if (ObjectUtils.isEmpty(mItem.getManholeRegionCode()) || mItem.getManholeRegionCode().equals("0")) {
                        alertDialog = new AlertCustomDialog(context, "처리구역을 선택 하세요", 0);
                        alertDialog.show();
                    } else
                        new MakeReportTask().execute(mItem.getManholeRegionCode(), mAuthItem.getCompanyName(), "CSV");
                }
            }
        });
        Button btnManholeReportTrash = view.findViewById(R.id.btnManholeReportTrash);
        // Deletes the chosen region's report files on the server. ManholeReportTrashTask then
        // reloads the report state, which resets the buttons.
        btnManholeReportTrash.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(mItem.getManholeRegionCode()) || mItem.getManholeRegionCode().equals("0")) {
                alertDialog = new AlertCustomDialog(context, "처리구역을 선택 하세요", 0);
                alertDialog.show();
            } else new ManholeReportTrashTask().execute(mItem.getManholeRegionCode());
        });
        Button btnManholeReportRefresh = view.findViewById(R.id.btnManholeReportRefresh);
        // Reloads the report state for the region, which resets both buttons and URLs from the
        // server's answer.
        btnManholeReportRefresh.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(mItem.getManholeRegionCode()) || mItem.getManholeRegionCode().equals("0")) {
                alertDialog = new AlertCustomDialog(context, "처리구역을 선택 하세요", 0);
                alertDialog.show();
            } else new ManholeReportDetailTask().execute(mItem.getManholeRegionCode());
        });
        // Both buttons start in the "make a report" state until ManholeReportDetailTask finds
        // files.
        mPDFDownloadURL = "-";
        mCSVDownloadURL = "-";
        return view;
    }

    /**
     * Creates the auth item, working item and adapter only once, so a later resume keeps the
     * earlier business and region codes. Those codes let the spinners return to the same rows. The
     * list is emptied, then the business list chain starts.
     */
    private void doSearch() {
        if (ObjectUtils.isEmpty(mAuthItem)) {
            mAuthItem = new ServiceAuthInfoItem();
            // The freshly constructed item is replaced at once by the one read from preferences.
            mAuthItem = ObjectUtils.getServiceAuthPref(context);
        }
        if (ObjectUtils.isEmpty(mItem))
            mItem = new ManholeInfoItem();
        if (ObjectUtils.isEmpty(mManholeReportAdapter))
            mManholeReportAdapter = new ManholeReportAdapter(this);
        mManholeReportAdapter.clearItem();
        // Starts the chain: business list, then region list, then manholes through the spinner
        // callback.
        new ManholeBMListTask().execute(mAuthItem.getCompanyId());
    }

    /**
     * Asks the user to confirm before deleting the manhole in that row. Only "예" stores the row's
     * id in mItem and starts DeleteManholeTask, whose result reloads the list.
     */
    @Override
    public void onListBtnClick(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("삭제");
        builder.setMessage("선택된 (" + mManholeReportAdapter.getItem(position).getManholeNo() + ")를 삭제 하시겠습니까?").setCancelable(false).setPositiveButton("예",
                (dialog, id) -> {
                    mItem.setManholeID(mManholeReportAdapter.getItem(position).getManholeID());
                    new DeleteManholeTask().execute(mItem.getManholeID());
                    dialog.dismiss();
                }).setNegativeButton("아니오", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fires for both spinners and is told apart by view id. Placing the placeholder at index 0
     * means choosing it only clears the stored code and starts no request.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (parent.getId() == R.id.spinnerManholeRegion) {
            // Region choice: a real code loads that region's manholes, which in turn fetches the
            // report state.
            mItem.setManholeRegionCode(spinnerRegionCode.get(position));
            mItem.setManholeRegion(spinnerRegionName.get(position));
            if (!ObjectUtils.isEmpty(mItem.getManholeRegionCode()) && !mItem.getManholeRegionCode().equals("0")) {
                new ManholeListTask().execute(mItem.getManholeRegionCode());
            }
        } else if (parent.getId() == R.id.spinnerManholeBM) {
            // Business choice: a real code reloads the region list for that business.
            mItem.setManholeBMCode(spinnerBPCode.get(position));
            mItem.setManholeBM(spinnerBPName.get(position));
            if (!ObjectUtils.isEmpty(mItem.getManholeBMCode()) && !mItem.getManholeBMCode().equals("0")) {
                new ManholeRegionListTask().execute(mItem.getManholeBMCode());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Runs the full reload on every resume, so returning from the manhole tabs refreshes the
     * spinners and list.
     */
    @Override
    public void onResume() {
        super.onResume();
        doSearch();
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

    /**
     * Loads the businesses for the company, rebuilds the business spinner, and always goes on to
     * load regions for whichever code ends up selected.
     */
    public class ManholeBMListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mBPList = new apiGetManholeBPList(context, strings);
            return mBPList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Stays 0, the placeholder, unless the saved business code matches a returned id.
            int position = 0;
            spinnerBPCode.clear();
            spinnerBPName.clear();
            // The placeholder goes in before the request result is checked, so a failed request
            // still leaves a one-entry spinner and a "0" code.
            spinnerBPCode.add("0");
            spinnerBPName.add("사업정보를 선택하세요");
            if (result) {
                mBPList.parserJSON();
                if (mBPList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> ItemLists = mBPList.getListItem();
                    for (int i = 0; i < ItemLists.size(); i++) {
                        // Index i + 1 skips the placeholder. If mItem holds code "17" and the
                        // third returned item has id "17", i is 2 and position becomes 3.
                        if (!ObjectUtils.isEmpty(mItem.getManholeBMCode()) && mItem.getManholeBMCode().equals(Objects.requireNonNull(ItemLists.get(i).get("id")).toString())) {
                            position = i + 1;
                        }
                        spinnerBPCode.add(Objects.requireNonNull(ItemLists.get(i).get("id")).toString());
                        spinnerBPName.add(Objects.requireNonNull(ItemLists.get(i).get("bmName")).toString());
                    }
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerBPName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerManholeBM.setAdapter(adapter);
            // The code and name are also written straight into mItem, so the region request below
            // uses them without waiting for the selection callback.
            spinnerManholeBM.setSelection(position);
            mItem.setManholeBMCode(spinnerBPCode.get(position));
            mItem.setManholeBM(spinnerBPName.get(position));
            // Runs even with code "0"; the server answer then decides whether any regions appear.
            new ManholeRegionListTask().execute(mItem.getManholeBMCode());
        }
    }

    /**
     * Rebuilds the region spinner for the given business. It keeps the earlier region chosen when
     * its id is still present, and falls back to the placeholder otherwise.
     */
    public class ManholeRegionListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mRegionList = new apiGetManholeRegionList(context, strings);
            return mRegionList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            int position = 0;
            spinnerRegionCode.clear();
            spinnerRegionName.clear();
            // Placeholder row at index 0, as in the business list, so region positions are also
            // shifted by one.
            spinnerRegionCode.add("0");
            spinnerRegionName.add("처리구역을 선택하세요");
            if (result) {
                mRegionList.parserJSON();
                if (mRegionList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> ItemLists = mRegionList.getListItem();
                    for (int i = 0; i < ItemLists.size(); i++) {
                        // Same search as for businesses: a match at index i selects spinner
                        // position i + 1.
                        if (!ObjectUtils.isEmpty(mItem.getManholeRegionCode()) && mItem.getManholeRegionCode().equals(Objects.requireNonNull(ItemLists.get(i).get("id")).toString())) {
                            position = i + 1;
                        }
                        spinnerRegionCode.add(Objects.requireNonNull(ItemLists.get(i).get("id")).toString());
                        spinnerRegionName.add(Objects.requireNonNull(ItemLists.get(i).get("regionName")).toString());
                    }
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerRegionName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerManholeRegion.setAdapter(adapter);
            spinnerManholeRegion.setSelection(position);
            // A region that is no longer returned resets mItem to code "0", which turns off the
            // trash, refresh and make-report actions.
            mItem.setManholeRegionCode(spinnerRegionCode.get(position));
            mItem.setManholeRegion(spinnerRegionName.get(position));
        }
    }

    /**
     * Loads the manholes of one region into the list and then fetches that region's report state.
     */
    public class ManholeListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetManholeList mManholeList;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mManholeList = new apiGetManholeList(context, strings);
            return mManholeList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Stops if the fragment is detached, since getResources() below needs an attached
            // fragment.
            if (!isAdded()) return;
            mManholeReportAdapter.clearItem();
            if (result) {
                mManholeList.parserJSON();
                if (mManholeList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> ItemLists = mManholeList.getListItem();
                    for (int i = 0; i < ItemLists.size(); i++) {
                        // Each row gets the trash icon, which the adapter links to onListBtnClick,
                        // plus the manhole's id, region name, number, depth and map number. Any
                        // missing key throws NullPointerException.
                        mManholeReportAdapter.addItem(
                                ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_manhole_photo_trash, null),
                                Objects.requireNonNull(ItemLists.get(i).get("id")).toString(),
                                Objects.requireNonNull(ItemLists.get(i).get("regionName")).toString(),
                                Objects.requireNonNull(ItemLists.get(i).get("manholeNo")).toString(),
                                Objects.requireNonNull(ItemLists.get(i).get("depth")).toString(),
                                Objects.requireNonNull(ItemLists.get(i).get("mapNo")).toString());
                    }
                } else if (mManholeList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mManholeList.getResultReason(), 0);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0);
                alertDialog.show();
            }
            // The adapter is set again even after a failed request, so the list shows whatever
            // clearItem() left, an empty list.
            mListView.setAdapter(mManholeReportAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);
            // Report state is fetched only for a real region, after the list finishes, whatever
            // the list result was.
            if (!ObjectUtils.isEmpty(mItem.getManholeRegionCode()) && !mItem.getManholeRegionCode().equals("0")) {
                new ManholeReportDetailTask().execute(mItem.getManholeRegionCode());
            }
        }
    }

    /**
     * Resets both buttons to their plain icons and the "-" sentinel, then sets a URL only for
     * files the server names.
     */
    public class ManholeReportDetailTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetManholeReport mReportDetail;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mReportDetail = new apiGetManholeReport(context, strings);
            return mReportDetail.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // This reset runs before the result is checked, so a failed request leaves both
            // buttons in the "make a report" state.
            btnManholePDF.setBackgroundResource(R.mipmap.ic_manhole_pdf_un);
            btnManholeCSV.setBackgroundResource(R.mipmap.ic_manhole_csv_un);
            mPDFDownloadURL = "-";
            mCSVDownloadURL = "-";
            if (result) {
                mReportDetail.parserJSON();
                if (mReportDetail.getResultCode().equals("OK")) {
                    Map<String, Object> mapItems = mReportDetail.getMapItems();
                    // The server uses "-" as its "no file" name; any other value, a missing key
                    // included, counts as a file.
                    if (!Objects.equals(mapItems.get("pdfName"), "-")) {
                        btnManholePDF.setBackgroundResource(R.mipmap.ic_manhole_pdf);
                        // URL is the configured server base plus reportPath plus the file name,
                        // joined with no separator added. Base "B/", path "r/" and name "a.pdf"
                        // give "B/r/a.pdf".
                        mPDFDownloadURL = context.getResources().getString(R.string.webServerURL) + mapItems.get("reportPath") + mapItems.get("pdfName");
                    }
                    if (!Objects.equals(mapItems.get("csvName"), "-")) {
                        btnManholeCSV.setBackgroundResource(R.mipmap.ic_manhole_csv);
                        mCSVDownloadURL = context.getResources().getString(R.string.webServerURL) + mapItems.get("reportPath") + mapItems.get("csvName");
                    }
                } else if (mReportDetail.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mReportDetail.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Deletes the stored reports of one region. On "OK" it reloads report state so the buttons go
     * back to the make state.
     */
    public class ManholeReportTrashTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mDeleteReport = new apiDeleteManholeReport(context, strings);
            return mDeleteReport.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mDeleteReport.parserJSON();
                if (mDeleteReport.getResultCode().equals("OK")) {
                    // Reads the region from mItem when the answer arrives, not the region that was
                    // sent.
                    new ManholeReportDetailTask().execute(mItem.getManholeRegionCode());
                } else if (mDeleteReport.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteReport.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Deletes one manhole by id, then reloads the region's list.
     */
    public class DeleteManholeTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mDeleteManhole = new apiDeleteManhole(context, strings);
            return mDeleteManhole.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mDeleteManhole.parserJSON();
                if (mDeleteManhole.getResultCode().equals("OK")) {
                    // If the deleted manhole is the one saved in preferences, that saved entry is
                    // cleared, so other screens do not open a manhole that no longer exists.
                    if (!ObjectUtils.isEmpty(mItem.getManholeID()) && mItem.getManholeID().equals(ObjectUtils.getManholePref(context).getManholeID())) {
                        ObjectUtils.clearManholePref(context);
                    }
                    // Reloads the list for the current region, which also refreshes the report
                    // state.
                    new ManholeListTask().execute(mItem.getManholeRegionCode());
                } else if (mDeleteManhole.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteManhole.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Fetches one manhole's details, copies them into mItem, saves mItem to preferences, and swaps
     * this screen for the manhole tabs.
     */
    public class ManholeNoDetailTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mManholeDetail = new apiGetManholeById(context, strings);
            return mManholeDetail.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The fragment transaction below calls requireActivity(), which throws when detached,
            // so a late answer is dropped here.
            if (!isAdded()) return;
            if (result) {
                mManholeDetail.parserJSON();
                if (mManholeDetail.getResultCode().equals("OK")) {
                    Map<String, Object> mapItems = mManholeDetail.getMapItems();
                    // Any field missing from the answer throws NullPointerException before the
                    // preferences are saved.
                    mItem.setManholeNo(Objects.requireNonNull(mapItems.get("manholeNo")).toString());
                    mItem.setManholeMapNo(Objects.requireNonNull(mapItems.get("mapNo")).toString());
                    mItem.setManholeCapSize(Objects.requireNonNull(mapItems.get("capSize")).toString());
                    mItem.setManholeInsideSize(Objects.requireNonNull(mapItems.get("insideSize")).toString());
                    mItem.setManholeInsideUnitCode(Objects.requireNonNull(mapItems.get("insideUnit")).toString());
                    mItem.setManholeDepth(Objects.requireNonNull(mapItems.get("depth")).toString());
                    mItem.setManholeWorkDT(Objects.requireNonNull(mapItems.get("workDT")).toString());
                    // The region is overwritten with the manhole's own region id, which the saved
                    // item and the next resume then use.
                    mItem.setManholeRegionCode(Objects.requireNonNull(mapItems.get("regionId")).toString());
                    // Preferences are the hand-off: the tab fragment is created with no arguments,
                    // so it has to read the manhole from there.
                    ObjectUtils.setManholePref(context, mItem);

                    ManholeTabFragment manholeTabFrag = new ManholeTabFragment();
                    FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_fragment_layout, manholeTabFrag);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // The answer may come after the app went to the background; the tabs then show
                    // on return.
                    fragmentTransaction.commitAllowingStateLoss();
                } else if (mManholeDetail.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mManholeDetail.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Asks the server to build a PDF or CSV report for a region. Parameters are region code,
     * company name and format.
     */
    public class MakeReportTask extends HttpUtils.ThreadTask<String, Boolean> {
        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // A loading dialog covers the screen until onPostExecute dismisses it, whatever the
            // result.
            progressDialog = new LoadingDialog(context, 0.5f);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mMakeReport = new apiMakeManholeReport(context, strings);
            return mMakeReport.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            if (result) {
                mMakeReport.parserJSON();
                if (mMakeReport.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mMakeReport.getResultReason(), 0);
                    alertDialog.show();
                    // After a report is made, reloads the report state, so the button gets its
                    // file URL and the next tap downloads.
                    new ManholeReportDetailTask().execute(mItem.getManholeRegionCode());
                } else if (mMakeReport.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mMakeReport.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Copies a report from its URL into the public Downloads folder. Any exception is logged and
     * becomes a false result.
     */
    private class DownloadFile extends HttpUtils.ThreadTask<String, Boolean> {
        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(context, 0.5f);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Timestamp prefix keeps repeated downloads of the same report from colliding.
                String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.KOREA).format(new Date());
                // Keeps only the text after the last '/'. A URL ending "/r1.pdf" is saved as
                // "<yyyy.MM.dd.HH.mm.ss>_r1.pdf".
                String fileName = timeStamp + "_" + sUrl[0].substring(sUrl[0].lastIndexOf('/') + 1, sUrl[0].length());
                String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

                File myDir = new File(downloadPath);
                // Creates the Downloads folder if it is missing. A failure to create it shows up
                // as an exception when the file is opened.
                if (!myDir.exists()) myDir.mkdirs();
                OutputStream output = new FileOutputStream(downloadPath + "/" + fileName);
                byte[] data = new byte[1024];
                int count;
                // Writes only the count bytes each read returns. read() gives -1 at end of stream,
                // which ends the loop.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return true;
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The result message needs "완료" to close it, as the dialog cannot be cancelled.
            progressDialog.dismiss();
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            mBuilder.setMessage(result ? "보고서가 다운로드 되었습니다." : "보고서를 다운로드하지 못했습니다.").setCancelable(false).setPositiveButton("완료",
                    (dialog, whichButton) -> {
                        // Closing the message reloads report state, so the buttons match the
                        // server again.
                        new ManholeReportDetailTask().execute(mItem.getManholeRegionCode());
                        dialog.dismiss();
                    });
            AlertDialog alert = mBuilder.create();
            WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
            // These window flags let the message show over the lock screen and turn the screen on,
            // so a download that ends while the device is locked is still reported.
            lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            alert.getWindow().setAttributes(lp);
            alert.show();
        }
    }
}
