/*
 * Fragment that shows four photo slots for the manhole saved in preferences, and lets the user
 * replace, delete or upload those photos along with a free-text note. On resume it reloads the
 * auth and manhole preferences, then runs a chain of tasks: the tag task fills the overlay text,
 * and the list task fills the adapter with four items and downloads each existing thumbnail.
 * Tapping an empty slot opens camera or gallery, then a crop activity, optionally stamps the tag
 * image onto the crop, and queues the result in uploadMapImages. The save button posts each queued
 * file as multipart form data, and a full success reloads the list. The fields
 * mSelectedPhotoIndex, filePath, tempUri and mDoPhotoDialog carry state across the launcher
 * callbacks, so only one pick flow can be in progress at a time.
 */
package com.teldarel.tdapp.view.manhole;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.manhole.ManholeInfoItem;
import com.teldarel.tdapp.adapter.manhole.ManholePhotoAdapter;
import com.teldarel.tdapp.adapter.manhole.ManholePhotoTagItem;
import com.teldarel.tdapp.api.manhole.apiDeleteManholePhoto;
import com.teldarel.tdapp.api.manhole.apiGetManholePhotoList;
import com.teldarel.tdapp.api.manhole.apiGetManholePhotoTag;
import com.teldarel.tdapp.api.manhole.apiRegManholePhotoDesc;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.dialog.LoadingDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;
import com.teldarel.tdapp.utils.PhotoUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;


public class ManholePhotoDetailViewFragment extends Fragment {
	/**
	 * Log tag used by every Log call in this fragment, including the one in the static download
	 * task, which repeats the literal.
	 */
	static final String TAG = "teldarel.com";

	//Get Appcontext
	private Context context;

	//Create
	private ImageView imgManholePhoto1;
	private ImageView imgManholePhoto2;
	private ImageView imgManholePhoto3;
	private ImageView imgManholePhoto4;
	private EditText editManholePhotoEtc;
	private CheckBox chkAddPhotoBoard;

	//API
	private apiGetManholePhotoList mManholePhotoList;
	private ManholePhotoAdapter mManholePhotoAdapter = null;
	private ManholePhotoTagItem mPhotoTag;
	private apiGetManholePhotoTag mManholePhotoTag;
	private apiRegManholePhotoDesc mRegPhotoDesc;
	private apiDeleteManholePhoto mDeleteManholePhoto;
	private doUploadManholePhoto mPhotoUpload;

	//Photo
	private String filePath;
	private PhotoUtils mPhotoUtils;
	/**
	 * Picture directory with a trailing slash, so file names can be appended directly.
	 */
	private String photoPath;
	private Uri tempUri;
	/**
	 * Zero-based slot being edited, 0 to 3; the server and file names use it plus one, so index 2
	 * becomes photo number "3" and crop_image_3.jpg.
	 */
	private int mSelectedPhotoIndex = 0;
	/**
	 * True from opening the camera/gallery chooser until a result callback or cancel ends the
	 * flow; onResume skips reloading while it is set, because returning from the external
	 * activities resumes this fragment.
	 */
	private boolean mDoPhotoDialog = false;
	private String mManholeDesc = "";

	private final ArrayList<Map<String, String>> uploadMapImages = new ArrayList<>();

	//User Data
	private ServiceAuthInfoItem mItem;
	private ManholeInfoItem mManholeInfo;

	/**
	 * Stored inverted by setDataChangeState: false while a load is running, true once it ends or
	 * when no manhole is selected.
	 */
	private boolean isDataChange = false;

	//Dialog
	private AlertCustomDialog alertDialog;
	private LoadingDialog mProgressDialog;
	private Dialog mPicDialog;

	public ManholePhotoDetailViewFragment() {
		Log.d(TAG, "ManholeInfoDetailViewFragment of onResume");
	}

