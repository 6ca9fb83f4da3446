/*
 * Lets the user list, add, rename and delete the business-name entries of their company, using a
 * list and a single text field. Each time the fragment resumes, doSearch clears the form and the
 * list, reads the login info from preferences if it is not yet held, and starts BPListTask to
 * fetch the company's entries. Tapping a row loads its name and id into the form for an update,
 * and the new button sets the id back to "0". The save and trash buttons run OnSaveTask or
 * OnDeleteTask after a confirmation dialog, and a successful result reloads the list through
 * doSearch. The click listeners and the task callbacks share the bpId, mAuthItem and adapter
 * fields.
 */
package com.teldarel.tdapp.view.smoke;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeOaBMAdapter;
import com.teldarel.tdapp.api.smoke.apiDeleteSmokeBP;
import com.teldarel.tdapp.api.smoke.apiGetSmokeBPList;
import com.teldarel.tdapp.api.smoke.apiRegSmokeBP;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SmokeBMDetailViewFragment extends Fragment implements SmokeOaBMAdapter.ListBtnClickListener {
    /**
     * Set from the host activity in onCreateView and used by every dialog and API request in this
     * fragment.
     */
    private static Context context = null;
    private Button btnSave;
    private ListView mListView;
    private EditText editBM;

    private apiGetSmokeBPList mBPList;
    private apiRegSmokeBP mRegBP;
    private apiDeleteSmokeBP mDeleteBP;
    private SmokeOaBMAdapter mOnMBMAdapter = null;
    private AlertCustomDialog alert;

    private ServiceAuthInfoItem mAuthItem;
    /**
     * Id of the entry the form is editing: "0" marks a new entry, and any other value is the id
     * taken from a tapped row.
     */
    private String bpId;
    /**
     * Holds the inverse of the last value passed to setDataChangeState.
     */
    private boolean isDataChange = false;

    final String TAG = "teldarel.com";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_smoke_onm_bm_list, container, false);
        context = getActivity();

        mListView = view.findViewById(R.id.listView);
        //리스트뷰 OnItemClick Event
        mListView.setOnItemClickListener((parent, v, position, id) -> {
            // A row tap switches the form to update mode. The button label "변경" is also placed
            // into the save confirmation message.
            editBM.setText(mOnMBMAdapter.getItem(position).getName());
            bpId = mOnMBMAdapter.getItem(position).getID();
            btnSave.setText("변경");
        });

        // 신규 등록 버튼
        Button newBtn = view.findViewById(R.id.btnOnMBMNew);
        newBtn.setOnClickListener(v -> {
            // Returns the form to new-entry mode, so the next save sends id "0".
            bpId = "0";
            editBM.setText("");
            btnSave.setText("저장");
        });

        // 저장 버튼
        btnSave = view.findViewById(R.id.btnOnMBMSave);
        btnSave.setOnClickListener(v -> {
            // Only exactly empty text is rejected, so text made of spaces still goes on to the
            // confirmation dialog.
            if( editBM.getText().toString().equals("")){
                alert = new AlertCustomDialog(context, "사업명을 입력 하세요", 0F);
                alert.show();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("저장");
                builder.setMessage("입력한 사업정보를 " + btnSave.getText().toString() + " 하시겠습니까?").setCancelable(false)

                        .setPositiveButton("예",
                                (dialog, whichButton) -> {

                                    // The register API receives the values in this order: entry
                                    // id, company id, entered name, and an empty fourth value.
                                    // mAuthItem has already been filled by doSearch in onResume,
                                    // which runs before the user can press this button.
                                    String [] mBPData = new String[4];
                                    mBPData[0] = bpId;  // 사업자 아이디 (신규 등록 0)
                                    mBPData[1] = mAuthItem.getCompanyId();// 업체 ID
                                    mBPData[2] = editBM.getText().toString();// 입력 사업 명칭
                                    mBPData[3] = "";

                                    OnSaveTask saveTask = new OnSaveTask();
                                    saveTask.execute(mBPData);

                                    dialog.dismiss();
                                })

                        .setNegativeButton("아니오", (dialog, whichButton) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Assigned after the listeners are registered, which is fine because the lambdas only read
        // editBM when a click happens.
        editBM = view.findViewById(R.id.editOnMBM);

        return view;
    }

    private void doSearch(){

        // Passing true stores false, so getDataChangeState reports false until BPListTask's
        // onPostExecute passes false, which stores true.
        setDataChangeState(true);

        // 사용자 Login 정보
        if (ObjectUtils.isEmpty(mAuthItem)) {
            mAuthItem = new ServiceAuthInfoItem();
            mAuthItem = ObjectUtils.getServiceAuthPref(context);
        }

        if ( ObjectUtils.isEmpty(mOnMBMAdapter)) {
            mOnMBMAdapter = new SmokeOaBMAdapter(this);
        }

        // Empties the list and puts the form in new-entry mode before the request. As a result,
        // the form is blank after any save or delete that reloads.
        mOnMBMAdapter.clearItem();

        editBM.setText("");
        editBM.requestFocus();

        bpId = "0";
        btnSave.setText("저장");

        BPListTask bpTask = new BPListTask();
        bpTask.execute(mAuthItem.getCompanyId());
    }

    @Override
    public void onListBtnClick(int position) {
        Log.d(TAG, "Item is clicked, pos="+position);

        // The dialog's yes button starts OnDeleteTask with the id captured below, and no shows
        // nothing further.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("삭제");
        // The id is read when the dialog opens, so a reload before the user confirms cannot
        // change which entry is deleted.
        String id = mOnMBMAdapter.getItem(position).getID();
        builder.setMessage("선택된 (" + mOnMBMAdapter.getItem(position).getName() + ")를 삭제 하시겠습니까?").setCancelable(false)

                .setPositiveButton("예",
                        (dialog, whichButton) -> {
                            OnDeleteTask deleteTask = new OnDeleteTask();
                            deleteTask.execute(id);
                            dialog.dismiss();
                        })

                .setNegativeButton("아니오", (dialog, whichButton) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*[START] AsyncTask - Smoke business place data get */
    @SuppressLint("StaticFieldLeak")
    public class BPListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The request object is kept in a field so that onPostExecute parses the same
            // response.
            mBPList = new apiGetSmokeBPList(context, params);
            return mBPList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Returns early when the fragment is no longer attached, because getResources and
            // getString would throw in that state.
            if (!isAdded()) return;

            if( result ){
                // Cleared again so that only the rows from this response remain, even if another
                // row was added after doSearch cleared the list.
                mOnMBMAdapter.clearItem();

                mBPList.parserJSON();
                if( mBPList.getResultCode().equals("OK")  ) {
                    List<Map<String, Object>> listItem = mBPList.getListItem();

                    // Each row gets the trash icon, an id and a name. A row without an "id" or
                    // "bmName" key makes requireNonNull throw a NullPointerException.
                    for(int i = 0 ; i < listItem.size(); i++){
                        mOnMBMAdapter.addItem(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_trash, null),
                                Objects.requireNonNull(listItem.get(i).get("id")).toString(),
                                Objects.requireNonNull(listItem.get(i).get("bmName")).toString()
                        );
                    }
                } else if( mBPList.getResultCode().equals("NOK") ) {
                    alert = new AlertCustomDialog(context, mBPList.getResultReason(), 0F);
                    alert.show();
                }
            } else {
                // Shown only when the HTTP request fails. A parsed code other than "OK" or "NOK"
                // shows nothing and leaves the list empty.
                alert = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0F);
                alert.show();
            }

            // The adapter is attached even after a failure, so the list then shows the empty
            // adapter that doSearch cleared.
            mListView.setAdapter(mOnMBMAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);
            editBM.requestFocus();

            setDataChangeState(false);
        }
    }

    /*[START] AsyncTask - Smoke business place data delete */
    @SuppressLint("StaticFieldLeak")
    public class OnDeleteTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            mDeleteBP = new apiDeleteSmokeBP(context, params);
            return mDeleteBP.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // A failed request shows nothing here. "OK" shows the server's reason and reloads the
            // list, while "NOK" only shows the reason.
            if (result) {
                mDeleteBP.parserJSON();
                if (mDeleteBP.getResultCode().equals("OK")) {
                    alert = new AlertCustomDialog(context, mDeleteBP.getResultReason(), 0F);
                    alert.show();
                    doSearch();
                } else if (mDeleteBP.getResultCode().equals("NOK")) {
                    alert = new AlertCustomDialog(context, mDeleteBP.getResultReason(), 0F);
                    alert.show();
                }
            }
        }
    }

    /*[START] AsyncTask - Smoke business place data save */
    @SuppressLint("StaticFieldLeak")
    public class OnSaveTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            mRegBP = new apiRegSmokeBP(context, params);
            return mRegBP.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // A successful save reloads the list, which also returns the form to new-entry mode. A
            // failed request shows nothing.
            if( result ){
                mRegBP.parserJSON();
                if( mRegBP.getResultCode().equals("OK") )  {
                    alert = new AlertCustomDialog(context, mRegBP.getResultReason(), 0F);
                    alert.show();
                    doSearch();
                } else if( mRegBP.getResultCode().equals("NOK") ) {
                    alert = new AlertCustomDialog(context, mRegBP.getResultReason(), 0F);
                    alert.show();
                }
            }
        }
    }

    public boolean getDataChangeState() {
        return isDataChange;
    }

    public void setDataChangeState(boolean state) {
        // Stores the negation of the argument: for example, true stores false and false stores
        // true.
        isDataChange = state == false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so text typed before leaving the screen is discarded.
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
}
