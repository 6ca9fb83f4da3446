/*
 * Drives a set of water api classes from a test screen and reports each call's outcome in a
 * dialog. Each inner task builds its api object in doInBackground, keeps it in a field (the
 * activity's, or for the version check the task's own), and returns the Boolean from httpRequest.
 * onPostExecute then parses the JSON only when that Boolean is true, branches on the result code,
 * prints list or map values to standard output, and shows the result reason or a not-found string
 * in an AlertCustomDialog. Every task reads the static context set in onCreate and assigns the
 * shared alertDialog field. The screen's button starts the version-check task with the code 14001.
 */
package com.teldarel.tdapp;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.teldarel.tdapp.api.auth.apiCheckAppVersion;
import com.teldarel.tdapp.api.water.apiDeleteWaterBP;
import com.teldarel.tdapp.api.water.apiDeleteWaterBranch;
import com.teldarel.tdapp.api.water.apiDeleteWaterMst;
import com.teldarel.tdapp.api.water.apiDeleteWaterPhotoByNo;
import com.teldarel.tdapp.api.water.apiDeleteWaterRegion;
import com.teldarel.tdapp.api.water.apiDeleteWaterReport;
import com.teldarel.tdapp.api.water.apiGetWaterBPList;
import com.teldarel.tdapp.api.water.apiGetWaterBranchList;
import com.teldarel.tdapp.api.water.apiGetWaterList;
import com.teldarel.tdapp.api.water.apiGetWaterMstId;
import com.teldarel.tdapp.api.water.apiGetWaterPhoto;
import com.teldarel.tdapp.api.water.apiGetWaterPhotoList;
import com.teldarel.tdapp.api.water.apiGetWaterRegionList;
import com.teldarel.tdapp.api.water.apiGetWaterReport;
import com.teldarel.tdapp.api.water.apiGetWaterReportList;
import com.teldarel.tdapp.api.water.apiRegWaterBP;
import com.teldarel.tdapp.api.water.apiRegWaterBranch;
import com.teldarel.tdapp.api.water.apiRegWaterMst;
import com.teldarel.tdapp.api.water.apiRegWaterRegion;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One field per api class lets a task's onPostExecute reach the object that its own doInBackground
 * built; the fields stay null until the matching task runs.
 */
public class WaterAPIActivity extends AppCompatActivity {

	/**
	 * Set to the activity in onCreate and handed to every api constructor and every dialog;
	 * because it is static, it refers to whichever instance of this activity assigned it last.
	 */
	private static Context context;

	/**
	 * Written in doInBackground and read in onPostExecute of the matching task, so onPostExecute
	 * parses whatever object the most recent doInBackground of that task type stored here.
	 */
	private apiGetWaterBPList getWaterBPList;
	private apiGetWaterRegionList getWaterRegionList;
	private apiGetWaterBranchList getWaterBranchList;
	private apiRegWaterBP regWaterBP;
	private apiRegWaterRegion regWaterRegion;
	private apiRegWaterBranch regWaterBranch;
	private apiDeleteWaterBranch deleteWaterBranch;
	private apiDeleteWaterRegion deleteWaterRegion;
	private apiDeleteWaterBP deleteWaterBP;
	private apiGetWaterMstId getWaterMstId;
	private apiGetWaterList getWaterList;
	private apiRegWaterMst regWaterMst;
	private apiGetWaterPhotoList getWaterPhotoList;
	private apiGetWaterPhoto getWaterPhoto;
	private apiDeleteWaterMst deleteWaterMst;
	private apiDeleteWaterPhotoByNo deleteWaterPhotoByNo;
	private apiDeleteWaterReport deleteWaterReport;
	private apiGetWaterReport getWaterReport;
	private apiGetWaterReportList getWaterReportList;

