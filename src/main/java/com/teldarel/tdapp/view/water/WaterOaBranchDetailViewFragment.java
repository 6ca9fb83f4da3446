/*
 * Runs a screen for managing branch records that sit under a chosen business and region, with one
 * business spinner, one region spinner, a name field and a list of the region's branches. Loading
 * is a chain: onResume calls doSearch, which fetches the businesses; the business spinner's
 * reported selection fetches that business's regions; the region spinner's reported selection
 * fetches that region's branches into the list. Save and delete each run one request and, when the
 * server answers "OK", call doSearch so the whole chain reloads. Each task stores its API client
 * in a field in doInBackground and reads the parsed answer from that same field in onPostExecute.
 * The ids bpId, regionId and branchId carry the current choices between the spinners, the list and
 * the save request.
 */
package com.teldarel.tdapp.view.water;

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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.water.WaterOaBranchAdapter;
import com.teldarel.tdapp.api.water.apiDeleteWaterBranch;
import com.teldarel.tdapp.api.water.apiGetWaterBPList;
import com.teldarel.tdapp.api.water.apiGetWaterBranchList;
import com.teldarel.tdapp.api.water.apiGetWaterRegionList;
import com.teldarel.tdapp.api.water.apiRegWaterBranch;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the adapter's row-button listener, which is used for delete, and as the item-selected
 * listener for both spinners.
 */
