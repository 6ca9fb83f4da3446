/*
 * A fragment that lets the user pick a business unit, a region and a round (차수) from three linked
 * spinners, lists the water records for the chosen region and round, and manages the PDF report
 * for that pair. Each resume runs doSearch, which resets the round spinner and starts a chain of
 * tasks: WaterBMListTask fills the business spinner, then WaterRegionListTask fills the region
 * spinner, and spinner selections start ReportListTask. ReportListTask in turn starts
 * WaterReportDetailTask, which sets the PDF button icon and the download URL. mItem holds the
 * current selection and is shared by every task and click handler. Each task stores its API object
 * in doInBackground and parses it in onPostExecute, where the views are changed.
 */
package com.teldarel.tdapp.view.water;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.teldarel.tdapp.MenuActivity;
import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.water.WaterInfoItem;
import com.teldarel.tdapp.adapter.water.WaterReportAdapter;
import com.teldarel.tdapp.api.water.apiDeleteWaterMst;
import com.teldarel.tdapp.api.water.apiDeleteWaterReport;
import com.teldarel.tdapp.api.water.apiGetWaterBPList;
import com.teldarel.tdapp.api.water.apiGetWaterRegionList;
import com.teldarel.tdapp.api.water.apiGetWaterReport;
import com.teldarel.tdapp.api.water.apiGetWaterReportList;
import com.teldarel.tdapp.api.water.apiMakeWaterReport;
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
 * Acts as its own back listener, list-row button listener and spinner listener. The spinner
 * listener tells the three spinners apart by view id, so one onItemSelected serves all three.
 */
