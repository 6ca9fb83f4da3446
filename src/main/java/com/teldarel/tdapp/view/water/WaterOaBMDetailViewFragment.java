/*
 * Lets the user keep the company's list of businesses: the list view shows the server's entries,
 * the text field and save button create or rename one, and each row's button deletes one. doSearch
 * runs on every resume and after each successful save or delete; it resets the form to new-entry
 * mode and starts WaterBPListTask, which refills the shared adapter. The bpId field ties the form
 * to the server, holding "0" for a new entry or the ID of the row last tapped, and it is sent
 * first in the save request. The change flag is cleared at the start of doSearch and set again
 * once the list load finishes.
 */
package com.teldarel.tdapp.view.water;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.water.WaterOaBMAdapter;
import com.teldarel.tdapp.api.water.apiDeleteWaterBP;
import com.teldarel.tdapp.api.water.apiGetWaterBPList;
import com.teldarel.tdapp.api.water.apiRegWaterBP;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WaterOaBMDetailViewFragment extends Fragment implements WaterOaBMAdapter.ListBtnClickListener {

    public WaterOaBMDetailViewFragment() {
    }

    /**
     * Set from getActivity in onCreateView; every task and dialog below uses it.
     */
    static private Context context;

    final String TAG = "teldarel.com";


    private ServiceAuthInfoItem mItem;

    private AlertCustomDialog alertDialog;

    private apiGetWaterBPList mBPList;
    private apiRegWaterBP mRegBP;
    private apiDeleteWaterBP mDeleteBP;

    private Button btnWaterOaBMNew;
    private Button btnWaterOaBMSave;

    private EditText editWaterOaBM;

    private ListView mListView;
    /**
     * "0" means the form creates a new entry; any other value is the ID of the tapped row to
     * rename. Set by a row tap, the new button and doSearch.
     */
    private String bpId;
    /**
     * Created once in doSearch and reused afterwards; this fragment is passed in as the listener
     * for each row's delete button.
     */
    private WaterOaBMAdapter mWaterOaBMAdapter = null;

    private boolean isDataChange = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_water_onm_bm_list, container, false);

        context = getActivity();

        mListView = v.findViewById(R.id.listView);
        // A tap loads the row's name and ID into the form and relabels the button, so the save
        // confirmation reads as a change and not a new entry.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            editWaterOaBM.setText(mWaterOaBMAdapter.getItem(position).getName());
            bpId = mWaterOaBMAdapter.getItem(position).getID();

            btnWaterOaBMSave.setText("변경");
        });


        // 상업구분 추가 버튼
        btnWaterOaBMNew = v.findViewById(R.id.btnWaterOnMBMNew);
        btnWaterOaBMNew.setOnClickListener(view -> {
            // Resets the form the same way doSearch does, but keeps the loaded list.
            bpId="0";
            editWaterOaBM.setText("");

            btnWaterOaBMSave.setText("저장");
        });

        // 상업구분 저장 버튼
        btnWaterOaBMSave = v.findViewById(R.id.btnWaterOnMBMSave);
        btnWaterOaBMSave.setOnClickListener(view -> {
            // Only a fully empty field is rejected; the confirmation dialog is never built in that
            // case.
            if(editWaterOaBM.getText().toString().equals("")){
                alertDialog = new AlertCustomDialog(context, "사업명을 입력 하세요", 0);
                alertDialog.show();

                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("저장");
            // The prompt embeds the button's current label, so it asks to save or to change
            // depending on bpId's mode.
            builder.setMessage("입력한 사업 정보를 " + btnWaterOaBMSave.getText().toString() + " 하시겠습니까?")
                    .setCancelable(false)
                    .setPositiveButton("예",
                            (dialog, id) -> {
                                // Positional arguments: entry ID, company ID, entered name, and an
                                // empty fourth value.
                                new OnSaveTask().execute(bpId,
                                        mItem.getCompanyId(),
                                        editWaterOaBM.getText().toString(),
                                        "");

                                dialog.dismiss();
                            })
                    .setNegativeButton("아니오",
                            (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        });

        // The listeners above read this field, but they only run on a click, after this
        // assignment.
        editWaterOaBM = v.findViewById(R.id.editWaterOnMBM);

        return v;
    }

    private void doSearch() {
        setDataChangeState(true);

        // The auth item is read from preferences once per fragment instance and kept afterwards.
        if(ObjectUtils.isEmpty(mItem)) {
            mItem = new ServiceAuthInfoItem();
            mItem = ObjectUtils.getServiceAuthPref(context);
        }
        if(ObjectUtils.isEmpty(mWaterOaBMAdapter)) {
            mWaterOaBMAdapter = new WaterOaBMAdapter(this);
        }

        // Old rows are dropped before the reload; they are cleared again when a successful
        // response arrives.
        mWaterOaBMAdapter.clearItem();

        editWaterOaBM.setText("");

        editWaterOaBM.requestFocus();
        // Puts the form back into new-entry mode, matching the "저장" label set below.
        bpId = "0";

        btnWaterOaBMSave.setText("저장");

        new WaterBPListTask().execute(mItem.getCompanyId());
    }

    public class WaterBPListTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected  void onPreExecute() {}

        protected Boolean doInBackground(String... args) {

            mBPList = new apiGetWaterBPList(context, args);
            return mBPList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The response can arrive after the fragment is detached, when getResources and the
            // views may no longer be usable.
            if (!isAdded()) return;

            if(result) {
                // When the request fails, the adapter keeps the empty state doSearch left, so the
                // list shows no rows.
                mWaterOaBMAdapter.clearItem();
                mBPList.parserJSON();

                if(mBPList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> listItem = mBPList.getListItem();

                    for ( int i =0 ; i < listItem.size();i++){
                        // 상업구분 생성
                        mWaterOaBMAdapter.addItem(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_manhole_photo_trash, null),
                                Objects.requireNonNull(listItem.get(i).get("id")).toString(),
                                Objects.requireNonNull(listItem.get(i).get("bmName")).toString());
                    }
                } else if (mBPList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mBPList.getResultReason(), 0);
                    alertDialog.show();
                }


            }
            // Runs whether or not the request succeeded, so the list is rebound and the change
            // flag set in both cases.
            mListView.setAdapter(mWaterOaBMAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);
            editWaterOaBM.requestFocus();
            setDataChangeState(false);
        }
    }



    public class OnSaveTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected  void onPreExecute() {}

        protected Boolean doInBackground(String... args) {

            mRegBP = new apiRegWaterBP(context, args);
            return mRegBP.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if(result) {
                mRegBP.parserJSON();

                if(mRegBP.getResultCode().equals("OK")) {
                    // On OK the result reason text becomes the alert message; doSearch then
                    // reloads the list and clears the form.
                    alertDialog = new AlertCustomDialog(context, mRegBP.getResultReason(), 0);
                    alertDialog.show();

                    doSearch();
                } else if (mRegBP.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mRegBP.getResultReason(), 0);
                    alertDialog.show();                }
            }

        }
    }


    public class OnDeleteTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected  void onPreExecute() {}

        protected Boolean doInBackground(String... args) {

            mDeleteBP = new apiDeleteWaterBP(context, args);
            return mDeleteBP.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if(result) {
                mDeleteBP.parserJSON();

                if(mDeleteBP.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteBP.getResultReason(), 0);
                    alertDialog.show();

                    // Reloading also resets bpId to "0", so a form that held the deleted row
                    // cannot be saved against its ID.
                    doSearch();
                } else if (mDeleteBP.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteBP.getResultReason(), 0);
                    alertDialog.show();
                }
            }

        }
    }

    @Override
    public void onListBtnClick(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("삭제");
        builder.setMessage("선택된 (" + mWaterOaBMAdapter.getItem(position).getName() + ")를 삭제 하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("예",
                        (dialog, id) -> {
                            // Only the row's ID is sent; position is read again when "예" is
                            // pressed.
                            new OnDeleteTask().execute(mWaterOaBMAdapter.getItem(position).getID());

                            dialog.dismiss();
                        })
                .setNegativeButton("아니오",
                        (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        doSearch();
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

    public boolean getDataChangeState() {
        return isDataChange;
    }
    /**
     * The stored value is the inverse of the argument: true clears the flag, false sets it.
     */
    public void setDataChangeState(boolean dataChange) {
        isDataChange = !dataChange;
    }
}