public class WaterOaBranchDetailViewFragment extends Fragment implements
        WaterOaBranchAdapter.ListBtnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Created on the first doSearch and then reused, so later reloads clear and refill the same
     * adapter.
     */
    private WaterOaBranchAdapter mWaterOaBranchAdapter = null;
    /**
     * Each API client field is replaced by a new instance on every request of its kind, and its
     * parsed answer stays readable until the next request replaces it.
     */
    private apiGetWaterBPList mBPList;
    private apiGetWaterRegionList mRegionList;
    private apiRegWaterBranch mRegBranch;
    private apiGetWaterBranchList mBranchList;
    private apiDeleteWaterBranch mDeleteBranch;
    private ServiceAuthInfoItem mItem;
    /**
     * Static, so every instance of this fragment shares the activity most recently set in
     * onCreateView; the dialogs and API clients all use it.
     */
    private static Context context;
    final String TAG = "teldarel.com";
    private Spinner spinnerWaterOaBM, spinnerWaterOaRegion;
    private Button btnWaterOaBranchNew, btnWaterOaBranchSave;
    /**
     * The code and name lists are parallel: the code at index i belongs to the name at index i.
     * Index 0 always holds the "0" placeholder, so spinner position p maps directly to
     * spinnerBPCode.get(p). They are static, so all instances share them.
     */
    private static final List<String> spinnerBPCode = new ArrayList<>();
    private static final List<String> spinnerBPName = new ArrayList<>();
    private static final List<String> spinnerRegionCode = new ArrayList<>();
    private static final List<String> spinnerRegionName = new ArrayList<>();
    private ListView mListView;
    private EditText editWaterOaBMBranch;
    /**
     * bpId and regionId are null until the first lists load. branchId is "0" for a new branch and
     * holds a row's id for an update.
     */
    private String branchId, regionId, bpId;
    private AlertCustomDialog alertDialog;
    private boolean isDataChange = false;

    public WaterOaBranchDetailViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false inflates the layout without attaching it; the fragment manager attaches
        // the returned view.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_water_onm_branch_list, container, false);

        context = getActivity();

        spinnerWaterOaBM = rootView.findViewById(R.id.spinnerWaterOnMBM);
        spinnerWaterOaBM.setOnItemSelectedListener(this);
        spinnerWaterOaRegion = rootView.findViewById(R.id.spinnerWaterOnMRegion);
        spinnerWaterOaRegion.setOnItemSelectedListener(this);

        mListView = rootView.findViewById(R.id.listView);

        // Clicking a row fills the name field and branchId from the adapter item at that position,
        // so the next save updates that branch instead of creating one. The changed button label
        // is also quoted in the save confirmation text.
        mListView.setOnItemClickListener((itemParent, itemView, itemPosition, itemId) -> {
            editWaterOaBMBranch.setText(mWaterOaBranchAdapter.getItem(itemPosition).getName());
            branchId = mWaterOaBranchAdapter.getItem(itemPosition).getID();
            btnWaterOaBranchSave.setText("변경");
        });

        btnWaterOaBranchNew = rootView.findViewById(R.id.btnWaterOnMBranchNew);
        btnWaterOaBranchNew.setOnClickListener(v -> {
            // Resets the form to create mode: branch id "0" and the save button labeled for a new
            // entry.
            branchId = "0";
            editWaterOaBMBranch.setText("");
            btnWaterOaBranchSave.setText("저장");
        });

        btnWaterOaBranchSave = rootView.findViewById(R.id.btnWaterOnMBranchSave);
        // Checks run in order: business, then region, then name. The first failure shows a dialog
        // and stops, so nothing is sent.
        btnWaterOaBranchSave.setOnClickListener(v -> {
            // bpId is first set after the business list loads or a spinner item is selected;
            // before that it is null, which means no business is chosen, as "0" does.
            if(ObjectUtils.isEmpty(bpId) || bpId.equals("0")) {
                alertDialog = new AlertCustomDialog(context, "사업을 선택 하세요", 0);
                alertDialog.show();
            } else if(ObjectUtils.isEmpty(regionId) || regionId.equals("0")) {
                alertDialog = new AlertCustomDialog(context, "읍면을 선택 하세요", 0);
                alertDialog.show();
            } else if(editWaterOaBMBranch.getText().toString().equals("")) {
                alertDialog = new AlertCustomDialog(context, "소관을 입력 하세요", 0);
                alertDialog.show();
            } else {

                // Cancelable is false, so back or an outside tap cannot dismiss the dialog. Only
                // the positive button sends the save.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("저장");
                builder.setMessage("입력한 소관 정보를 " + btnWaterOaBranchSave.getText().toString() + " 하시겠습니까?")
                        .setCancelable(false)
                        .setPositiveButton("예",
                                (dialog, id) -> {
                                    // Arguments are branch id, region id, branch name and a
                                    // fourth empty value, in that order.
                                    new OnSaveTask().execute(branchId, regionId, editWaterOaBMBranch.getText().toString(),"");

                                    dialog.dismiss();
                                })
                        .setNegativeButton("아니오", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The click listeners above read this field only when clicked, so assigning it after them
        // works.
        editWaterOaBMBranch = rootView.findViewById(R.id.editWaterOnMBMBranch);

        return rootView;
    }

    /**
     * Resets the form to create mode, makes sure the auth info and adapter exist, then starts the
     * business, region and branch load chain. onResume calls it, as does each save or delete that
     * the server accepts.
     */
    private void doSearch() 
    {
	    setDataChangeState(true);

        // The auth info is read from stored preferences only while mItem is empty; later searches
        // reuse the same company id.
        if (ObjectUtils.isEmpty(mItem)) {
            mItem = new ServiceAuthInfoItem();
            mItem = ObjectUtils.getServiceAuthPref(context);
        }

        if(ObjectUtils.isEmpty(mWaterOaBranchAdapter)) {
            mWaterOaBranchAdapter = new WaterOaBranchAdapter(this);
        }
        // Clearing here empties the rows before the chain runs; the branch task clears them again
        // when its answer arrives.
        mWaterOaBranchAdapter.clearItem();

        editWaterOaBMBranch.setText("");
        editWaterOaBMBranch.requestFocus();
        // branchId "0" marks a new branch for the save request; a list row click replaces it with
        // that row's id, switching the save into an update.
        branchId = "0";
        btnWaterOaBranchSave.setText("저장");

        // The region and branch lists are not fetched here; they load when the business and then
        // the region spinner report a selection.
        new WaterBMListTask().execute(mItem.getCompanyId());
    }

	/**
	 * The adapter calls this with the row position when that row's button is pressed. The position
	 * is looked up again inside the positive-button callback, so the id sent is the one the
	 * adapter holds when the user confirms.
	 */
	@Override
	public void onListBtnClick(int position) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("삭제");
		builder.setMessage("선택된 (" + mWaterOaBranchAdapter.getItem(position).getName() + ")를 삭제 하시겠습니까?")
		.setCancelable(false)
		.setPositiveButton("예",
				(dialog, id) -> {
					new OnDeleteTask().execute(mWaterOaBranchAdapter.getItem(position).getID());
					
					dialog.dismiss();
				})
				.setNegativeButton("아니오", (dialog, id) -> dialog.cancel());
			
	    AlertDialog alert = builder.create();
	    alert.show();
		
	}

	/**
	 * The position indexes the static code lists. Position 0 gives the "0" placeholder, and a
	 * request is still sent for it. Example: picking the second real business (position 2) sets
	 * bpId to spinnerBPCode.get(2).
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        switch (adapterView.getId()) {
			// Only the business and region spinners are routed here; other views are ignored.
			case R.id.spinnerWaterOnMBM:

                // bpId is set before the region task starts, so a save made while regions are
                // still loading already sees the new business.
                bpId = spinnerBPCode.get(position);
                new WaterRegionListTask().execute(bpId);

                break;
			case R.id.spinnerWaterOnMRegion:

                // Selecting a region reloads its branch list.
                regionId = spinnerRegionCode.get(position);
                new WaterBranchListTask().execute(regionId);

                break;
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
	
	@Override
	public void onResume() {

		super.onResume();

		// The lists load here only: two searches at once would share the list clients, and one
		// could read the other's unfinished answer.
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
     * Fetches the businesses for the company id and rebuilds the business spinner. If the
     * previously chosen business still exists, it stays selected.
     */
    public class WaterBMListTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mBPList = new apiGetWaterBPList(context, params);
            // The boolean from httpRequest decides whether onPostExecute parses an answer at all.
            return mBPList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The lists are rebuilt from scratch with the placeholder first, so list item i lands
            // at spinner position i + 1.
            spinnerBPCode.clear();
            spinnerBPName.clear();
            spinnerBPCode.add("0");
            spinnerBPName.add("사업정보를 선택하세요");

            // pos stays 0, the placeholder, unless bpId matches a returned id. Example: bpId "7"
            // and ids ["3", "7"] match at i = 1, so pos = 2, and spinnerBPCode.get(2) is "7".
            int pos = 0;

            // A false result, or a code other than "OK" or "NOK", leaves only the placeholder and
            // shows no dialog.
            if(result) {

                mBPList.parserJSON();

                if(mBPList.getResultCode().equals("OK")) {

                    List<Map<String,Object>> list = mBPList.getListItem();

                    for(int i = 0; i < list.size(); i++) {
                        if(!ObjectUtils.isEmpty(bpId)) {
                            // requireNonNull throws a NullPointerException if a row has no "id";
                            // the same holds for "bmName" below.
                            if(bpId.equals(Objects.requireNonNull(list.get(i).get("id")).toString())) {
                                pos = i + 1;
                            }
                        }
                        spinnerBPCode.add(Objects.requireNonNull(list.get(i).get("id")).toString());
                        spinnerBPName.add(Objects.requireNonNull(list.get(i).get("bmName")).toString());
                    }
                } else if(mBPList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mBPList.getResultReason(), 0);
                    alertDialog.show();
                }
            }

            // The adapter is built over the static name list itself, so it shows whatever that
            // list holds.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerBPName);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWaterOaBM.setAdapter(dataAdapter);
            spinnerWaterOaBM.setSelection(pos);
            // bpId is set from the selected position, so it becomes "0" if the previous business
            // is no longer returned.
            bpId = spinnerBPCode.get(pos);
        }
    }

    /**
     * Fetches the regions for the given business id and rebuilds the region spinner in the same
     * way as the business spinner.
     */
    public class WaterRegionListTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mRegionList = new apiGetWaterRegionList(context, params);
            return mRegionList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            spinnerRegionCode.clear();
            spinnerRegionName.clear();
            // Index 0 is the placeholder with code "0", as in the business spinner; the save
            // handler treats regionId "0" as nothing chosen.
            spinnerRegionCode.add("0");
            spinnerRegionName.add("읍면을 선택하세요");

            int pos = 0;

            if(result) {

                mRegionList.parserJSON();

                if(mRegionList.getResultCode().equals("OK")) {

                    List<Map<String,Object>> list = mRegionList.getListItem();

                    for(int i = 0; i < list.size(); i++) {
                        // The previously chosen region keeps its selection after a reload.
                        if(!ObjectUtils.isEmpty(regionId)) {
                            if(regionId.equals(Objects.requireNonNull(list.get(i).get("id")).toString())) {
                                pos = i + 1;
                            }
                        }
                        spinnerRegionCode.add(Objects.requireNonNull(list.get(i).get("id")).toString());
                        spinnerRegionName.add(Objects.requireNonNull(list.get(i).get("regionName")).toString());
                    }
                } else if(mRegionList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mRegionList.getResultReason(), 0);
                    alertDialog.show();
                }
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerRegionName);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWaterOaRegion.setAdapter(dataAdapter);
            spinnerWaterOaRegion.setSelection(pos);
            // regionId falls back to "0" when the earlier region is missing from the new list, and
            // save then asks for a region.
            regionId = spinnerRegionCode.get(pos);
        }
    }

    /**
     * Fills the list view with the branches of the given region id. Each row gets the trash icon
     * for its delete button.
     */
    public class WaterBranchListTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mBranchList = new apiGetWaterBranchList(context, params);
            return mBranchList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Returns before any view or getResources() call when the fragment is no longer
            // attached; getResources() on a detached fragment throws. In this file, only this task
            // makes that check.
            if (!isAdded()) return;

            // Clearing first keeps rows from a previously selected region from mixing with the new
            // ones; the adapter is reattached even when the request fails.
            mWaterOaBranchAdapter.clearItem();

            if(result) {

                mBranchList.parserJSON();

                if(mBranchList.getResultCode().equals("OK")) {

                    List<Map<String,Object>> list = mBranchList.getListItem();

                    for(int i = 0; i < list.size(); i++) {
                        // The drawable is loaded again for each row, and each row's id and
                        // branchName come from the same map.
                        mWaterOaBranchAdapter.addItem(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_manhole_photo_trash, null),
                                Objects.requireNonNull(list.get(i).get("id")).toString(),
                                Objects.requireNonNull(list.get(i).get("branchName")).toString());
                    }
                } else if(mBranchList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mBranchList.getResultReason(), 0);
                    alertDialog.show();
                }
            }

            // The adapter and background are set even after a failed or "NOK" answer, so the list
            // shows empty rather than keeping stale rows.
            mListView.setAdapter(mWaterOaBranchAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);
            editWaterOaBMBranch.requestFocus();

            // Marks loading as finished. This is the end of the chain that doSearch starts.
            setDataChangeState(false);
        }
    }

    /**
     * Sends a delete for a single branch id. A false result from the request shows nothing.
     */
    public class OnDeleteTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mDeleteBranch = new apiDeleteWaterBranch(context, params);
            return mDeleteBranch.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if(result) {

                mDeleteBranch.parserJSON();

                // For both "OK" and "NOK" the dialog shows the server's reason text; other codes
                // show nothing.
                if(mDeleteBranch.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteBranch.getResultReason(), 0);
                    alertDialog.show();
                    // After a successful delete the form resets and the business list reloads,
                    // which in turn reloads the regions and the branches.
                    doSearch();
                } else if(mDeleteBranch.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mDeleteBranch.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Sends the branch id, region id and name. The server receives branchId "0" for a new branch
     * or a row id for a change.
     */
    public class OnSaveTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mRegBranch = new apiRegWaterBranch(context, params);
            return mRegBranch.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if(result) {

                mRegBranch.parserJSON();

                if(mRegBranch.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mRegBranch.getResultReason(), 0);
                    alertDialog.show();
                    // The reload also returns the form to create mode, so a second save right
                    // after creates another branch rather than repeating the change.
                    doSearch();
                } else if(mRegBranch.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mRegBranch.getResultReason(), 0);
                    alertDialog.show();
                }
            }
        }
    }

    public boolean getDataChangeState(){
        return isDataChange;
    }
    /**
     * The stored flag is the inverse of the argument: doSearch passes true so getDataChangeState
     * reads false while lists load, and the branch list callback passes false so it reads true
     * once loading ends.
     */
    public void setDataChangeState(boolean changed){
        isDataChange = !changed;
    }
}
