/*
 * Lists the smoke-test entries for a chosen business and treatment region. The user can delete
 * entries, open one in detail, or create, delete, refresh and download a PDF or CSV report for the
 * region. Each server call runs in an HttpUtils.ThreadTask subclass whose onPostExecute updates
 * the view and often starts the next task. onResume starts BMListTask, which fills the business
 * spinner and chains RegionListTask; picking a region runs SmokeListTask, which chains
 * ReportDetailTask. The shared mItem holds the current business, region and smoke IDs that the
 * tasks read and write, while "0" marks a spinner placeholder and "-" marks a report with no file.
 */
package com.teldarel.tdapp.view.smoke;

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
import com.teldarel.tdapp.adapter.smoke.SmokeInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeReportAdapter;
import com.teldarel.tdapp.api.smoke.apiDeleteSmokeMst;
import com.teldarel.tdapp.api.smoke.apiDeleteSmokeReport;
import com.teldarel.tdapp.api.smoke.apiGetSmokeBPList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeMst;
import com.teldarel.tdapp.api.smoke.apiGetSmokeRegionList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeReport;
import com.teldarel.tdapp.api.smoke.apiMakeSmokeReport;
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
 * Acts as its own back listener, row-button listener and listener for both spinners, and tells the
 * spinners apart by view ID in onItemSelected.
 */