	/**
	 * Resolves and creates the picture directory, wires the slot, checkbox and button listeners,
	 * and registers the three result launchers; they are registered here, before the fragment
	 * starts, as the Activity Result API requires.
	 */
	@RequiresApi(api = Build.VERSION_CODES.R)
	@SuppressLint("QueryPermissionsNeeded")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_manhole_main_photo, container, false);

		context = getActivity();

		String AndroidPath;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Q 이상 버전
			// On Q and later the app-specific Pictures directory is used, which needs no storage
			// permission; older versions write to the shared Pictures directory.
			AndroidPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
		} else {
			AndroidPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
		}

		File mPath = new File(AndroidPath);
		// The directory must exist before the camera or crop app is asked to write a file into it.
		if (!mPath.exists()) {
			mPath.mkdirs();
		}
		photoPath = AndroidPath + "/";

		chkAddPhotoBoard = rootView.findViewById(R.id.chkAddPhotoBoard);
		// Writes the stamp preference straight back to shared preferences; doUISetting assigns
		// mItem before it calls setChecked, so a change fired during loading already has an item
		// to update.
		chkAddPhotoBoard.setOnCheckedChangeListener((buttonView, isChecked) -> {
			mItem.setChkAddPhotoBoard(isChecked);
			ObjectUtils.setServiceAuthPref(context, mItem);
		});

		imgManholePhoto1 = rootView.findViewById(R.id.imgManholePhoto1);
		// Each slot passes its zero-based index; the photo number sent to the server is this value
		// plus one.
		imgManholePhoto1.setOnClickListener(v -> doManholePhotoDialog(0));//<<--- default index - 1

		imgManholePhoto2 = rootView.findViewById(R.id.imgManholePhoto2);
		imgManholePhoto2.setOnClickListener(v -> doManholePhotoDialog(1));//<<--- default index - 2

		imgManholePhoto3 = rootView.findViewById(R.id.imgManholePhoto3);
		imgManholePhoto3.setOnClickListener(v -> doManholePhotoDialog(2));//<<--- default index - 3

		imgManholePhoto4 = rootView.findViewById(R.id.imgManholePhoto4);
		imgManholePhoto4.setOnClickListener(v -> doManholePhotoDialog(3));//<<--- default index - 4

		editManholePhotoEtc = rootView.findViewById(R.id.editManholePhotoEtc);

		// Saves only the note, apart from any photo upload, and is refused until the loaded list
		// shows at least one photo on the server.
		ImageButton btnSavePhotoDesc = rootView.findViewById(R.id.imageButton);
		btnSavePhotoDesc.setOnClickListener(view -> {
			// Only the first four adapter items are checked. ManholePhotoListTask always adds
			// exactly four; before a successful load the adapter is empty or still null, so no
			// photo is there.
			if (!ObjectUtils.isEmpty(mManholePhotoAdapter) && mManholePhotoAdapter.getCount() == 4 && (mManholePhotoAdapter.getItem(0).isPhoto() || mManholePhotoAdapter.getItem(1).isPhoto() ||
					mManholePhotoAdapter.getItem(2).isPhoto() || mManholePhotoAdapter.getItem(3).isPhoto())) {
				if (!editManholePhotoEtc.getText().toString().equals("")) {
					mManholeDesc = editManholePhotoEtc.getText().toString();
					// Task parameters are positional: manhole id first, note text second.
					new OnRegPhotoDescTask().execute(
							mManholeInfo.getManholeID(),
							mManholeDesc
					);
				} else {
					alertDialog = new AlertCustomDialog(context, "특이사항을 입력해주세요", 0.0F);
					alertDialog.show();
				}
			} else {
				alertDialog = new AlertCustomDialog(context, "먼저 사진을 등록해야 특이사항을 등록할 수 있습니다.", 0.0F);
				alertDialog.show();
			}
		});

		Button btnManholePhotoSave = rootView.findViewById(R.id.btnManholePhotoSave);
		btnManholePhotoSave.setOnClickListener(view -> {

			// Saving with nothing queued only shows an alert; the note alone goes through the
			// separate note button.
			if(uploadMapImages.size() == 0) {
				alertDialog = new AlertCustomDialog(context, "변경된 사진이 존재하지 않습니다.", 0.0F);
				alertDialog.show();
				return;
			}

			// The note is read once at click time and sent with every queued photo in this save.
			mManholeDesc = editManholePhotoEtc.getText().toString();

			AlertDialog.Builder saveBox = new AlertDialog.Builder(context);
			saveBox.setTitle("맨홀사진");
			saveBox.setMessage("맨홀사진을 저장 하시겠습니까?")
					.setCancelable(false)
					.setPositiveButton("예",
							(dialog, id) -> {
								// The uploader is given the live pending list and records its size
								// now, so entries queued after this point are not part of this
								// save.
								mPhotoUpload = new doUploadManholePhoto(context, uploadMapImages, mManholeDesc);
								mPhotoUpload.runTask();
								dialog.dismiss();
							})
					.setNegativeButton("아니오",
							(dialog, id) -> dialog.cancel());

			AlertDialog alert = saveBox.create();
			alert.show();
		});

		// Camera result: the full-size image is already at filePath, so it goes on to rotation and
		// cropping; any other result ends the flow.
		launchTakePictureActivity = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(), result -> {
					if (result.getResultCode() == Activity.RESULT_OK) {
						cropImagePhoto(filePath);
					} else {
						// A cancelled step ends the flow, so later resumes reload again.
						mDoPhotoDialog = false;
					}
				}
		);

		// Gallery result: the picked content Uri goes straight to cropping, and no rotation step
		// is applied.
		launchGalleryActivity = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(), result -> {
					if (result.getResultCode() == Activity.RESULT_OK) {
						Intent resultData = result.getData();
						if (resultData != null) {
							cropImage(resultData.getData());
						}
					} else {
						mDoPhotoDialog = false;
					}
				}
		);

		// Crop result: the cropped JPEG is at photoPath/crop_image_N.jpg, which tempUri also
		// points to.
		launchCropSmallPictureActivity = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(), result -> {
					if (result.getResultCode() == Activity.RESULT_OK) {
						// With stamping enabled, the tag text is drawn onto the tag image, that
						// image is laid over the crop, and the file is overwritten, so the upload
						// and the preview both carry the stamp.
						if (chkAddPhotoBoard.isChecked()) {
							String photoName = "/crop_image_" + (mSelectedPhotoIndex + 1) + ".jpg";
							Bitmap tmpBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_tag);
							tmpBitmap = mPhotoUtils.AddDateOnManholeBitmap(tmpBitmap, mPhotoTag.getManholePhotoTag());
							// decodeFile returns an immutable bitmap, so a mutable ARGB_8888 copy
							// is made before anything is drawn onto it.
							Bitmap bitmap = BitmapFactory.decodeFile(photoPath + photoName).copy(Bitmap.Config.ARGB_8888, true);
							bitmap = mPhotoUtils.AddOnManholeBitmap(bitmap, tmpBitmap);
							mPhotoUtils.saveBitmap(photoPath + photoName, bitmap);
						}

						Map<String, String> imageMap = new HashMap<>();
						imageMap.put("Number", String.valueOf(mSelectedPhotoIndex + 1));
						imageMap.put("imagePath", tempUri.toString());
						if (mSelectedPhotoIndex == 0) {
							imgManholePhoto1.setImageBitmap(mPhotoUtils.decodeUriBitmap(tempUri));
						} else if (mSelectedPhotoIndex == 1) {
							imgManholePhoto2.setImageBitmap(mPhotoUtils.decodeUriBitmap(tempUri));
						} else if (mSelectedPhotoIndex == 2) {
							imgManholePhoto3.setImageBitmap(mPhotoUtils.decodeUriBitmap(tempUri));
						} else if (mSelectedPhotoIndex == 3) {
							imgManholePhoto4.setImageBitmap(mPhotoUtils.decodeUriBitmap(tempUri));
						}

						// Drops any earlier queued entry for the same slot, so picking slot 2
						// twice uploads only the second crop.
						for (int i = 0; i < uploadMapImages.size(); i++) {
							if ((Objects.requireNonNull(uploadMapImages.get(i).get("Number"))).equals(String.valueOf(mSelectedPhotoIndex + 1))) {
								uploadMapImages.remove(i);
							}
						}
						// Clearing the flag lets later resumes run again, but onResume still skips
						// the reload while this new entry is pending, which keeps the queued
						// photo.
						mDoPhotoDialog = false;
						uploadMapImages.add(imageMap);
					} else {
						mDoPhotoDialog = false;
					}
				}
		);

		return rootView;
	}

	/**
	 * Marks a load as running, refreshes both preference items, then either starts the server
	 * search or, when no manhole is selected, marks loading finished at once.
	 */
	private void doUISetting() {
		setDataChangeState(true);

		if (ObjectUtils.isEmpty(mItem))
			mItem = new ServiceAuthInfoItem();

		mItem = ObjectUtils.getServiceAuthPref(context);
		chkAddPhotoBoard.setChecked(mItem.getChkAddPhotoBoard());

		if (ObjectUtils.isEmpty(mManholeInfo))
			mManholeInfo = new ManholeInfoItem();

		mManholeInfo = ObjectUtils.getManholePref(context);
		// A manhole id of "0" means none is selected; no search runs, so the adapter is never
		// created and slot taps do nothing.
		if (!mManholeInfo.getManholeID().equals("0")) {
			doSearch();
		} else {
			setDataChangeState(false);
		}
	}

	/**
	 * Puts back the four numbered placeholder images and empties the note, so slots with no server
	 * photo show a placeholder after a reload.
	 */
	private void initPhotoImageView() {
		imgManholePhoto1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_manhole_photo1));
		imgManholePhoto2.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_manhole_photo2));
		imgManholePhoto3.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_manhole_photo3));
		imgManholePhoto4.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_manhole_photo4));
		editManholePhotoEtc.setText("");
	}

	/**
	 * Creates the adapter, photo helper and tag item on the first search only, drops any local
	 * state, then starts the tag request, which chains into the list request.
	 */
	private void doSearch() {
		if (ObjectUtils.isEmpty(mManholePhotoAdapter)) {
			mManholePhotoAdapter = new ManholePhotoAdapter();
			mPhotoUtils = new PhotoUtils(context);
			mPhotoTag = new ManholePhotoTagItem();
		}

		mManholePhotoAdapter.clearItem();
		uploadMapImages.clear();

		new ManholePhotoTagTask().execute(mManholeInfo.getManholeID());

	}

	/**
	 * Fetches the overlay text (project, region, manhole number, work date) used when stamping
	 * crops; the request runs in the background and the parsing runs in onPostExecute.
	 */
	public class ManholePhotoTagTask extends HttpUtils.ThreadTask<String, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... params) {
			mManholePhotoTag = new apiGetManholePhotoTag(context, params);
			return mManholePhotoTag.httpRequest(0);
		}

		@SuppressLint("SetTextI18n")
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				mManholePhotoTag.parserJSON();

				// Only "OK" and "NOK" are handled; any other code, or a failed request, leaves the
				// tag item as it was.
				if (mManholePhotoTag.getResultCode().equals("OK")) {
					Map<String, Object> infoMap = mManholePhotoTag.getMapItems();

					// requireNonNull throws if the server omits one of these keys, so the response
					// must carry all four.
					mPhotoTag.setProjectName(Objects.requireNonNull(infoMap.get("bmName")).toString());
					mPhotoTag.setRegionName(Objects.requireNonNull(infoMap.get("regionName")).toString());
					mPhotoTag.setManholeNo(Objects.requireNonNull(infoMap.get("manholeNo")).toString());
					mPhotoTag.setWorkDT(Objects.requireNonNull(infoMap.get("workDT")).toString());

				} else if (mManholePhotoTag.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context, mManholePhotoTag.getResultReason(), 0.0F);
					alertDialog.show();
				}
			}

			// The list is fetched whatever the tag outcome, so stamping may use tag values from an
			// earlier load or none at all.
			new ManholePhotoListTask().execute(mManholeInfo.getManholeID());
		}
	}

	/**
	 * Rebuilds the four slots from the server: it resets views and the pending queue, adds exactly
	 * four adapter items from photoName1-4 and thumName1-4, starts a thumbnail download for each
	 * slot that holds a photo, and restores the note.
	 */
	public class ManholePhotoListTask extends HttpUtils.ThreadTask<String, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... params) {
			mManholePhotoList = new apiGetManholePhotoList(context, params);
			return mManholePhotoList.httpRequest(0);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// The reset runs before the result check, so a failed request leaves placeholders, an
			// empty adapter and no pending uploads.
			initPhotoImageView();
			uploadMapImages.clear();
			mManholePhotoAdapter.clearItem();

			if (result) {
				mManholePhotoList.parserJSON();

				if (mManholePhotoList.getResultCode().equals("OK")) {
					Map<String, Object> infoMap = mManholePhotoList.getMapItems();

					// Every item gets the same web server base, photo directory and note; only the
					// photo and thumbnail names differ by slot number.
					mManholePhotoAdapter.addItem(context.getResources().getString(R.string.webServerURL),
							Objects.requireNonNull(infoMap.get("photoPath")).toString(),
							Objects.requireNonNull(infoMap.get("photoName1")).toString(),
							Objects.requireNonNull(infoMap.get("thumName1")).toString(),
							Objects.requireNonNull(infoMap.get("etcDesc")).toString(),
							false);

					mManholePhotoAdapter.addItem(context.getResources().getString(R.string.webServerURL),
							Objects.requireNonNull(infoMap.get("photoPath")).toString(),
							Objects.requireNonNull(infoMap.get("photoName2")).toString(),
							Objects.requireNonNull(infoMap.get("thumName2")).toString(),
							Objects.requireNonNull(infoMap.get("etcDesc")).toString(),
							false);

					mManholePhotoAdapter.addItem(context.getResources().getString(R.string.webServerURL),
							Objects.requireNonNull(infoMap.get("photoPath")).toString(),
							Objects.requireNonNull(infoMap.get("photoName3")).toString(),
							Objects.requireNonNull(infoMap.get("thumName3")).toString(),
							Objects.requireNonNull(infoMap.get("etcDesc")).toString(),
							false);

					mManholePhotoAdapter.addItem(context.getResources().getString(R.string.webServerURL),
							Objects.requireNonNull(infoMap.get("photoPath")).toString(),
							Objects.requireNonNull(infoMap.get("photoName4")).toString(),
							Objects.requireNonNull(infoMap.get("thumName4")).toString(),
							Objects.requireNonNull(infoMap.get("etcDesc")).toString(),
							false);

					// Thumbnails load asynchronously into the slot views, so each placeholder
					// stays visible until its download finishes.
					if (mManholePhotoAdapter.getItem(0).isPhoto()) {
						new OnDownloadImageTask(imgManholePhoto1).execute(
								mManholePhotoAdapter.getItem(0).getPhotoManholeThumnailURL()
						);
					}

					if (mManholePhotoAdapter.getItem(1).isPhoto()) {
						new OnDownloadImageTask(imgManholePhoto2).execute(
								mManholePhotoAdapter.getItem(1).getPhotoManholeThumnailURL()
						);
					}

					if (mManholePhotoAdapter.getItem(2).isPhoto()) {
						new OnDownloadImageTask(imgManholePhoto3).execute(
								mManholePhotoAdapter.getItem(2).getPhotoManholeThumnailURL()
						);
					}

					if (mManholePhotoAdapter.getItem(3).isPhoto()) {
						new OnDownloadImageTask(imgManholePhoto4).execute(
								mManholePhotoAdapter.getItem(3).getPhotoManholeThumnailURL()
						);
					}

					// All four items carry the same etcDesc, so item 0 alone decides the note
					// text.
					if (mManholePhotoAdapter.getItem(0).isEtcPhoto()) {
						editManholePhotoEtc.setText(mManholePhotoAdapter.getItem(0).getEtcPhoto());
					} else {
						editManholePhotoEtc.setText("");
					}
				} else if (mManholePhotoList.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context, mManholePhotoList.getResultReason(), 0.0F);
					alertDialog.show();
				}
			}
			// Loading is marked finished on success, NOK or failure alike.
			setDataChangeState(false);
		}
	}

	/**
	 * A slot that already holds a server photo opens a preview with a delete confirmation; an
	 * empty slot, or one past the end of an empty adapter, opens the camera/gallery chooser.
	 */
	private void doManholePhotoDialog(int i) {
		// With no manhole chosen no search ran, so there is no slot to add a photo to.
		if (ObjectUtils.isEmpty(mManholePhotoAdapter)) return;
		mSelectedPhotoIndex = i;
		if (i < mManholePhotoAdapter.getCount() && mManholePhotoAdapter.getItem(mSelectedPhotoIndex).isPhoto()) {

			// The preview view is filled by an asynchronous download, so the dialog can appear
			// before the image does.
			ImageView photo1 = new ImageView(getActivity());
			photo1.setAdjustViewBounds(true);
			photo1.setScaleType(ImageView.ScaleType.FIT_XY);
			photo1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			new OnDownloadImageTask(photo1).execute(
					mManholePhotoAdapter.getItem(mSelectedPhotoIndex).getPhotoManholeThumnailURL()
			);

			AlertDialog.Builder photoDelete = new AlertDialog.Builder(context);
			photoDelete.setMessage(R.string.alert_dialog_photo_desc)
					.setView(photo1)
					.setPositiveButton(R.string.alert_dialog_photo_yes, (dialog, id) -> {
						// Deletion sends the manhole id and the one-based photo number;
						// mSelectedPhotoIndex is read when the button is pressed.
						new OnDeleteTask().execute(
								mManholeInfo.getManholeID(),
								String.valueOf(mSelectedPhotoIndex + 1)
						);
						dialog.dismiss();
					})
					.setNegativeButton(R.string.alert_dialog_photo_no, (dialog, id) -> dialog.cancel());

			AlertDialog alert = photoDelete.create();
			alert.show();
		} else {
			showChoosePicDialog();
		}
	}

	/**
	 * Opens the camera/gallery chooser and sets mDoPhotoDialog; only a cancel clears it here,
	 * because dismiss() does not fire the cancel listener, so after a launch the flag stays set
	 * until the result callback runs.
	 */
	private void showChoosePicDialog() {
		mDoPhotoDialog = true;

		mPicDialog = new Dialog(context, R.style.dialog);
		mPicDialog.setContentView(R.layout.photo_menu);
		mPicDialog.setOnCancelListener(dialog -> mDoPhotoDialog = false);
		Button mButtonCamera = mPicDialog.findViewById(R.id.camera);
		Button mButtonGrally = mPicDialog.findViewById(R.id.grally);

		mButtonCamera.setOnClickListener(view -> {
			@SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
			@SuppressLint("SimpleDateFormat") DateFormat df1 = new SimpleDateFormat("HHmm", Locale.KOREA);
			Date today = new Date();

			// The name has minute resolution ("c_" + yyyyMMdd + HHmm + ".jpg"), so two shots in
			// the same minute write to the same file.
			String getTime = "c_" + df.format(today) + df1.format(today) + ".jpg";
			filePath = photoPath + getTime;

			// The authority must match the package name plus ".provider" declared for
			// FileProvider, or getUriForFile throws.
			tempUri = FileProvider.getUriForFile(
					context,
					context.getPackageName() + ".provider",
					new File(filePath));

			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			@SuppressLint("QueryPermissionsNeeded")
			List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
			// Each activity that can handle the capture intent is given read and write access to
			// the content Uri, so the camera app can write the full-size image into it.
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				context.grantUriPermission(packageName, tempUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

			// The chooser is dismissed rather than cancelled, so mDoPhotoDialog stays true while
			// the camera activity is in front.
			launchTakePictureActivity.launch(takePictureIntent);

			mPicDialog.dismiss();
		});

		// Picks an image through ACTION_PICK; the result callback passes its Uri on to cropImage.
		mButtonGrally.setOnClickListener(view -> {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType(MediaStore.Images.Media.CONTENT_TYPE);

			launchGalleryActivity.launch(intent);
			mPicDialog.dismiss();
		});

		mPicDialog.show();
	}

	/**
	 * Camera path: rewrites the captured file upright using its EXIF rotation, stamps the current
	 * time into its EXIF date, creates an empty crop target for the slot, and launches the crop
	 * activity with access granted to both files.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	@SuppressLint("QueryPermissionsNeeded")
	private void cropImagePhoto(String path) {
		mPhotoUtils.saveBitmap(path,
				mPhotoUtils.setRotateAngle(mPhotoUtils.getRotateAngle(filePath), BitmapFactory.decodeFile(filePath)));

		// The EXIF date is written after the rotated bitmap is saved, so it lands on the rewritten
		// file.
		try {
			ExifInterface exifRead = new ExifInterface(path);
			@SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
			exifRead.setAttribute(ExifInterface.TAG_DATETIME, format.format(new Date(System.currentTimeMillis())));
			exifRead.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// One crop file per slot, for example index 0 gives crop_image_1.jpg; picking the same
		// slot again overwrites it.
		String photoName = "crop_image_" + (mSelectedPhotoIndex + 1) + ".jpg";

		Uri inputUri;
		Uri outputUri;
		File mFile = new File(photoPath, photoName);
		// The target is recreated empty so the crop app always writes to a fresh file.
		try {
			if (mFile.exists()) {
				mFile.delete();
			}
			mFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		inputUri = FileProvider.getUriForFile(
				context,
				context.getPackageName() + ".provider",
				new File(path));

		outputUri = FileProvider.getUriForFile(
				context,
				context.getPackageName() + ".provider",
				mFile);

		tempUri = Uri.fromFile(mFile);

		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		// From Q onward the FileProvider Uri is used as crop input; older versions get a
		// media-store content Uri for the same file from PhotoUtils.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			cropIntent.setDataAndType(inputUri, "image/*");
		} else {
			cropIntent.setDataAndType(mPhotoUtils.getImageContentUri(new File(path)), "image/*");
		}

		// Asks for a 1:1 selection frame and a 680x500 JPEG written to EXTRA_OUTPUT rather than
		// returned inside the result intent.
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 680);
		cropIntent.putExtra("outputY", 500);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		// Every activity that can handle the crop intent gets read and write access to both the
		// source and the output Uri.
		List<ResolveInfo> listCam = context.getPackageManager().queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo res : listCam) {
			String packageName = res.activityInfo.packageName;
			context.grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.grantUriPermission(packageName, inputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		cropIntent.putExtra("noFaceDetection", true);

		launchCropSmallPictureActivity.launch(cropIntent);
	}

	/**
	 * Gallery path: the picked Uri is passed to the crop activity as is; only the per-slot output
	 * file is prepared and granted, and tempUri is pointed at it for the crop callback.
	 */
	protected void cropImage(Uri source) {
		Uri outputUri;
		String photoName = "crop_image_" + (mSelectedPhotoIndex + 1) + ".jpg";

		File mFile = new File(photoPath, photoName);
		try {
			if (mFile.exists()) {
				mFile.delete();
			}
			mFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		outputUri = FileProvider.getUriForFile(
				context,
				context.getPackageName() + ".provider",
				mFile);

		tempUri = Uri.fromFile(mFile);

		Intent outputCropIntent = new Intent("com.android.camera.action.CROP");
		outputCropIntent.setDataAndType(source, "image/*");
		outputCropIntent.putExtra("crop", "true");
		outputCropIntent.putExtra("aspectX", 1);
		outputCropIntent.putExtra("aspectY", 1);
		// Only this gallery crop sets the "scale" extra; the camera crop leaves it out.
		outputCropIntent.putExtra("scale", true);
		outputCropIntent.putExtra("outputX", 680);
		outputCropIntent.putExtra("outputY", 500);
		outputCropIntent.putExtra("return-data", false);
		outputCropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		List<ResolveInfo> listCam = context.getPackageManager().queryIntentActivities(outputCropIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo res : listCam)	{
			String packageName = res.activityInfo.packageName;
			context.grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		outputCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		outputCropIntent.putExtra("noFaceDetection", true);

		launchCropSmallPictureActivity.launch(outputCropIntent);
	}

	/**
	 * Downloads one image URL in the background and sets it on the view given at construction; on
	 * any exception the bitmap is null, and setting null clears the view.
	 */
	public static class OnDownloadImageTask extends HttpUtils.ThreadTask<String, Bitmap> {
		ImageView bmImage;

		OnDownloadImageTask(ImageView imgView) {
			this.bmImage = imgView;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			String imageURL = params[0];
			Bitmap bitmap = null;
			try {
				InputStream stream = new URL(imageURL).openStream();
				bitmap = BitmapFactory.decodeStream(stream);
			} catch (Exception e) {
				Log.d("teldarel.com", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}

	/**
	 * True once the most recent load has finished or was skipped, false while one is running,
	 * because the setter stores the inverse.
	 */
	public boolean getDataChangeState() {
		return isDataChange;
	}

	/**
	 * Stores the negation of its argument: passing true, as at the start of doUISetting, makes
	 * getDataChangeState return false.
	 */
	public void setDataChangeState(boolean state) {
		this.isDataChange = !state;
	}

	/**
	 * Sends the note for the manhole; both "OK" and "NOK" show the server's reason text, and a
	 * failed request or any other code shows nothing.
	 */
	public class OnRegPhotoDescTask extends HttpUtils.ThreadTask<String, Boolean> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Boolean doInBackground(String... params) {
			mRegPhotoDesc = new apiRegManholePhotoDesc(context, params);
			return mRegPhotoDesc.httpRequest(0);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				mRegPhotoDesc.parserJSON();

				if (mRegPhotoDesc.getResultCode().equals("OK")) {
					alertDialog = new AlertCustomDialog(context, mRegPhotoDesc.getResultReason(), 0.0F);
					alertDialog.show();
				} else if (mRegPhotoDesc.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context, mRegPhotoDesc.getResultReason(), 0.0F);
					alertDialog.show();
				}
			}
		}
	}

	/**
	 * Deletes one photo number; on "OK" the list is reloaded, which also resets the slot views and
	 * discards pending uploads, and on "NOK" the server reason is shown.
	 */
	public class OnDeleteTask extends HttpUtils.ThreadTask<String, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... params) {
			mDeleteManholePhoto = new apiDeleteManholePhoto(context, params);
			return mDeleteManholePhoto.httpRequest(0);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				mDeleteManholePhoto.parserJSON();

				if (mDeleteManholePhoto.getResultCode().equals("OK")) {
					new ManholePhotoListTask().execute(mManholeInfo.getManholeID());
				} else if (mDeleteManholePhoto.getResultCode().equals("NOK")) {
					alertDialog = new AlertCustomDialog(context, mDeleteManholePhoto.getResultReason(), 0.0F);
					alertDialog.show();
				}
			}
		}
	}

	/**
	 * Uploads the queued slot photos: runTask shows a progress dialog and starts UploadTask, which
	 * posts one multipart request per entry and reports success or failure when all are done.
	 */
	public class doUploadManholePhoto {
		private final Context mContext;
		/**
		 * Entry count fixed at construction; the loop and the success test both compare against
		 * it.
		 */
		private final int arrIdsLength;
		private static final String LINE_END = "\r\n";
		/**
		 * Each part begins with "--*****" and the body ends with "--*****--".
		 */
		private static final String BOUNDRY = "*****";
		private static final String LINE_START = "--";
		private final String mManholeDesc;
		/**
		 * Number of entries the server answered with "OK"; it is reset at the start of each run
		 * and decides success.
		 */
		private int uploadCounter;

		private final List<HashMap<String, String>> arrIds; // 아이디 목록

		public doUploadManholePhoto(Context context, Serializable uploadMapImages, String manholeDesc) {
			mContext = context;
			arrIds = (List<HashMap<String, String>>) uploadMapImages;
			arrIdsLength = arrIds.size();
			this.mManholeDesc = manholeDesc;
		}

		public void runTask() {
			// 다이얼로그를 보여줌
			mProgressDialog = new LoadingDialog(context, 0.5F);
			mProgressDialog.show();
			// 분할 전송 시작
			new UploadTask().execute();
		}

		/**
		 * Shows a failure message in an alert flagged to appear over the lock screen and to turn
		 * the screen on.
		 */
		public void getErrorMessage(String message) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			// No reload here: it would clear the pending photos, which stay for another save.
			builder.setMessage(message).setCancelable(false).setPositiveButton("확인", (dialog, which) -> {
				dialog.dismiss();
			});

			AlertDialog alert = builder.create();
			WindowManager.LayoutParams params = alert.getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
			alert.getWindow().setAttributes(params);
			alert.show();
		}

		/**
		 * Sends queued entries one at a time in list order; each request carries the manhole id,
		 * photo number, encoded note and file as four form parts, and the loop stops after a "NOK"
		 * or a failure reading the response.
		 */
		class UploadTask extends HttpUtils.ThreadTask<String, Boolean> {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Boolean doInBackground(String... params) {
				uploadCounter = 0;
				boolean isErrorOccurred = false;

				for (int i = 0; i < arrIdsLength && !isErrorOccurred; i++) { // 맵을 반복
					HttpURLConnection conn;
					try {
						// The endpoint is the API base URL followed by the photo registration
						// path, both taken from string resources.
						String urlStr = mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegManholePhoto);
						URL url = new URL(urlStr);

						Map<String, String> map = arrIds.get(i);
						String strfilePath = Objects.requireNonNull(map.get("imagePath")).replace("file://", "");

						File sourceFile = new File(strfilePath); // 사진이 있는 경로 대입
						InputStream fis = new FileInputStream(sourceFile);

						conn = (HttpURLConnection) url.openConnection();
						conn.setDoInput(true); // 서버로부터 응답 수신
						conn.setDoOutput(true); // 서버로 데이터 전송
						conn.setUseCaches(false);// cache 설정 x
						conn.setRequestMethod("POST");
						conn.setRequestProperty("Connection", "Keep-Alive");
						conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDRY);

						DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

						String strfileName = strfilePath.substring(strfilePath.lastIndexOf("/") + 1);

						dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
						dos.writeBytes("Content-Disposition: form-data; name=\"manholeId\"" + LINE_END);
						dos.writeBytes(LINE_END);
						dos.writeBytes(mManholeInfo.getManholeID());
						dos.writeBytes(LINE_END);
						dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
						dos.writeBytes("Content-Disposition: form-data; name=\"photoNo\"" + LINE_END);
						dos.writeBytes(LINE_END);
						dos.writeBytes(map.get("Number"));
						dos.writeBytes(LINE_END);
						dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
						dos.writeBytes("Content-Disposition: form-data; name=\"manholeDesc\"" + LINE_END);
						dos.writeBytes(LINE_END);
						// writeBytes keeps only the low byte of each char, so the note is
						// URL-encoded first; non-ASCII text becomes %XX sequences that pass
						// through unchanged.
						dos.writeBytes(URLEncoder.encode(mManholeDesc, "UTF-8"));
						dos.writeBytes(LINE_END);
						dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
						dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + strfileName + "\"" + LINE_END);
						dos.writeBytes("Content-Type: image/JPEG" + LINE_END);
						dos.writeBytes(LINE_END);

						// create a buffer of maximum size

						int bytesRead, bytesAvailable, bufferSize;
						byte[] buffer;

						int maxBufferSize = 8096;

						// available() on a local file gives the bytes left, so the loop reads in
						// chunks of up to 8096; a 20000-byte file goes out as 8096, 8096 and 3808
						// bytes, after which a zero-length read returns 0 and ends the loop.
						bytesAvailable = fis.available();

						bufferSize = Math.min(bytesAvailable, maxBufferSize);

						buffer = new byte[bufferSize];

						// read file and write it into form...

						bytesRead = fis.read(buffer, 0, bufferSize);

						while (bytesRead > 0) {
							dos.write(buffer, 0, bufferSize);
							bytesAvailable = fis.available();
							bufferSize = Math.min(bytesAvailable, maxBufferSize);
							bytesRead = fis.read(buffer, 0, bufferSize);
						}

						// send multipart form data necesssary after file
						// data...

						dos.writeBytes(LINE_END);
						// Closing boundary, ending the body after the file part.
						dos.writeBytes(LINE_START + BOUNDRY + LINE_START + LINE_END);

						// close streams
						fis.close();
						dos.flush();
						dos.close();

					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}

					try {
						// A status other than 200 counts nothing but does not stop the loop, so
						// later entries are still sent and the run ends as a failure.
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							try {
								BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

								String line;
								StringBuilder page = new StringBuilder();

								while ((line = br.readLine()) != null) page.append(line);
								JSONObject jsonObject = new JSONObject(page.toString());

								String resultCode = jsonObject.getString("resultCode");
								String resultReason = jsonObject.getString("resultReason");
								// "OK" counts the entry, "NOK" stops the loop, and any other code
								// neither counts nor stops.
								if (resultCode.equals("OK")) {
									uploadCounter++;
									br.close();
								} else if (resultCode.equals("NOK")) {
									System.out.println("result nok ---------------------> " + resultReason);
									isErrorOccurred = true;
								} else {
									br.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A response that is not valid JSON, or lacks either key, ends the
								// run at once as a failure.
								return null;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						isErrorOccurred = true;
					}
				}
				// The local crop files are deleted only once every one was accepted, so a refused
				// upload can be sent again from the same files.
				if (uploadCounter == arrIdsLength) {
					for (Map<String, String> map : arrIds) {
						File sourceFile = new File(Objects.requireNonNull(map.get("imagePath")).replace("file://", ""));
						if (sourceFile.exists())
							sourceFile.delete();
					}
				}
				// The return value is always null; onPostExecute judges the run by uploadCounter
				// instead.
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// The progress dialog is closed first, whatever the outcome.
				mProgressDialog.dismiss();

				try {
					// Full success only when every entry got "OK". Only then is the list reloaded,
					// which clears pending uploads.
					if (arrIdsLength == uploadCounter) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setMessage("이미지가 업로드되었습니다.").setCancelable(false).setPositiveButton("완료", (dialog, which) -> {
							// The reload runs only when the user confirms; it clears the pending
							// queue and shows the server's current photos.
							new ManholePhotoListTask().execute(mManholeInfo.getManholeID());
							dialog.dismiss();
						});
						AlertDialog alert = builder.create();
						WindowManager.LayoutParams params = alert.getWindow().getAttributes();
						params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
						alert.getWindow().setAttributes(params);
						alert.show();
					} else {
						// The pending queue is left as it was, so saving again resends every
						// entry, including any the server already accepted.
						getErrorMessage("파일이 업로드 되지 않았습니다.\n다시 확인하여 주십시오.");
					}
				} catch (Exception e) {
					getErrorMessage(mContext.getString(R.string.exception_message));
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reloads from the server only when no pick flow is in progress and nothing is queued; for
	 * example, after a crop is queued for slot 2, leaving and returning keeps it instead of
	 * fetching the list again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!mDoPhotoDialog) {
			if (uploadMapImages.size() == 0) {
				Log.d(TAG, "photo onResume of doUISetting => " + uploadMapImages.size());
				doUISetting();
			} else {
				Log.d(TAG, "photo onResume of Fragment -> " + uploadMapImages.size());
			}
		} else {
			Log.d(TAG, "photo onResume of Fragment -> " + uploadMapImages.size());
		}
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
	 * Launcher chain: camera and gallery results both lead to the crop launcher, whose callback
	 * queues the cropped file.
	 */
	private ActivityResultLauncher<Intent> launchTakePictureActivity;
	private ActivityResultLauncher<Intent> launchGalleryActivity;
	private ActivityResultLauncher<Intent> launchCropSmallPictureActivity;

}
