/*
 * Lets the user pick a business from a spinner, see that business's regions in a list, and add,
 * rename or delete a region through server calls. onResume runs doSearch, which clears the form
 * and starts BMListTask; that task fills the spinner and selects a row, and onItemSelected then
 * starts RegionListTask to load the regions for the chosen business. Tapping a region loads it
 * into the edit box and the save button sends OnSaveTask, while the adapter's trash button leads
 * to OnDeleteTask. A save or delete that returns "OK" runs doSearch again, restarting the chain.
 * The fields bpId and regionId carry the current selection between these steps.
 */
package com.teldarel.tdapp.view.smoke;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeOaRegionAdapter;
import com.teldarel.tdapp.api.smoke.apiDeleteSmokeRegion;
import com.teldarel.tdapp.api.smoke.apiGetSmokeBPList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeRegionList;
import com.teldarel.tdapp.api.smoke.apiRegSmokeRegion;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the list adapter's button listener and the spinner's selection listener, so row trash
 * buttons and spinner changes both come back to this fragment.
 */
@SuppressLint({"SetTextI18n", "StaticFieldLeak"})
public class SmokeRegionDetailViewFragment extends Fragment implements SmokeOaRegionAdapter.ListBtnClickListener, AdapterView.OnItemSelectedListener {
    // Static, so it is shared by every instance of this fragment; each onCreateView sets it to the
    // current activity, and the dialogs, toasts and API objects below all use it.
    private static Context context;
    private SmokeOaRegionAdapter mOnMRegionAdapter = null;
    private ServiceAuthInfoItem mAuthItem;
    private AlertCustomDialog alertDialog;

    private ListView mListView;
    private Button btnOnMRegionSave;
    private EditText editOnMBMRegion;
    private apiGetSmokeBPList mBPList;
    private apiGetSmokeRegionList mRegionList;
    private apiRegSmokeRegion mRegRegion;
    private apiDeleteSmokeRegion mDeleteRegion;

    // 스피너에서 사용할 항목들
    private static final List<String> spinnerBPCode = new ArrayList<>();
    // Parallel lists: index i of the code list is the id for the name shown at row i of the
    // spinner. Index 0 always holds the placeholder code "0". Both lists are static and so shared
    // across instances.
    private static final List<String> spinnerBPName = new ArrayList<>();

    private Spinner spinnerOnMBM;
    // bpId empty or "0" means no business is chosen. regionId "0" goes with the "저장" label, and a
    // tapped region's id goes with "변경".
    private String bpId, regionId;

    // Written only through setDataChangeState, which stores the opposite of its argument.
    private boolean isDataChange = false;

    final String TAG = "vendor.example";