@SuppressLint("NonConstantResourceId")
public class WaterReportListFragment extends Fragment implements MenuActivity.OnBackPressedListener, WaterReportAdapter.ListBtnClickListener
        , AdapterView.OnItemSelectedListener {

    final String TAG = "tdapp.example";

    /**
     * Set from getActivity() in onCreateView and used by every task and dialog. Because the field
     * is static, all instances of this fragment share the last value assigned.
     */
    private static Context context;

    /**
     * Created on the first doSearch and then reused; ReportListTask refills it and sets it on the
     * list view again after every load.
     */
    private WaterReportAdapter mReportAdapter = null;

    private ListView mListView;

    /**
     * Each task assigns its field in doInBackground so that onPostExecute can parse the same
     * request object. Starting a second task of the same kind replaces the field.
     */
    private apiGetWaterBPList mBPList;
    private apiGetWaterRegionList mRegionList;
    private apiDeleteWaterMst mDeleteWater;
    private apiDeleteWaterReport mReportTrash;
    private apiMakeWaterReport mMakeWaterReport;

    private Spinner spinnerWaterBM, spinnerWaterRegion, spinnerWaterCnt;
    /**
     * Code and name lists run in parallel, so the code at index i belongs to the name at index i.
     * Index 0 is always a placeholder: "" for business unit and region, "0" for round. The lists
     * are static, so they are shared by all instances of this fragment.
     */
    private final static List<String> spinnerBPCode = new ArrayList<>();
    private final static List<String> spinnerBPName = new ArrayList<>();
    private final static List<String> spinnerRegionCode = new ArrayList<>();
    private final static List<String> spinnerRegionName = new ArrayList<>();
    private final static List<String> spinnerWaterCntCode = new ArrayList<>();
    private final static List<String> spinnerWaterCntName = new ArrayList<>();

    /**
     * Current selection: business unit, region, round, and the water record clicked last. Created
     * in doSearch, so handlers that read it assume onResume has already run.
     */
    private WaterInfoItem mItem;
    /**
     * Loaded once from preferences in doSearch. An auth flag of "N" blocks the PDF button.
     */
    private ServiceAuthInfoItem mAuthItem;

    private Button btnWaterPDF;
    /**
     * "-" means no downloadable report. Any other value is a full URL built by
     * WaterReportDetailTask.
     */
    private String mFileDownloadURL;

    /**
     * Holds the alert shown most recently; every handler that reports an error or result assigns a
     * new dialog here.
     */
    private AlertCustomDialog alertDialog;

    /**
     * The cast assumes the host is a MenuActivity; any other host throws ClassCastException. The
     * back listener registered here is this fragment, whose onBack only logs.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        ((MenuActivity)context).setOnBackPressedListener(this);
    }

    @Override
    public void onBack() {
        Log.d(TAG,"onBack()");
    }

    /**
     * Only binds views and click handlers. Data is loaded in onResume through doSearch, so mItem
     * and mAuthItem stay null until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_water_report_list, container, false);

        context = getActivity();

        spinnerWaterCnt = view.findViewById(R.id.spinnerWaterCnt);
        spinnerWaterCnt.setOnItemSelectedListener(this);
        spinnerWaterRegion = view.findViewById(R.id.spinnerWaterRegion);
        spinnerWaterRegion.setOnItemSelectedListener(this);
        spinnerWaterBM = view.findViewById(R.id.spinnerWaterBM);
        spinnerWaterBM.setOnItemSelectedListener(this);

        mListView = view.findViewById(R.id.listView);
        // Copies the clicked row's record id, round, work date and branch into mItem and keeps the
        // region and business unit chosen in the spinners. The combined item is saved to
        // preferences before this fragment is replaced by WaterTabFragment.
        mListView.setOnItemClickListener((parent, itemView, position, id) -> {

            //1. 선택 항목 저장
            //2. 탭화면(WaterTabFragment) 호출

            mItem.setWaterID(mReportAdapter.getItem(position).getWaterID());
            mItem.setWaterCnt(mReportAdapter.getItem(position).getWaterCnt());
            mItem.setWorkDT(mReportAdapter.getItem(position).getWorkDT());
            mItem.setBranchCode(mReportAdapter.getItem(position).getBranchID());
            mItem.setBranchName(mReportAdapter.getItem(position).getBranchName());

            // Saved before the transaction below replaces this fragment, so the selection outlives
            // it.
            ObjectUtils.setWaterPref(context, mItem);

            WaterTabFragment mWaterTabFragment = new WaterTabFragment();

            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_fragment_layout, mWaterTabFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
    });

        btnWaterPDF = view.findViewById(R.id.btnWaterPDF);
        // Has three outcomes. A user whose auth flag is "N" gets an alert. When a report URL is
        // known, the file is downloaded. Otherwise, if region and round are both chosen, the
        // server is asked to generate the PDF.
        btnWaterPDF.setOnClickListener(v -> {

            if (mAuthItem.getAuthGubun().equals("N")) {
                alertDialog = new AlertCustomDialog(context,"인증된 사용자만 보고서를 생성할 수 있습니다.",0f);
                alertDialog.show();
            } else {

                // "-" is set in onCreateView and at the start of every WaterReportDetailTask
                // result, so a download happens only after a detail lookup has found a PDF name.
                if (!mFileDownloadURL.equals("-")) {
                    Log.d(TAG, "downloadURL = " + mFileDownloadURL);

                    DownloadFile downloadFile = new DownloadFile();
                    downloadFile.execute(mFileDownloadURL);

                } else {
                    //inMakePDFFile
                    if (ObjectUtils.isEmpty(mItem.getRegionCode())
                            || mItem.getRegionCode().equals("0")
                            || ObjectUtils.isEmpty(mItem.getWaterCnt())
                            || mItem.getWaterCnt().equals("0")
                    ) {
                        alertDialog = new AlertCustomDialog(context, "지역 및 차수를 선택 하세요", 0f);
                        alertDialog.show();
                    } else {

                        // A successful generation reruns the detail lookup, which fills
                        // mFileDownloadURL, so the next tap on this button downloads the new file.
                        MakePDFTask makePDF = new MakePDFTask();
                        makePDF.execute(mItem.getRegionCode(),
                                mItem.getWaterCnt(),
                                mAuthItem.getCompanyName(),
                                "PDF");
                    }
                }
            }
        });

        Button btnDeleteTrash = view.findViewById(R.id.btnWaterReportTrash);
        // Deletes the report for the chosen region and round. On success WaterReportTrashTask
        // reruns the detail lookup, which resets the button icon and URL.
        btnDeleteTrash.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(mItem.getRegionCode())
                    || mItem.getRegionCode().equals("0")
                    || ObjectUtils.isEmpty(mItem.getWaterCnt())
                    || mItem.getWaterCnt().equals("0")
            ) {
                alertDialog = new AlertCustomDialog(context, "지역 및 차수를 선택 하세요", 0f);
                alertDialog.show();
            } else {
                WaterReportTrashTask reportTrash = new WaterReportTrashTask();
                reportTrash.execute(mItem.getRegionCode(),
                        mItem.getWaterCnt()
                );
            }

        });

        Button btnRefresh = view.findViewById(R.id.btnWaterReportRefresh);
        // Refreshes only the report detail (PDF icon and URL), not the record list.
        btnRefresh.setOnClickListener(v -> {

            if (ObjectUtils.isEmpty(mItem.getRegionCode())
                    || mItem.getRegionCode().equals("0")
                    || ObjectUtils.isEmpty(mItem.getWaterCnt())
                    || mItem.getWaterCnt().equals("0")
            ) {
                alertDialog = new AlertCustomDialog(context,"지역 및 차수를 선택 하세요",0f);
                alertDialog.show();
            } else {
                WaterReportDetailTask waterReportDetail = new WaterReportDetailTask();
                waterReportDetail.execute(mItem.getRegionCode(),
                        mItem.getWaterCnt()
                );
            }
        });

        // Starts with no downloadable report until a detail lookup finds one.
        mFileDownloadURL = "-";

        return view;
    }

    /**
     * Runs on every resume. It creates the auth item, the selection and the adapter only if they
     * are missing, so earlier business unit and region codes survive and are selected again when
     * their lists reload.
     */
    private void doSearch() {

        // The new ServiceAuthInfoItem is at once replaced by the copy read from preferences.
        if (ObjectUtils.isEmpty(mAuthItem)) {
            mAuthItem = new ServiceAuthInfoItem();
            mAuthItem = ObjectUtils.getServiceAuthPref(context);
        }

        if (ObjectUtils.isEmpty(mItem)) {
            mItem = new WaterInfoItem();
        }

        if (ObjectUtils.isEmpty(mReportAdapter)) {
            mReportAdapter = new WaterReportAdapter(this);
        }
        // Cleared here, but the list view gets the adapter again only when ReportListTask
        // finishes.
        mReportAdapter.clearItem();

        // Resets the round to "0", so no record list loads after a resume until the user picks a
        // round again.
        setSpinnerWaterCnt();

        //1. 사업부 조회
        //2. 사업정보및 지역 조회
        WaterBMListTask waterBMListTask = new WaterBMListTask();
        // First step of the chain: the business unit list for the company. Its result starts the
        // region list request.
        waterBMListTask.execute(mAuthItem.getCompanyId());
    }

    /**
     * Asks for confirmation with the row's record id in the message. Only "예" stores that id in
     * mItem and starts DeleteWaterTask; "아니오" just cancels the dialog.
     */
    @Override
    public void onListBtnClick(int position) {

       AlertDialog.Builder builder = new AlertDialog.Builder(context);
       builder.setTitle("삭제");
       builder.setMessage("선택된 " + "(" + mReportAdapter.getItem(position).getWaterID() + ")" + "를 삭제 하시겠습니까?")
               .setCancelable(false)
               .setPositiveButton("예",
               (dialog, id) -> {

                mItem.setWaterID(mReportAdapter.getItem(position).getWaterID());

                DeleteWaterTask deleteWater = new DeleteWaterTask();
                deleteWater.execute(mItem.getWaterID());

                dialog.dismiss();
               })
               .setNegativeButton("아니오",
               (dialog, id) -> dialog.cancel());

       AlertDialog alert = builder.create();
       alert.show();
    }

    /**
     * The code at the selected index of the matching parallel list is stored in mItem, and
     * dependent data is loaded only when the earlier choices are real entries and not
     * placeholders.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.spinnerWaterCnt) {

            mItem.setWaterCnt(spinnerWaterCntCode.get(position));

            // Example: choosing "03 차" (position 3, code "3") with region code "12" starts
            // ReportListTask("12", "3"). Position 0, the "차수" placeholder, loads nothing.
            if (position != 0 && !ObjectUtils.isEmpty(mItem.getRegionCode()) && !mItem.getRegionCode().equals("0")) {
                ReportListTask reportList = new ReportListTask();
                reportList.execute(mItem.getRegionCode(), mItem.getWaterCnt());
            }

        } else if (parent.getId() == R.id.spinnerWaterRegion) {

            mItem.setRegionCode(spinnerRegionCode.get(position));
            mItem.setRegionName(spinnerRegionName.get(position));

            // A new region reloads the list only if a round other than "0" is already chosen.
            if (!ObjectUtils.isEmpty(mItem.getWaterCnt()) && !mItem.getWaterCnt().equals("0")) {

                if (!ObjectUtils.isEmpty(mItem.getRegionCode()) && !mItem.getRegionCode().equals("0")) {
                    ReportListTask reportList = new ReportListTask();
                    reportList.execute(mItem.getRegionCode(), mItem.getWaterCnt());
                }
            }

        } else if (parent.getId() == R.id.spinnerWaterBM) {

            mItem.setBMCode(spinnerBPCode.get(position));
            mItem.setBMName(spinnerBPName.get(position));

            // The region list is reloaded only when the business code is neither empty nor "0".
            if (!ObjectUtils.isEmpty(mItem.getBMCode()) && !mItem.getBMCode().equals("0")) {
                WaterRegionListTask waterRegionList = new WaterRegionListTask();
                waterRegionList.execute(mItem.getBMCode());
            }
        }
    }

    /**
     * Builds 11 entries: code "0" named "차수", then codes "1" to "10" named "01 차" to "10 차",
     * padded to two digits by %02d.
     */
    private void setSpinnerWaterCnt() {

        spinnerWaterCntCode.clear();
        spinnerWaterCntName.clear();

        spinnerWaterCntCode.add("0");
        spinnerWaterCntName.add("차수");

        for (int i = 1; i <= 10; ++i) {
            spinnerWaterCntCode.add(String.valueOf(i));
            spinnerWaterCntName.add(String.format(Locale.KOREA, "%02d", i) + " 차");
        }

        ArrayAdapter<String> waterCntAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerWaterCntName);
        waterCntAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWaterCnt.setAdapter(waterCntAdapter);
        spinnerWaterCnt.setSelection(0);

        // Keeps mItem in step with the placeholder selection made just above.
        mItem.setWaterCnt(spinnerWaterCntCode.get(0));

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Reloads the spinners and the list each time the fragment resumes.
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
     * Loads the regions for one business code and rebuilds the region spinner, selecting again the
     * region that mItem held before, if it is still present.
     */
    public class WaterRegionListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // params holds a single business code; the Boolean result of httpRequest goes to
            // onPostExecute.
            mRegionList = new apiGetWaterRegionList(context, params);

            return mRegionList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            spinnerRegionCode.clear();
            spinnerRegionName.clear();

            // The placeholder is added even when the request fails, so the spinner always has at
            // least one entry and index 0 is always valid.
            spinnerRegionCode.add("");
            spinnerRegionName.add("지역 선택");

            // Stays 0 unless the earlier region code is found. In that case the region in mItem
            // falls back to the placeholder code "".
            int selectNum = 0;

            if (result) {
                mRegionList.parserJSON();

                if (mRegionList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> list = mRegionList.getListItem();

                    for (int nIndex = 0; nIndex < list.size(); ++nIndex) {

                        if (!ObjectUtils.isEmpty(mItem.getRegionCode()) &&
                                mItem.getRegionCode().equals(Objects.requireNonNull(list.get(nIndex).get("id")).toString())) {
                            // The +1 skips the placeholder. Example: earlier code "7", server ids
                            // ["5","7"] gives selectNum 2.
                            selectNum = nIndex + 1;
                        }

                        // Each row must carry non-null "id" and "regionName", or requireNonNull
                        // throws NullPointerException.
                        spinnerRegionCode.add(Objects.requireNonNull(list.get(nIndex).get("id")).toString());
                        spinnerRegionName.add(Objects.requireNonNull(list.get(nIndex).get("regionName")).toString());
                    }
                }

            }

            ArrayAdapter<String> spinnerRegionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerRegionName);
            spinnerRegionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWaterRegion.setAdapter(spinnerRegionAdapter);
            spinnerWaterRegion.setSelection(selectNum);

            // Writes the selection back to mItem directly, so the selection is in mItem as soon as
            // the list is built.
            mItem.setRegionCode(spinnerRegionCode.get(selectNum));
            mItem.setRegionName(spinnerRegionName.get(selectNum));

        }

    }

    /**
     * Looks up the report for a region and round (params in that order) and sets the PDF button
     * icon and mFileDownloadURL from the result.
     */
    public class WaterReportDetailTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetWaterReport mReportDetail;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {

            mReportDetail = new apiGetWaterReport(context, params);

            return mReportDetail.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Reset first, so a failed request or a result other than "OK" leaves the button
            // inactive and the URL at "-".
            btnWaterPDF.setBackgroundResource(R.mipmap.ic_manhole_pdf_un);
            mFileDownloadURL = "-";

            if (result) {

                mReportDetail.parserJSON();

                if (mReportDetail.getResultCode().equals("OK")) {
                    final Map<String, Object> doc = mReportDetail.getMapItems();

                    // A pdfName of "-" means no report exists yet, and the inactive state is kept.
                    if (!Objects.equals(doc.get("pdfName"), "-")) {
                        btnWaterPDF.setBackgroundResource(R.mipmap.ic_manhole_pdf);

                        String fileSVR = context.getResources().getString(R.string.webServerURL);
                        String filePath = String.valueOf(doc.get("reportPath"));
                        String fileName = String.valueOf(doc.get("pdfName"));

                        // Plain concatenation of the server URL resource, reportPath and pdfName,
                        // with no separator added between them.
                        mFileDownloadURL = fileSVR + filePath + fileName;
                    }

                } else if (mReportDetail.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context,mReportDetail.getResultReason(),0f);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Deletes the report for a region and round. On "OK" it refreshes the detail, on "NOK" it
     * shows the server's reason, and a failed request shows nothing.
     */
    public class WaterReportTrashTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {

            mReportTrash = new apiDeleteWaterReport(context, params);

            return mReportTrash.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                mReportTrash.parserJSON();

                // Reuses mItem rather than the task's params, so the refresh targets the current
                // selection.
                if (mReportTrash.getResultCode().equals("OK")) {
                    WaterReportDetailTask waterReportDetail = new WaterReportDetailTask();
                    waterReportDetail.execute(mItem.getRegionCode(),
                            mItem.getWaterCnt()
                    );

                } else if (mReportTrash.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context,mReportTrash.getResultReason(),0f);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * First task of the chain. It rebuilds the business spinner the same way WaterRegionListTask
     * rebuilds the region spinner, again selecting the earlier code if it is still present.
     */
    public class WaterBMListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {

            mBPList = new apiGetWaterBPList(context, params);

            return mBPList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            spinnerBPCode.clear();
            spinnerBPName.clear();

            // The placeholder keeps index 0 valid even if the request fails.
            spinnerBPCode.add("");
            spinnerBPName.add("사업정보 선택");

            int selectNum = 0;

            if (result) {
                mBPList.parserJSON();

                if (mBPList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> list = mBPList.getListItem();

                    for (int nIndex = 0; nIndex < list.size(); ++nIndex) {

                        if (!ObjectUtils.isEmpty(mItem.getBMCode()) &&
                                mItem.getBMCode().equals(Objects.requireNonNull(list.get(nIndex).get("id")).toString())) {
                            selectNum = nIndex + 1;
                        }

                        spinnerBPCode.add(Objects.requireNonNull(list.get(nIndex).get("id")).toString());
                        spinnerBPName.add(Objects.requireNonNull(list.get(nIndex).get("bmName")).toString());
                    }
                }

            }

            ArrayAdapter<String> spinnerBPAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerBPName);
            spinnerBPAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWaterBM.setAdapter(spinnerBPAdapter);
            spinnerWaterBM.setSelection(selectNum);

            // Stored directly so that the region request below gets the selected code.
            mItem.setBMCode(spinnerBPCode.get(selectNum));
            mItem.setBMName(spinnerBPName.get(selectNum));

            // Starts the region load whatever was selected, including the placeholder code "".
            // onItemSelected skips that case.
            WaterRegionListTask waterRegionList = new WaterRegionListTask();
            waterRegionList.execute(mItem.getBMCode());
        }
    }

    /**
     * Downloads the file at params[0] into the public Downloads folder and shows a loading dialog
     * until done.
     */
    private class DownloadFile extends HttpUtils.ThreadTask<String, Boolean> {

        private LoadingDialog progressDialog;

        public DownloadFile() {

        }

        @Override
        protected void onPreExecute() {

            // The dialog is dismissed in onPostExecute on both success and failure.
            progressDialog = new LoadingDialog(context, 0.5f);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            int count;
            try {
                URL url = new URL(params[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                conexion.getContentLength();

                // The bytes are read through url.openStream() with an 8192-byte buffer.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                String strNow = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.KOREA).format(new Date());

                String urls = params[0];
                // Name is the timestamp in pattern yyyy.MM.dd.HH.mm.ss, an underscore, then the
                // text after the last '/' of the URL. Example: a URL ending in "/r.pdf" yields
                // "<timestamp>_r.pdf".
                String fileName = strNow + "_" + urls.substring(urls.lastIndexOf('/') + 1, params[0].length());
                String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

                Log.d(TAG, "folder = " + folder + "/" + fileName);

                File direct = new File(folder);

                // Creates the Downloads folder if it does not exist yet.
                if (!direct.exists()) {
                    direct.mkdirs();
                }

                OutputStream output = new FileOutputStream(folder + "/" + fileName);

                byte[] data = new byte[1024];

                // read returns -1 at end of stream. Only the count bytes actually read are
                // written, since the last chunk may be shorter than 1024.
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }

                output.flush();
                // closing streams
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

            // Failure ends here with an alert. Only success shows the completion dialog.
            if (!result) {
                alertDialog = new AlertCustomDialog(context, "보고서를 다운로드하지 못했습니다.", 0f);
                alertDialog.show();
                return;
            }

            // The dialog cannot be cancelled; its only button reruns the detail lookup for the
            // current selection.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("보고서가 다운로드 되었습니다.")
                    .setCancelable(false)
                    .setPositiveButton("완료",
                            (dialog, id) -> {

                                WaterReportDetailTask waterReportDetail = new WaterReportDetailTask();
                                waterReportDetail.execute(mItem.getRegionCode(),
                                        mItem.getWaterCnt()
                                );

                                dialog.dismiss();
                            });

            AlertDialog alert = builder.create();
            WindowManager.LayoutParams attributes = alert.getWindow().getAttributes();
            // These window flags let the completion dialog appear over the lock screen and turn
            // the screen on.
            attributes.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            alert.getWindow().setAttributes(attributes);
            alert.show();

        }
    }

    /**
     * Loads the records for a region and round, refills the adapter, and then chains the detail
     * lookup.
     */
    public class ReportListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetWaterReportList mReportList;

        public ReportListTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {

            mReportList = new apiGetWaterReportList(context, params);

            return mReportList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Returns early once the fragment has left its activity, because getResources and
            // getString below throw IllegalStateException when the fragment is not attached.
            if (!isAdded()) return;

            // Cleared even on failure, so a failed load leaves an empty list and not stale rows.
            mReportAdapter.clearItem();

            if (result) {
                mReportList.parserJSON();

                if (mReportList.getResultCode().equals("OK")) { //JSON 데이터 읽기
                    final List<Map<String, Object>> list = mReportList.getListItem();

                    for (int nIndex = 0; nIndex < list.size(); ++nIndex) {

                        // Every row gets the trash icon. Its six fields must all be present, or
                        // requireNonNull throws.
                        mReportAdapter.addItem(
                                ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_manhole_photo_trash, null),
                                Objects.requireNonNull(list.get(nIndex).get("id")).toString(),
                                Objects.requireNonNull(list.get(nIndex).get("waterCnt")).toString(),
                                Objects.requireNonNull(list.get(nIndex).get("workDT")).toString(),
                                Objects.requireNonNull(list.get(nIndex).get("branchId")).toString(),
                                Objects.requireNonNull(list.get(nIndex).get("branchName")).toString()
                                );

                    }

                } else if (mReportList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context,mReportList.getResultReason(),0f);
                    alertDialog.show();
                }

            } else {

                // A failed request shows the not-found text; a "NOK" result shows the server's own
                // reason instead.
                alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0f);
                alertDialog.show();

            }

            // The adapter is set again on every load, so the list shows the refilled data.
            mListView.setAdapter(mReportAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);

            // Refreshes the PDF state only when region and round are both real choices.
            if (!ObjectUtils.isEmpty(mItem.getRegionCode()) && !mItem.getRegionCode().equals("0")) {

                if (!ObjectUtils.isEmpty(mItem.getWaterCnt()) && !mItem.getWaterCnt().equals("0")) {
                    WaterReportDetailTask waterReportDetail = new WaterReportDetailTask();
                    waterReportDetail.execute(mItem.getRegionCode(),
                            mItem.getWaterCnt()
                    );
                }
            }
        }
    }

    /**
     * Deletes one water record by id (params[0]). On "OK" it reloads the list for the current
     * region and round.
     */
    public class DeleteWaterTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {

            mDeleteWater = new apiDeleteWaterMst(context, params);
            return mDeleteWater.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                mDeleteWater.parserJSON();

                if (mDeleteWater.getResultCode().equals("OK")) {

                    // If the deleted record is the one saved in preferences by a list click, that
                    // saved selection is cleared so it no longer points at a deleted record.
                    if (!ObjectUtils.isEmpty(mItem.getWaterID()) && mItem.getWaterID().equals(ObjectUtils.getWaterPref(context).getWaterID())) {
                        ObjectUtils.clearWaterPref(context);
                    }

                    ReportListTask reportList = new ReportListTask();
                    reportList.execute(mItem.getRegionCode(), mItem.getWaterCnt());

                } else if (mDeleteWater.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context,mDeleteWater.getResultReason(),0f);
                    alertDialog.show();
                }
            }
        }

    }

    /**
     * Asks the server to generate the report. Params are region, round, company name and the fixed
     * type "PDF".
     */
    public class MakePDFTask extends HttpUtils.ThreadTask<String, Boolean> {

        private LoadingDialog progressDialog;

        public MakePDFTask() {
        }

        @Override
        protected void onPreExecute() {

            progressDialog = new LoadingDialog(context, 0.5f);
            progressDialog.show();

        }

        @Override
        protected Boolean doInBackground(String... params) {

            mMakeWaterReport = new apiMakeWaterReport(context, params);
            return mMakeWaterReport.httpRequest(0);
        }

        /**
         * The loading dialog is dismissed first, whatever the result.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            progressDialog.dismiss();

            if (result) {
                mMakeWaterReport.parserJSON();

                // On "OK" the server's message is shown as the success text, and the detail is
                // refreshed so the new PDF name and active icon appear.
                if (mMakeWaterReport.getResultCode().equals("OK") ) {
                    alertDialog = new AlertCustomDialog(context,mMakeWaterReport.getResultReason(),0f);
                    alertDialog.show();

                    //pdf 파일을 생성 후
                    // 1. 아래 화면을 리프레시 해야 함 (btn 모양과 PDF 파일 명)
                    WaterReportDetailTask waterReportDetail = new WaterReportDetailTask();
                    waterReportDetail.execute(mItem.getRegionCode(),
                            mItem.getWaterCnt()
                    );

                } else if (mMakeWaterReport.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context,mMakeWaterReport.getResultReason(),0f);
                    alertDialog.show();
                }
            }
        }

    }
}