	/**
	 * Every task result replaces this reference with a new dialog, so onDestroy can reach only the
	 * dialog assigned last.
	 */
	private AlertCustomDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.http_layout);

		// Must be set before any task starts, because each task passes this value to its api
		// object and its dialogs.
		context = this;

		Button btnHttpPost = findViewById(R.id.btnHttpPost);
		// The click handler starts the version check, passing one string parameter.
		btnHttpPost.setOnClickListener(v -> {
			// Becomes params[0] of the task; the same number appears in the version task's own doc
			// comment.
			String code = "14001";
			new OnCheckAppVersionTask().execute(code);
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null test covers the case where no task has finished yet. The isShowing test skips a
		// dialog the user has already closed.
		if (	alertDialog != null &&
				alertDialog.isShowing() ) {
			alertDialog.dismiss();
		}
	}

	/**
	 * 수도급수: 상/하반기 목록 읽기
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnGetWaterBPListTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		// The strings given to execute arrive here unchanged, and the whole array is forwarded to
		// the api constructor; which entries it reads is decided there.
		@Override
		protected Boolean doInBackground(String... params) {

			getWaterBPList = new apiGetWaterBPList(context,params);

			// This Boolean is what onPostExecute receives; false means the parse and result-code
			// branches are never reached.
			return getWaterBPList.httpRequest(0);

		}

		// There are four outcomes. A false request shows the not-found string. OK prints each
		// item's bmName and shows the reason. NOK shows only the reason. Any other result code
		// shows no dialog at all.
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// Parsing runs only after a successful request, so the result code, list and
				// reason below are read only on that path.
				getWaterBPList.parserJSON();

				if (getWaterBPList.getResultCode().equals("OK")) {
					List<Map<String,Object>> listMap = getWaterBPList.getListItem();
					// Prints one line per item: item 0 with bmName A gives 0] =====> [A]. An empty
					// list prints nothing and goes straight to the dialog. An item without bmName
					// makes requireNonNull throw NullPointerException, so no dialog appears.
					for (int i = 0; i < listMap.size(); i++) {
						System.out.println(i + "] =====> [" + Objects.requireNonNull(listMap.get(i).get("bmName")) + "]");
					}
					alertDialog = new AlertCustomDialog(context,getWaterBPList.getResultReason(),0.0f);
					alertDialog.show();
				} else if (getWaterBPList.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,getWaterBPList.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				// The not-found text comes from the activity's string resources and is shown for
				// every failed request, whatever the reason for the failure.
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}
	
	/**
	 * 수도급수: 읍면 목록 읽기
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnGetWaterRegionListTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Follows the same request, parse and branch flow as the BP list task; only the api
			// class and the printed key differ.
			getWaterRegionList = new apiGetWaterRegionList(context,params);

			return getWaterRegionList.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				getWaterRegionList.parserJSON();

				if (getWaterRegionList.getResultCode().equals("OK")) {
					List<Map<String,Object>> listMap = getWaterRegionList.getListItem();
					for (int i = 0; i < listMap.size(); i++) {
						// regionName must be present on every item; the first item where it is
						// null throws NullPointerException here, and that skips the dialog below.
						System.out.println(i + "] =====> [" + Objects.requireNonNull(listMap.get(i).get("regionName")) + "]");
					}
					alertDialog = new AlertCustomDialog(context,getWaterRegionList.getResultReason(),0.0f);
					alertDialog.show();
				} else if (getWaterRegionList.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,getWaterRegionList.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}

	/**
	 * 수도급수: 소관 목록 읽기
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnGetWaterBranchListTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Same flow again, with the params array forwarded to apiGetWaterBranchList as given.
			getWaterBranchList = new apiGetWaterBranchList(context,params);

			return getWaterBranchList.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				getWaterBranchList.parserJSON();

				if (getWaterBranchList.getResultCode().equals("OK")) {
					List<Map<String,Object>> listMap = getWaterBranchList.getListItem();
					for (int i = 0; i < listMap.size(); i++) {
						// Items are printed by branchName; a missing value throws
						// NullPointerException before the dialog is built.
						System.out.println(i + "] =====> [" + Objects.requireNonNull(listMap.get(i).get("branchName")) + "]");
					}
					alertDialog = new AlertCustomDialog(context,getWaterBranchList.getResultReason(),0.0f);
					alertDialog.show();
				} else if (getWaterBranchList.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,getWaterBranchList.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}
	
	/**
	 * 수도급수: 상/하반기 등록
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnRegWaterBPTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			regWaterBP = new apiRegWaterBP(context,params);

			// The registration parameters reach the server only through this call; this task does
			// not inspect or check them first.
			return regWaterBP.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				regWaterBP.parserJSON();

				// A registration returns no list, so OK and NOK differ only in which branch runs;
				// both show the reason text parsed from the response.
				if (regWaterBP.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context,regWaterBP.getResultReason(),0.0f);
					alertDialog.show();
				} else if (regWaterBP.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,regWaterBP.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}
	
	/**
	 * 수도급수: 읍면 등록
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnRegWaterRegionTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// params go to apiRegWaterRegion exactly as they were passed to execute, in the same
			// order.
			regWaterRegion = new apiRegWaterRegion(context,params);

			return regWaterRegion.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				regWaterRegion.parserJSON();

				// As with the other registrations, a result code other than OK or NOK leaves the
				// previous dialog reference in place and shows nothing new.
				if (regWaterRegion.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context,regWaterRegion.getResultReason(),0.0f);
					alertDialog.show();
				} else if (regWaterRegion.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,regWaterRegion.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}

	/**
	 * 수도급수: 소관 등록
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnRegWaterBranchTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Builds the branch registration object from the same context and params pair that
			// every registration and delete task uses.
			regWaterBranch = new apiRegWaterBranch(context,params);

			return regWaterBranch.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				regWaterBranch.parserJSON();

				// Only the reason string reaches the user; any other parsed data stays inside
				// regWaterBranch.
				if (regWaterBranch.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context,regWaterBranch.getResultReason(),0.0f);
					alertDialog.show();
				} else if (regWaterBranch.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,regWaterBranch.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}

	/**
	 * 수도급수: 소관 삭제
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnDeleteWaterBranchTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// The delete tasks share the registration flow: build, request, then parse only on
			// success.
			deleteWaterBranch = new apiDeleteWaterBranch(context,params);

			return deleteWaterBranch.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				deleteWaterBranch.parserJSON();

				// OK and NOK both show the reason; only a false request falls back to the
				// not-found resource string.
				if (deleteWaterBranch.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context,deleteWaterBranch.getResultReason(),0.0f);
					alertDialog.show();
				} else if (deleteWaterBranch.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,deleteWaterBranch.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}

	/**
	 * 수도급수: 읍면 삭제
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnDeleteWaterRegionTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// The parameters that select what to delete are forwarded untouched to
			// apiDeleteWaterRegion.
			deleteWaterRegion = new apiDeleteWaterRegion(context,params);

			return deleteWaterRegion.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				deleteWaterRegion.parserJSON();

				if (deleteWaterRegion.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context,deleteWaterRegion.getResultReason(),0.0f);
					alertDialog.show();
				} else if (deleteWaterRegion.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,deleteWaterRegion.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}

	/**
	 * 수도급수: 상/하반기 삭제
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnDeleteWaterBPTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Same delete flow; the api object is kept in deleteWaterBP so onPostExecute can parse
			// it.
			deleteWaterBP = new apiDeleteWaterBP(context,params);

			return deleteWaterBP.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				deleteWaterBP.parserJSON();

				// The reason is shown whichever of the two known codes arrives, so the dialog text
				// alone tells success from refusal.
				if (deleteWaterBP.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context,deleteWaterBP.getResultReason(),0.0f);
					alertDialog.show();
				} else if (deleteWaterBP.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,deleteWaterBP.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}
	
	/**
	 * 수도급수: 식별 일련번호 가져오기
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnGetWaterMstIdTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Unlike every other task, params are ignored here: apiGetWaterMstId is built from the
			// context alone.
			getWaterMstId = new apiGetWaterMstId(context);

			return getWaterMstId.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				getWaterMstId.parserJSON();

				// On OK only the reason is shown; any id parsed from the response stays in
				// getWaterMstId and is not printed.
				if (getWaterMstId.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context,getWaterMstId.getResultReason(),0.0f);
					alertDialog.show();
				} else if (getWaterMstId.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,getWaterMstId.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}
	
	/**
	 * 수도급수: 수도사용자 조회
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnGetWaterListTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// params are forwarded to apiGetWaterList, which decides which users are returned.
			getWaterList = new apiGetWaterList(context,params);

			return getWaterList.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				getWaterList.parserJSON();

				if (getWaterList.getResultCode().equals("OK")) {
					List<Map<String,Object>> listMap = getWaterList.getListItem();
					for (int i = 0; i < listMap.size(); i++) {
						// Each line joins id and waterCnt: item 0 with id 7 and waterCnt 2 prints
						// 0] =====> [7,2]. If either value is null, requireNonNull throws and no
						// dialog appears.
						System.out.println(i + "] =====> [" + Objects.requireNonNull(listMap.get(i).get("id")) + "," + Objects.requireNonNull(listMap.get(i).get("waterCnt")) + "]");
					}
					alertDialog = new AlertCustomDialog(context,getWaterList.getResultReason(),0.0f);
					alertDialog.show();
				} else if (getWaterList.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,getWaterList.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}

		}

	}

	/**
	 * 수도급수: 마스터 등록
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnRegWaterMstTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// The master registration follows the same context-plus-params construction as the
			// other registration tasks.
			regWaterMst = new apiRegWaterMst(context,params);

			return regWaterMst.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				regWaterMst.parserJSON();

				// No data is printed on success; the dialog shows the parsed reason for OK and for
				// NOK alike.
				if (regWaterMst.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context,regWaterMst.getResultReason(),0.0f);
					alertDialog.show();
				} else if (regWaterMst.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,regWaterMst.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}
	
	/**
	 * 수도급수: 수도사진 목록
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnGetWaterPhotoListTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// The params select the photo list and are passed to apiGetWaterPhotoList unchanged.
			getWaterPhotoList = new apiGetWaterPhotoList(context,params);

			return getWaterPhotoList.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				getWaterPhotoList.parserJSON();

				if (getWaterPhotoList.getResultCode().equals("OK")) {
					List<Map<String,Object>> listMap = getWaterPhotoList.getListItem();
					for (int i = 0; i < listMap.size(); i++) {
						// Each line pairs photoPath with photoCnt, comma-separated, under the
						// item's index; a null in either value throws before the dialog.
						System.out.println(i + "] =====> [" + Objects.requireNonNull(listMap.get(i).get("photoPath")) + "," + Objects.requireNonNull(listMap.get(i).get("photoCnt")) + "]");
					}
					alertDialog = new AlertCustomDialog(context,getWaterPhotoList.getResultReason(),0.0f);
					alertDialog.show();
				} else if (getWaterPhotoList.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,getWaterPhotoList.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}

	/**
	 * 수도급수: 수도사진 읽기
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnGetWaterPhotoTask extends HttpUtils.ThreadTask<String,Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Reads a single photo record, so onPostExecute uses a map from getMapItems rather
			// than a list.
			getWaterPhoto = new apiGetWaterPhoto(context,params);

			return getWaterPhoto.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				getWaterPhoto.parserJSON();

				if (getWaterPhoto.getResultCode().equals("OK")) {
					// A single record arrives as one map of fields rather than a list of items.
					Map<String,Object> map = getWaterPhoto.getMapItems();
					// All seven keys below are required. The first null value throws
					// NullPointerException, which skips the remaining prints and the dialog.
					System.out.println("photoPath =====> [" + Objects.requireNonNull(map.get("photoPath")) + "]");
					System.out.println("photoName1 ====> [" + Objects.requireNonNull(map.get("photoName1")) + "]");
					System.out.println("photoName2 ====> [" + Objects.requireNonNull(map.get("photoName2")) + "]");
					System.out.println("photoName3 ====> [" + Objects.requireNonNull(map.get("photoName3")) + "]");
					System.out.println("thumName1 =====> [" + Objects.requireNonNull(map.get("thumName1")) + "]");
					System.out.println("thumName2 =====> [" + Objects.requireNonNull(map.get("thumName2")) + "]");
					System.out.println("thumName3 =====> [" + Objects.requireNonNull(map.get("thumName3")) + "]");
					alertDialog = new AlertCustomDialog(context,getWaterPhoto.getResultReason(),0.0f);
					alertDialog.show();
				} else if (getWaterPhoto.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,getWaterPhoto.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}

	}

	/**
	 * 기타
	 * 소프트웨어 신버전 확인(#14001)
	 *
	 */
	@SuppressWarnings({"StaticFieldLeak","unused"})
	public class OnCheckAppVersionTask extends HttpUtils.ThreadTask<String,Boolean> {

		// Kept on the task rather than the activity, so each run parses its own api object even if
		// another version check starts in the meantime.
		private apiCheckAppVersion checkAppVerison;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// params carries the code from the button, which is 14001 in the one call the screen
			// makes.
			checkAppVerison = new apiCheckAppVersion(context,params);

			return checkAppVerison.httpRequest(0);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Returns before any parsing or dialog when the activity is finishing or destroyed, so
			// no dialog is created for an activity that is going away.
			if (isFinishing() || isDestroyed()) return;
			if (result) {
				checkAppVerison.parserJSON();

				if (checkAppVerison.getResultCode().equals("OK")) {
					// On OK, appVersion and downloadURL are read from one map and must both be
					// non-null, or requireNonNull throws before the dialog is shown.
					Map<String,Object> map = checkAppVerison.getMapItems();
					System.out.println("appVersion =====> [" + Objects.requireNonNull(map.get("appVersion")) + "]");
					System.out.println("downloadURL ====> [" + Objects.requireNonNull(map.get("downloadURL")) + "]");
					alertDialog = new AlertCustomDialog(context,checkAppVerison.getResultReason(),0.0f);
					alertDialog.show();
				} else if (checkAppVerison.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context,checkAppVerison.getResultReason(),0.0f);
					alertDialog.show();
				}
			} else {
				// A failed request shows the same not-found string as every other task, after the
				// activity-state check above has passed.
				alertDialog = new AlertCustomDialog(context,getString(R.string.alert_not_found_str),0.0f);
				alertDialog.show();
			}
		}
	}

}