    /*
     * 초기값 설정
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smoke_onm_region_list,
                container, false);

        context = getActivity();

        // 사업장 선택 스피너
        spinnerOnMBM = view.findViewById(R.id.spinnerOnMBM);
        spinnerOnMBM.setOnItemSelectedListener(this);

        // 처리구역 리스트뷰
        mListView =  view.findViewById(R.id.listView);
        // Loads the tapped region into the form so the next save sends that region's id instead of
        // "0".
        mListView.setOnItemClickListener((parent, v, position, id) -> {
            // get item
            editOnMBMRegion.setText(mOnMRegionAdapter.getItem(position).getName());
            regionId = mOnMRegionAdapter.getItem(position).getID();
            btnOnMRegionSave.setText("변경");
        });

        // 신규 버튼
        Button btnOnMRegionNew = view.findViewById(R.id.btnOnMRegionNew);
        btnOnMRegionNew.setOnClickListener(v -> {
            // Resets to the "0" id paired with the "저장" label, so the next save is sent without an
            // existing region id.
            regionId = "0";
            editOnMBMRegion.setText("");
            btnOnMRegionSave.setText("저장");
        });

        // 저장 버튼
        btnOnMRegionSave = view.findViewById(R.id.btnOnMRegionSave);
        btnOnMRegionSave.setOnClickListener(v -> {

            // Blocks saving while the placeholder row (code "0") or no business is selected.
            if(ObjectUtils.isEmpty(bpId) || bpId.equals("0")) {
                alertDialog = new AlertCustomDialog(context, "사업을 선택 하세요", 0f);
                alertDialog.show();
                return;
            }

            if(editOnMBMRegion.getText().toString().equals("")) {
                alertDialog = new AlertCustomDialog(context, "처리구역을 입력 하세요", 0f);
                alertDialog.show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("저장");
            // The confirmation text reuses the button label, so it asks about "저장" or "변경" to
            // match the current mode.
            builder.setMessage("입력한 처리구역 정보를 "+btnOnMRegionSave.getText().toString()+" 하시겠습니까?").setCancelable(false).setPositiveButton("예",
                    (dialog, whichButton) -> {
                        // 예 버튼 클릭 시
                        new OnSaveTask().execute(regionId,bpId,editOnMBMRegion.getText().toString(),"");
                        dialog.dismiss();
                    }).setNegativeButton("아니오",
                    (dialog, whichButton) ->
                            // 아니오 버튼 클릭 시
                            dialog.cancel());

            AlertDialog dialog = builder.create();
            dialog.show();
        });

        // 처리구역
        editOnMBMRegion = view.findViewById(R.id.editOnMBMRegion);

        return view;
    }

    /*
     * 초기화 처리
     */
    private void doSearch() {
        // Passing true stores false in isDataChange; BMListTask later passes false, setting it
        // back to true once the spinner is filled.
        setDataChangeState(true);

        // Auth info is read from preferences only once, then reused on later searches.
        if(ObjectUtils.isEmpty(mAuthItem)) {
            mAuthItem = new ServiceAuthInfoItem();
            mAuthItem = ObjectUtils.getServiceAuthPref(context);
        }

        if(ObjectUtils.isEmpty(mOnMRegionAdapter)) {
            mOnMRegionAdapter = new SmokeOaRegionAdapter(this);
        }
        // Clears the list and resets the form to new-region mode before the spinner reload starts
        // a fresh region query.
        mOnMRegionAdapter.clearItem();
        editOnMBMRegion.setText("");
        editOnMBMRegion.requestFocus();
        regionId = "0";
        btnOnMRegionSave.setText("저장");

        // 스피너 리스트 초기화
        new BMListTask().execute(mAuthItem.getCompanyId());

    }