public class SmokeReportViewFragment extends Fragment implements MenuActivity.OnBackPressedListener
                                                                , SmokeReportAdapter.ListBtnClickListener
                                                                 , AdapterView.OnItemSelectedListener {

    /**
     * Set from getActivity() in onCreateView and used by every task and dialog; being static, it
     * holds the activity that most recently created this fragment's view.
     */
    private static Context context;
    private SmokeReportAdapter mSmokeReportAdapter = null;
    private ListView mListView;
    /**
     * Loaded from saved preferences in doSearch; its auth flag gates the report buttons, its
     * company ID selects the business list and its company name is sent when a report is built.
     */
    private ServiceAuthInfoItem mAuthItem;
    /**
     * Current selection shared by all tasks: business, region and smoke IDs with their names. It
     * is created in doSearch, so the click handlers depend on onResume having run first.
     */
    private SmokeInfoItem mItem;
    private Spinner spinnerRegion, spinnerBM;


    /**
     * Request objects are kept in fields so onPostExecute can parse the response that the matching
     * doInBackground fetched; each task replaces its field on every run.
     */
    private apiGetSmokeBPList mBPList;
    private apiGetSmokeRegionList mRegionList;
    private apiDeleteSmokeMst mDeleteSmoke;
    private apiDeleteSmokeReport mReportTrash;
    private apiMakeSmokeReport mMakeReport;
    private apiGetSmokeMst mGetSmokeMst;

    private AlertCustomDialog alertDialog;

    private Button btnPDF, btnCSV;
    /**
     * Full report URLs, or "-" when the file does not exist; each button downloads when its URL is
     * set and asks the server to build the report otherwise.
     */
    private String mPDFDownloadURL, mCSVDownloadURL;

    /**
     * Parallel code and label lists backing the two spinners: index i of a code list pairs with
     * index i of its name list, and index 0 is the "0" placeholder seeded by BMListTask or
     * RegionListTask. Being static, they are shared by all instances of this fragment.
     */
    private static final List<String> spinnerBPCode = new ArrayList<>();
    private static final List<String> spinnerBPName = new ArrayList<>();
    private static final List<String> spinnerRegionCode = new ArrayList<>();
    private static final List<String> spinnerRegionName = new ArrayList<>();

    final String TAG = "tdapp.example";

    public SmokeReportViewFragment() {
        Log.d(TAG, "create SmokeReportViewFragment");
    }

    @Override
    public void onBack() {
        // Back presses are only logged; the fragment registers for them in onAttach.
        Log.d(TAG, "onBack()");
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        Log.d(TAG, "onAttach()");
        // The host must be a MenuActivity; any other host makes this cast throw
        // ClassCastException.
        MenuActivity menuActivity = (MenuActivity) ctx;
        menuActivity.setOnBackPressedListener(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smoke_report_list, container, false);
        // Refreshed on every view creation so tasks started later use the current activity.
        context = getActivity();
        spinnerRegion = view.findViewById(R.id.spinnerRegion);
        spinnerRegion.setOnItemSelectedListener(this);
        spinnerBM = view.findViewById(R.id.spinnerBM);
        spinnerBM.setOnItemSelectedListener(this);
        mListView = view.findViewById(R.id.listView);
        // Tapping a row stores its smoke ID in mItem and fetches that entry's full record;
        // GetSmokeMstTask then switches to the detail tab.
        mListView.setOnItemClickListener(
                (adapterView, v, position, id) -> {
                    mItem.setSmokeID(mSmokeReportAdapter.getItem(position).getID());
                    new GetSmokeMstTask().execute(mItem.getSmokeID());
                }
        );
        btnPDF = view.findViewById(R.id.btnPDF);
        btnPDF.setOnClickListener(v -> {
            // Users whose auth flag is "N" may neither download nor create reports.
            if (mAuthItem.getAuthGubun().equals("N")) {
                alertDialog = new AlertCustomDialog(context, "인증된 사용자만 보고서를 생성할 수 있습니다.", 0.0f);
                alertDialog.show();
                return;
            }
            // A URL other than "-" means ReportDetailTask found an existing PDF, so it is
            // downloaded. Otherwise the report is built, which needs a real region: not empty and
            // not the "0" placeholder.
            if(!mPDFDownloadURL.equals("-")){
                new DownloadFile().execute(mPDFDownloadURL);
            } else {
                if(ObjectUtils.isEmpty(mItem.getRegionID()) || mItem.getRegionID().equals("0")) {
                    alertDialog = new AlertCustomDialog(context, "처리분구를 선택 하세요", 0.0f);
                    alertDialog.show();
                    return;
                }
                // Arguments go in the order region ID, company name, format; after success
                // MakeReportTask rereads the report state so the button switches to download.
                new MakeReportTask().execute(mItem.getRegionID(), mAuthItem.getCompanyName(), "PDF"); // PDF
            }
        });
        btnCSV = view.findViewById(R.id.btnCSV);
        btnCSV.setOnClickListener(v -> {
            if (mAuthItem.getAuthGubun().equals("N")) {
                alertDialog = new AlertCustomDialog(context, "인증된 사용자만 보고서를 생성할 수 있습니다.", 0.0f);
                alertDialog.show();
                return;
            }
            // Same flow as the PDF button, but with the CSV URL and the "CSV" format argument.
            if(!mCSVDownloadURL.equals("-")){
                new DownloadFile().execute(mCSVDownloadURL);
            } else {
                if(ObjectUtils.isEmpty(mItem.getRegionID()) || mItem.getRegionID().equals("0")) {
                    alertDialog = new AlertCustomDialog(context, "처리분구를 선택 하세요", 0.0f);
                    alertDialog.show();
                    return;
                }
                new MakeReportTask().execute(mItem.getRegionID(), mAuthItem.getCompanyName(), "CSV"); // CSV
            }
        });
        Button btnReportTrash = view.findViewById(R.id.btnReportTrash);
        btnReportTrash.setOnClickListener(v -> {
            // Deleting the region's reports needs a real region; ReportTrashTask then reruns
            // ReportDetailTask so both buttons return to the create state.
            if(!ObjectUtils.isEmpty(mItem.getRegionID()) && !mItem.getRegionID().equals("0")) {
                new ReportTrashTask().execute(mItem.getRegionID());
            } else {
                alertDialog = new AlertCustomDialog(context, "처리분구를 선택 하세요", 0.0f);
                alertDialog.show();
            }
        });
        Button btnReportRefresh = view.findViewById(R.id.btnReportRefresh);
        btnReportRefresh.setOnClickListener(v -> {
            // Refresh rereads which report files exist for the region and updates the buttons and
            // URLs to match.
            if(!ObjectUtils.isEmpty(mItem.getRegionID()) && !mItem.getRegionID().equals("0")) {
                new ReportDetailTask().execute(mItem.getRegionID());
            } else {
                alertDialog = new AlertCustomDialog(context, "처리분구를 선택 하세요", 0.0f);
                alertDialog.show();
            }
        });
        // Both URLs start as "-" so each button stays in create mode until ReportDetailTask finds
        // existing files.
        mPDFDownloadURL = "-";
        mCSVDownloadURL = "-";
        return view;
    }
    /**
     * Runs from onResume. It creates the auth item, selection and adapter only when they are
     * missing, so an earlier selection survives a resume. It then clears the rows and starts the
     * BMListTask and RegionListTask chain, which rebuilds both spinners around the kept selection.
     */
    private void doSearch() {
        if(ObjectUtils.isEmpty(mAuthItem)) {
            mAuthItem = new ServiceAuthInfoItem();
            // The fresh ServiceAuthInfoItem is replaced at once by the one read from preferences.
            mAuthItem = ObjectUtils.getServiceAuthPref(context);
        }
        if(ObjectUtils.isEmpty(mItem)) {
            mItem = new SmokeInfoItem();
        }
        // The adapter gets this fragment as its button listener, which routes row button taps to
        // onListBtnClick.
        if(ObjectUtils.isEmpty(mSmokeReportAdapter)) mSmokeReportAdapter = new SmokeReportAdapter(this);
        mSmokeReportAdapter.clearItem();
        new BMListTask().execute(mAuthItem.getCompanyId());
    }
    @Override
    public void onListBtnClick(int position) {
        Log.d(TAG, "Item is clicked, pos="+position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("삭제");
        String id = mSmokeReportAdapter.getItem(position).getID();
        builder.setMessage("선택된 (구간-" + mSmokeReportAdapter.getItem(position).getIDNo() +")를 삭제 하시겠습니까?")
            .setCancelable(false)
            .setPositiveButton("예",
                    (dialog, which) -> {
                        // Stored in mItem so DeleteSmokeTask can compare it afterwards with the
                        // smoke info saved in preferences.
                        mItem.setSmokeID(id);
                        new DeleteSmokeTask().execute(mItem.getSmokeID());
                        dialog.dismiss();
                    })
            .setNegativeButton("아니오",
                    (dialog, whichButton) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        // Both spinners share this listener; the view ID decides which code and name lists the
        // position indexes, and position 0 is always the "0" placeholder.
        if(adapterView.getId() == R.id.spinnerRegion){
            // Position indexes the region code and name lists in step; for example, position 2
            // selects the second region returned by the server.
            mItem.setRegionID(spinnerRegionCode.get(position));
            mItem.setRegionName(spinnerRegionName.get(position));
            if(!ObjectUtils.isEmpty(mItem.getRegionID()) && !mItem.getRegionID().equals("0")) {
                new SmokeListTask().execute(mItem.getRegionID());
            } else {
                // The placeholder shows no entries and offers no report of the region before it.
                mSmokeReportAdapter.clearItem();
                mSmokeReportAdapter.notifyDataSetChanged();
                btnPDF.setBackgroundResource(R.mipmap.ic_manhole_pdf_un);
                btnCSV.setBackgroundResource(R.mipmap.ic_manhole_csv_un);
                mPDFDownloadURL = "-";
                mCSVDownloadURL = "-";
            }
        } else if(adapterView.getId() == R.id.spinnerBM){
            mItem.setBmID(spinnerBPCode.get(position));
            mItem.setBmName(spinnerBPName.get(position));
            // Choosing a business reloads its regions; picking the placeholder leaves the region
            // spinner unchanged.
            if(!ObjectUtils.isEmpty(mItem.getBmID()) && !mItem.getBmID().equals("0")) {
                new RegionListTask().execute(mItem.getBmID());
            }
        }
    }

    /**
     * Nothing to do; the selection in mItem stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the spinners and rows from the server.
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
     * Asks the server which PDF and CSV files exist for a region, then puts each button into its
     * download or create state.
     */
    public class ReportDetailTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetSmokeReport mReportDetail;
        @Override
        protected void onPreExecute() {}
        @Override
        protected Boolean doInBackground(String... args) {
            mReportDetail = new apiGetSmokeReport(context, args);
            return mReportDetail.httpRequest(0);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Buttons and URLs are reset before the result is read. A failed request or error
            // result therefore leaves them in the create state instead of pointing at the previous
            // region's files.
            btnPDF.setBackgroundResource(R.mipmap.ic_manhole_pdf_un);
            btnCSV.setBackgroundResource(R.mipmap.ic_manhole_csv_un);
            mPDFDownloadURL = "-";
            mCSVDownloadURL = "-";
            if (result) {
                mReportDetail.parserJSON();
                if (mReportDetail.getResultCode().equals("OK")) {
                    Map<String, Object> mapItems = mReportDetail.getMapItems();
                    // A name of "-" means there is no file. Otherwise the URL joins the server
                    // base URL, reportPath and file name with no separator added; for example,
                    // base "B", path "P/" and name "a.pdf" give "BP/a.pdf".
                    if(!Objects.equals(mapItems.get("pdfName"), "-")) {
                        btnPDF.setBackgroundResource(R.mipmap.ic_manhole_pdf);
                        mPDFDownloadURL = context.getResources().getString(R.string.webServerURL) + mapItems.get("reportPath") + mapItems.get("pdfName");
                    }
                    if(!Objects.equals(mapItems.get("csvName"), "-")) {
                        btnCSV.setBackgroundResource(R.mipmap.ic_manhole_csv);
                        mCSVDownloadURL = context.getResources().getString(R.string.webServerURL) + mapItems.get("reportPath") + mapItems.get("csvName");
                    }
                } else if (mReportDetail.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mReportDetail.getResultReason(), 0.0f);
                    alertDialog.show();
                }
            }
        }
    }
    /**
     * Deletes the region's generated reports and, on "OK", reruns ReportDetailTask so the buttons
     * show the removal; a failed request shows nothing.
     */
    public class ReportTrashTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {}
        @Override
        protected Boolean doInBackground(String... args) {
            mReportTrash = new apiDeleteSmokeReport(context, args);
            return mReportTrash.httpRequest(0);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mReportTrash.parserJSON();
                if (mReportTrash.getResultCode().equals("OK")) {
                    new ReportDetailTask().execute(mItem.getRegionID());
                } else if (mReportTrash.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mReportTrash.getResultReason(), 0.0f);
                    alertDialog.show();
                }
            }
        }
    }
    /**
     * Builds a report on the server while a loading dialog covers the screen. On "OK" it shows the
     * server's message, and ReportDetailTask picks up the new file's URL.
     */
    public class MakeReportTask extends HttpUtils.ThreadTask<String, Boolean> {
        private LoadingDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(context, 0.5f);
            progressDialog.show();
        }
        @Override
        protected Boolean doInBackground(String... args) {
            mMakeReport = new apiMakeSmokeReport(context, args);
            return mMakeReport.httpRequest(0);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Dismissed before the result check so the dialog closes even when the request failed.
            progressDialog.dismiss();
            if (result) {
                mMakeReport.parserJSON();
                if (mMakeReport.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mMakeReport.getResultReason(), 0.0f);
                    alertDialog.show();
                    new ReportDetailTask().execute(mItem.getRegionID());
                } else if (mMakeReport.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mMakeReport.getResultReason(), 0.0f);
                    alertDialog.show();
                }
            }
        }
    }
    /**
     * Copies the file at the given URL into the shared Downloads directory, prefixing the URL's
     * last path segment with a timestamp so repeated downloads of one report get different names.
     */
    private class DownloadFile extends HttpUtils.ThreadTask<String, Boolean> {
        private LoadingDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(context, 0.5f);
            progressDialog.show();
        }
        @Override
        protected Boolean doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // The pattern yyyy.MM.dd.HH.mm.ss changes once per second, so two downloads of the
                // same file within one second produce the same name.
                String timestamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.KOREA).format(new Date());
                // Takes everything after the last '/'; for example, "P/r1.pdf" gives "r1.pdf",
                // which is saved as "<timestamp>_r1.pdf".
                String outPath = f_url[0].substring(f_url[0].lastIndexOf('/') +1, f_url[0].length());
                String Path = timestamp + "_" + outPath;
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File dest_file = new File(filePath);
                // Creates the Downloads directory if it is missing.
                if(!dest_file.exists()) dest_file.mkdirs();
                OutputStream output = new FileOutputStream(filePath + "/" + Path);
                byte data[] = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("tdapp.example", String.valueOf(e.getMessage()));
                return false;
            }
            return true;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(result ? "보고서가 다운로드 되었습니다." : "보고서를 다운로드하지 못했습니다.")
                    .setCancelable(false)
                    .setPositiveButton("완료",
                            (dialog, id) -> {
                                // Closing the message rereads the report state for the current
                                // region.
                                new ReportDetailTask().execute(mItem.getRegionID());
                                dialog.dismiss();
                            });
            AlertDialog alert = builder.create();
            // These window flags let the result dialog appear over the lock screen and turn the
            // screen on, since the download may finish after the device has locked.
            WindowManager.LayoutParams params = alert.getWindow().getAttributes();
            params.flags |= ( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON );
            alert.getWindow().setAttributes(params);
            alert.show();
        }
    }

    /**
     * Fetches the businesses for the company ID and rebuilds the business spinner, keeping the
     * earlier business if the server still returns it.
     */
    public class BMListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Boolean doInBackground(String... arg) {
            mBPList = new apiGetSmokeBPList(context, arg);
            return mBPList.httpRequest(0);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // The lists are cleared and seeded with the "0" placeholder even on failure, so the
            // spinner always has at least one entry and selectPos 0 is always valid.
            spinnerBPCode.clear();
            spinnerBPName.clear();
            spinnerBPCode.add("0");
            spinnerBPName.add("사업정보를 선택하세요");
            int selectPos = 0;
            if (result) {
                mBPList.parserJSON();
                if (mBPList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> mListItem = mBPList.getListItem();
                    for(int i =0; i < mListItem.size(); i++){
                        // Positions are offset by one for the placeholder: if the stored bmID
                        // matches the entry at i=2, selectPos becomes 3. With no match the
                        // placeholder stays selected, and a missing "id" or "bmName" key makes
                        // requireNonNull throw.
                        if(!ObjectUtils.isEmpty(mItem.getBmID()) && mItem.getBmID().equals(Objects.requireNonNull(mListItem.get(i).get("id")).toString())) selectPos = i+1;
                        spinnerBPCode.add(Objects.requireNonNull(mListItem.get(i).get("id")).toString());
                        spinnerBPName.add(Objects.requireNonNull(mListItem.get(i).get("bmName")).toString());
                    }
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerBPName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBM.setAdapter(adapter);
            spinnerBM.setSelection(selectPos);
            // mItem is set straight from the lists, then the regions for that business are loaded.
            // With the placeholder selected, regions are requested for "0".
            mItem.setBmID(spinnerBPCode.get(selectPos));
            mItem.setBmName(spinnerBPName.get(selectPos));
            new RegionListTask().execute(mItem.getBmID());
        }
    }
    /**
     * Loads one region's smoke entries into the list adapter, then reads the region's report
     * state.
     */
    public class SmokeListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetSmokeList mSmokeList;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Boolean doInBackground(String... arg) {
            mSmokeList = new apiGetSmokeList(context, arg);
            return mSmokeList.httpRequest(0);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Stops if the fragment is no longer attached, since getResources and getString below
            // need an attached fragment.
            if (!isAdded()) return;
            // Old rows are cleared first so a failed request leaves an empty list.
            mSmokeReportAdapter.clearItem();
            if (result) {
                mSmokeList.parserJSON();
                if (mSmokeList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> mListItem = mSmokeList.getListItem();
                    for(int i =0; i < mListItem.size(); i++){
                        // Each row gets the trash icon plus the id, regionName, idNo, checkLength
                        // and manholeNo values; this argument order must match
                        // SmokeReportAdapter.addItem.
                        mSmokeReportAdapter.addItem(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_trash, null),
                                Objects.requireNonNull(mListItem.get(i).get("id")).toString(),
                                Objects.requireNonNull(mListItem.get(i).get("regionName")).toString(),
                                Objects.requireNonNull(mListItem.get(i).get("idNo")).toString(),
                                Objects.requireNonNull(mListItem.get(i).get("checkLength")).toString(),
                                Objects.requireNonNull(mListItem.get(i).get("manholeNo")).toString());
                    }
                } else if (mSmokeList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mSmokeList.getResultReason(), 0.0f);
                    alertDialog.show();
                }
            } else {
                // A failed request here shows the not-found message, while the other tasks show
                // nothing when their request fails.
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0f);
                alertDialog.show();
            }
            // The adapter is reattached after each load so the ListView shows the rebuilt rows.
            mListView.setAdapter(mSmokeReportAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);
            // Report state is read only for a real region, not for the placeholder.
            if(!ObjectUtils.isEmpty(mItem.getRegionID()) && !mItem.getRegionID().equals("0"))
                        new ReportDetailTask().execute(mItem.getRegionID());
        }
    }
    /**
     * Fetches the regions of a business and rebuilds the region spinner the same way BMListTask
     * rebuilds the business one, keeping the earlier region if it is still returned.
     */
    public class RegionListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Boolean doInBackground(String... arg) {
            mRegionList = new apiGetSmokeRegionList(context, arg);
            return mRegionList.httpRequest(0);
        }
        @Override
        protected void onPostExecute(Boolean result) {

            spinnerRegionCode.clear();
            spinnerRegionName.clear();
            spinnerRegionCode.add("0");
            spinnerRegionName.add("처리분구을 선택하세요");
            int selectPos = 0;
            if (result) {
                mRegionList.parserJSON();
                if (mRegionList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> mListItem = mRegionList.getListItem();
                    for(int i =0; i < mListItem.size(); i++){
                        // Same placeholder offset as in BMListTask: a match at i=0 gives selectPos
                        // 1.
                        if(!ObjectUtils.isEmpty(mItem.getRegionID()) && mItem.getRegionID().equals(Objects.requireNonNull(mListItem.get(i).get("id")).toString())) selectPos = i+1;
                        spinnerRegionCode.add(Objects.requireNonNull(mListItem.get(i).get("id")).toString());
                        spinnerRegionName.add(Objects.requireNonNull(mListItem.get(i).get("regionName")).toString());
                    }
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerRegionName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRegion.setAdapter(adapter);
            spinnerRegion.setSelection(selectPos);
            // Only mItem is updated here; the entry list and report buttons are loaded by
            // SmokeListTask when the region spinner reports a selection.
            mItem.setRegionID(spinnerRegionCode.get(selectPos));
            mItem.setRegionName(spinnerRegionName.get(selectPos));
        }
    }
    /**
     * Deletes one smoke entry and, on "OK", reloads the entries of the current region.
     */
    public class DeleteSmokeTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Boolean doInBackground(String... arg) {
            mDeleteSmoke = new apiDeleteSmokeMst(context, arg);
            return mDeleteSmoke.httpRequest(0);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mDeleteSmoke.parserJSON();
                if (mDeleteSmoke.getResultCode().equals("OK")) {
                    // If the deleted entry is the one saved in preferences, the saved info is
                    // cleared so it no longer refers to a deleted entry.
                    if(!ObjectUtils.isEmpty(mItem.getSmokeID()) && mItem.getSmokeID().equals(ObjectUtils.getSmokeInfoPref(context).getSmokeID())) ObjectUtils.clearSmokeInfoPref(context);
                    new SmokeListTask().execute(mItem.getRegionID());
                } else if (mDeleteSmoke.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteSmoke.getResultReason(), 0.0f);
                    alertDialog.show();
                }
            }
        }
    }
    public class GetSmokeMstTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Boolean doInBackground(String... arg) {
            mGetSmokeMst = new apiGetSmokeMst(context, arg);
            return mGetSmokeMst.httpRequest(0);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            if (!isAdded()) return;
            if (result) {
                mGetSmokeMst.parserJSON();
                if (mGetSmokeMst.getResultCode().equals("OK")) {
                    Map<String, Object> mItemMap = mGetSmokeMst.getMapItems();
                    // Every copied key must be present; a missing one makes requireNonNull throw
                    // before anything is saved. The region ID is overwritten with the record's
                    // regionId.
                    mItem.setSmokeID(mGetSmokeMst.getSmokeId());
                    mItem.setIdNo(Objects.requireNonNull(mItemMap.get("idNo")).toString());
                    mItem.setCheckLength(Objects.requireNonNull(mItemMap.get("checkLength")).toString());
                    mItem.setWorkDT(Objects.requireNonNull(mItemMap.get("workDT")).toString());
                    mItem.setManholeNo(Objects.requireNonNull(mItemMap.get("manholeNo")).toString());
                    mItem.setManholeAddr(Objects.requireNonNull(mItemMap.get("manholeAddr")).toString());
                    mItem.setRegionID(Objects.requireNonNull(mItemMap.get("regionId")).toString());
                    mItem.setPhotoPath(Objects.requireNonNull(mItemMap.get("photoPath")).toString());
                    // The record is stored before the fragment swap; DeleteSmokeTask later
                    // compares its smoke ID with the one saved here.
                    ObjectUtils.setSmokeInfoPref(context, mItem);
                    SmokeTabFragment smokeTab = new SmokeTabFragment();
                    FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces whatever is in content_fragment_layout, so this fragment leaves the
                    // screen; no back-stack entry is added.
                    transaction.replace(R.id.content_fragment_layout, smokeTab);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                } else if (mGetSmokeMst.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mGetSmokeMst.getResultReason(), 0.0f);
                    alertDialog.show();
                }
            }
        }
    }

}
