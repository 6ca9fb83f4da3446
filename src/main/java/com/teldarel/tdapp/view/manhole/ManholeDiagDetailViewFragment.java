/*
 * Shows the diagnostic checklist for the manhole stored in preferences and lets the user save or
 * reset the checked results. Every resume calls doUISetting, which reloads the manhole from
 * preferences, warns when its ID is "0" and calls doSearch to start ManholeDiagListTask. The save
 * button collects every adapter row's ID and result into comma-joined strings for OnSaveTask. The
 * undo button sends only the manhole ID to OnUndoTask. When either request returns a response, the
 * list is fetched again, so the screen always shows the server's state rather than local edits.
 */
package com.teldarel.tdapp.view.manhole;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.manhole.ManholeDiagAdapter;
import com.teldarel.tdapp.adapter.manhole.ManholeInfoItem;
import com.teldarel.tdapp.api.manhole.apiGetManholeDiagList;
import com.teldarel.tdapp.api.manhole.apiInitManholeDiag;
import com.teldarel.tdapp.api.manhole.apiRegManholeDiag;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ManholeDiagDetailViewFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor to be recreated. This one only writes a
     * debug log.
     */
    public ManholeDiagDetailViewFragment() {
        Log.d(TAG, "ManholeInfoDetailViewFragment of onResume");
    }

    private Context context;

    final String TAG = "teldarel.com";

    /**
     * Replaced from preferences on every doUISetting, so a manhole chosen elsewhere is picked up
     * on the next resume.
     */
    private ManholeInfoItem mItem;
    private AlertCustomDialog alertDialog;

    /**
     * The API objects live in fields because the background step creates them and onPostExecute
     * parses the same instance.
     */
    private apiRegManholeDiag mRegManholeDiagnostic;
    private apiInitManholeDiag mInitManholeDiagnostic;

    private ListView mListView;
    private ManholeDiagAdapter mManholeDiagAdapter = null;
 
    /**
     * Stored inverted by setDataChangeState, so it reads true only after a list load has finished.
     */
    private boolean isDataChange = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_manhole_main_diag_list, container, false);
        context = getActivity();

        mListView = v.findViewById(R.id.listView);
        mListView.setOnItemClickListener((parent, view, position, id) -> {


        });

        Button mBtnUndo = v.findViewById(R.id.btnUndoManholeDiag);
        mBtnUndo.setOnClickListener(v1 -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("맨홀진단");
            builder.setMessage("체크된 진단내용을 초기화 하시겠습니까?")
                    .setCancelable(false)
                    .setPositiveButton("예",
                            (dialog, id) -> {
                                // The reset request carries only the manhole ID; the reloaded list
                                // shows what the server cleared.
                                new OnUndoTask().execute(mItem.getManholeID());

                                dialog.dismiss();
                            })
                    .setNegativeButton("아니오",
                            (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        });

        Button mBtnSave = v.findViewById(R.id.btnManholeDiagSave);
        mBtnSave.setOnClickListener(v1 -> {
            // The builders are new on each button click, and they are filled only after
            // confirmation, so they capture the checkbox state at that moment.
            final StringBuilder idList = new StringBuilder();
            final StringBuilder resultList = new StringBuilder();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("맨홀진단");
            builder.setMessage("체크된 진단내용을 저장 하시겠습니까?")
                    .setCancelable(false)
                    .setPositiveButton("예",
                            (dialog, id) -> {
                                // Each value is followed by a comma, including the last one. For
                                // example, two rows with IDs 3 and 5 give "3,5,", and results are
                                // joined the same way in the same row order, so the two strings
                                // match by position.
                                for ( int i = 0 ;  i < mManholeDiagAdapter.getCount() ; i++ ){
                                    idList.append(mManholeDiagAdapter.getItem(i).getDiagID()).append(",");
                                    resultList.append(mManholeDiagAdapter.getItem(i).getDiagResult()).append(",");
                                }

                                new OnSaveTask().execute(mItem.getManholeID(), idList.toString(), resultList.toString());

                                dialog.dismiss();
                            })
                    .setNegativeButton("아니오",
                            (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        });

        return v;
    }

    /**
     * Entry point on each resume. Passing true marks the data as loading before the request
     * starts.
     */
    public void doUISetting() {
        setDataChangeState(true);

        // The new item is replaced on the next line, so mItem always comes from the preference
        // read.
        if(ObjectUtils.isEmpty(mItem)) {
            mItem = new ManholeInfoItem();
        }

        mItem = ObjectUtils.getManholePref(context);

        // An ID of "0" only shows a notice. The search still runs with that ID afterwards.
        if (mItem.getManholeID().equals("0")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("맨홀정보");
            builder.setMessage("맨홀정보가 존재하지 않습니다\n맨홀정보를 입력해 주세요")
                    .setCancelable(false)
                    .setNegativeButton("닫기",
                            (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        }

        doSearch();
    }

    /**
     * The adapter is created once and reused. Clearing it first stops old rows from showing while
     * the request runs.
     */
    private void doSearch() {
        if(ObjectUtils.isEmpty(mManholeDiagAdapter)) {
            mManholeDiagAdapter = new ManholeDiagAdapter();
        }

        mManholeDiagAdapter.clearItem();

        new ManholeDiagListTask().execute(mItem.getManholeID());
    }

    /**
     * The API object is a field of the task, so each run parses its own response and does not
     * share one with the other tasks.
     */
    public class ManholeDiagListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetManholeDiagList mManholeDiagList;

        @Override
        protected  void onPreExecute() {}

        protected Boolean doInBackground(String... args) {

            mManholeDiagList = new apiGetManholeDiagList(context, args);
            return mManholeDiagList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Skips all view and resource work if the fragment was detached while the request ran.
            if (!isAdded()) return;
            // Cleared again here because a save or undo can start a reload without going through
            // doSearch.
            mManholeDiagAdapter.clearItem();

            if(result) {
                mManholeDiagList.parserJSON();

                if(mManholeDiagList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> listItem = mManholeDiagList.getListItem();

                    // Each map needs "id", "diagName", "diagItem" and "diagResult", and a missing
                    // key throws from requireNonNull. Rows keep the server order, which the save
                    // step relies on.
                    for ( int i =0 ; i < listItem.size();i++){
                        // 진단항목 생성
                        mManholeDiagAdapter.addItem(Objects.requireNonNull(listItem.get(i).get("id")).toString(),
                                Objects.requireNonNull(listItem.get(i).get("diagName")).toString(),
                                Objects.requireNonNull(listItem.get(i).get("diagItem")).toString(),
                                Objects.requireNonNull(listItem.get(i).get("diagResult")).toString());
                    }
                } else if (mManholeDiagList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mManholeDiagList.getResultReason(), 0);
                    alertDialog.show();
                }


            } else {
                // Shown when the request itself fails, unlike the NOK branch, which shows the
                // server's reason.
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0);
                alertDialog.show();

            }
            // Runs on every path, so a failed load leaves an empty list rather than stale rows.
            mListView.setAdapter(mManholeDiagAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);
            setDataChangeState(false);
        }
    }

    /**
     * Arguments are the manhole ID, the joined ID string and the joined result string.
     */
    public class OnSaveTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected  void onPreExecute() {}

        protected Boolean doInBackground(String... args) {

            mRegManholeDiagnostic = new apiRegManholeDiag(context, args);
            return mRegManholeDiagnostic.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if(result) {
                mRegManholeDiagnostic.parserJSON();

                if(mRegManholeDiagnostic.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mRegManholeDiagnostic.getResultReason(), 0);
                    alertDialog.show();
                } else if (mRegManholeDiagnostic.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mRegManholeDiagnostic.getResultReason(), 0);
                    alertDialog.show();
                }

                // The list is reloaded after both OK and NOK, but not when the request itself
                // failed.
                new ManholeDiagListTask().execute(mItem.getManholeID());
            }

        }
    }

    /**
     * Resets the diagnostics of the manhole whose ID is the single argument.
     */
    public class OnUndoTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected  void onPreExecute() {}

        protected Boolean doInBackground(String... args) {

            mInitManholeDiagnostic = new apiInitManholeDiag(context, args);
            return mInitManholeDiagnostic.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if(result) {
                mInitManholeDiagnostic.parserJSON();

                if(mInitManholeDiagnostic.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mInitManholeDiagnostic.getResultReason(), 0);
                    alertDialog.show();
                } else if (mInitManholeDiagnostic.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mInitManholeDiagnostic.getResultReason(), 0);
                    alertDialog.show();                }

                // Same reload rule as the save task: any parsed response refreshes the list from
                // the server.
                new ManholeDiagListTask().execute(mItem.getManholeID());
            }
        }
    }

    public boolean getDataChangeState() {
        return isDataChange;
    }
    /**
     * Stores the negation of the argument, so true at load start and false at load end give false
     * then true.
     */
    public void setDataChangeState(boolean dataChange) {
        isDataChange = !dataChange;
    }

    /**
     * Because doUISetting runs here, returning to this screen drops unsaved checkbox changes and
     * reloads the manhole.
     */
    @Override
    public void onResume() {
        super.onResume();

        doUISetting();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