    @Override
    public void onListBtnClick(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("삭제");
        // The id is captured before the dialog opens, so the id sent for deletion does not depend
        // on the list's contents when "예" is tapped.
        String id = mOnMRegionAdapter.getItem(position).getID();
        builder.setMessage("선택된 ("+mOnMRegionAdapter.getItem(position).getName()+")를 삭제 하시겠습니까?").setCancelable(false).setPositiveButton("예",
                (dialog, whichButton) -> {
                    // 예 버튼 클릭 시
                    new OnDeleteTask().execute(id);
                    dialog.dismiss();
                }).setNegativeButton("아니오",
                (dialog, whichButton) ->
                        // 아니오 버튼 클릭 시
                        dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == R.id.spinnerOnMBM) {
            // Position maps straight into spinnerBPCode; choosing the placeholder at 0 sets bpId
            // to "0" and still requests regions with that code.
            bpId = spinnerBPCode.get(position);
            // 처리구역 목록 조회
            new RegionListTask().execute(bpId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /*
     * 사업장 조회
     */
    public class BMListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mBPList = new apiGetSmokeBPList(context, strings);
            return mBPList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Stays 0, the placeholder, unless the previously selected bpId is found in the new
            // list.
            int curIndex = 0;

            spinnerBPCode.clear();
            spinnerBPName.clear();

            // The placeholder is added even when the request fails, so the spinner always has at
            // least one row.
            spinnerBPCode.add("0");
            spinnerBPName.add("사업정보를 선택하세요");

            if(result) {
                mBPList.parserJSON();
                if(mBPList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> listItem = mBPList.getListItem();
                    for(int i=0; i<listItem.size(); i++) {
                        if(!ObjectUtils.isEmpty(bpId)) {
                            if(bpId.equals(Objects.requireNonNull(listItem.get(i).get("id")).toString())) {
                                // Shifted by one for the placeholder. For example, ids ["12","15"]
                                // with bpId "15" match at i=1, giving curIndex 2, and
                                // spinnerBPCode becomes ["0","12","15"].
                                curIndex = i+1;
                            }
                        }
                        spinnerBPCode.add(Objects.requireNonNull(listItem.get(i).get("id")).toString());
                        spinnerBPName.add(Objects.requireNonNull(listItem.get(i).get("bmName")).toString());
                    }
                }
            }

            // 사업장 목록을 스피너에 연결하고 이전 선택 항목을 유지
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerBPName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerOnMBM.setAdapter(adapter);
            // Restores the earlier business after the list is rebuilt; bpId is then read back from
            // the code list so it matches the row shown.
            spinnerOnMBM.setSelection(curIndex);
            bpId = spinnerBPCode.get(curIndex);

            setDataChangeState(false);
        }
    }

    /*
     * 처리구역 조회
     */
    public class RegionListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mRegionList = new apiGetSmokeRegionList(context, strings);
            return mRegionList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // getResources() below needs the fragment attached, so results that arrive after it is
            // detached are dropped.
            if (!isAdded()) return;
            mOnMRegionAdapter.clearItem();

            if(result) {
                mRegionList.parserJSON();
                if(mRegionList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> listItem = mRegionList.getListItem();
                    for(int i=0; i<listItem.size(); i++) {
                        // Each row gets the trash icon, whose click comes back through
                        // onListBtnClick with the row position.
                        mOnMRegionAdapter.addItem(ResourcesCompat.getDrawable(getResources(),
                                R.mipmap.ic_trash, null),
                                Objects.requireNonNull(listItem.get(i).get("id")).toString(),
                                Objects.requireNonNull(listItem.get(i).get("regionName")).toString());
                    }
                }
                else if(mRegionList.getResultCode().equals("NOK")) {
                    Toast.makeText(context, mRegionList.getResultReason(), Toast.LENGTH_LONG).show();
                }
            }
            else {
                // Shown whenever the HTTP request fails; an "OK" reply with an empty list shows no
                // message and leaves the list empty.
                Toast.makeText(context, "검색 결과가 없습니다", Toast.LENGTH_SHORT).show();
            }
            // The adapter is set again after each query so the list shows the rebuilt items.
            mListView.setAdapter(mOnMRegionAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);
            editOnMBMRegion.requestFocus();
        }
    }

    /*
     * 처리구역 삭제
     */
    public class OnDeleteTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mDeleteRegion = new apiDeleteSmokeRegion(context, strings);
            return mDeleteRegion.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mDeleteRegion.parserJSON();
                if(mDeleteRegion.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteRegion.getResultReason(), 0f);
                    alertDialog.show();
                    // Only an "OK" reply reloads the spinner and regions; a failed request shows
                    // nothing.
                    doSearch();
                }
                else if(mDeleteRegion.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteRegion.getResultReason(), 0f);
                    alertDialog.show();
                }
            }
        }
    }

    /*
     * 처리구역 등록/변경
     */
    public class OnSaveTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mRegRegion = new apiRegSmokeRegion(context, strings);
            return mRegRegion.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mRegRegion.parserJSON();
                if(mRegRegion.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mRegRegion.getResultReason(), 0f);
                    alertDialog.show();
                    // Reloads after an "OK" save, which also puts the form back to new-region mode
                    // with regionId "0".
                    doSearch();
                }
                else if(mRegRegion.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mRegRegion.getResultReason(), 0f);
                    alertDialog.show();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public boolean getDataChangeState() { return isDataChange; }

    // Stores the negation of its argument: setDataChangeState(true) makes getDataChangeState()
    // return false.
    public void setDataChangeState(boolean _state) { isDataChange = !_state; }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the business list and regions
        // from the server.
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
