/*
 * On each resume with no photo work pending, it reloads the survey from preferences, clears the
 * form, and fetches the point list and division codes in background tasks. Tapping a list row
 * fills the form and the code spinners; the New button gets a point number from the server, which
 * saving and photo work both require. Each photo goes from camera or gallery through a crop into a
 * file named after the point and image key, with an optional board stamp. Its path stays set until
 * upload, which stops onResume from wiping the form. Saving registers the description, then
 * uploads each pending image.
 */
package com.teldarel.tdapp.view.smoke;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeLocationItem;
import com.teldarel.tdapp.adapter.smoke.SmokePhotoItem;
import com.teldarel.tdapp.adapter.smoke.SmokePhotoListViewAdapter;
import com.teldarel.tdapp.adapter.smoke.SmokePhotoListViewItem;
import com.teldarel.tdapp.adapter.smoke.SmokePhotoTagItem;
import com.teldarel.tdapp.api.smoke.apiDeleteSmokePhoto;
import com.teldarel.tdapp.api.smoke.apiGetSmokeDivList;
import com.teldarel.tdapp.api.smoke.apiGetSmokePhotoList;
import com.teldarel.tdapp.api.smoke.apiGetSmokePhotoNo;
import com.teldarel.tdapp.api.smoke.apiRegSmokePhotoDesc;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.dialog.LoadingDialog;
import com.teldarel.tdapp.dialog.MapFragmentDialog;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Screen for the smoke points (photo kind "2") of one smoke survey: the list of its points, and a
 * form for one point with its division and check codes, address, drainage number, location
 * (picked in MapFragmentDialog) and two photos, the point itself (photo type "1") and its
 * background (photo type "2"). Capture, crop, stamp and upload work as on the installation photo
 * tab.
 */
public class SmokeTabSmokePhotoViewFragment extends Fragment implements SmokePhotoListViewAdapter.ListBtnClickListener, AdapterView.OnItemSelectedListener {
    static final String TAG = "devtag.example";
    /**
     * Static, and set from getActivity() in each onCreateView; the tasks, dialogs and helpers all
     * use it.
     */
    private static Context context;
    /**
     * Keys under which mPhotoItem keeps each image's file path, temp URI and thumbnail URL; the
     * key is also part of the crop file name.
     */
    private static final String SMOKE_PHOTO_SM = "smokePhoto";
    private static final String SMOKE_PHOTO_BG = "backPhoto";
    /**
     * Aspect ratio and output size that launchCrop requests from the crop activity.
     */
    private static final int SMOKE_ASPECT_X = 4;
    private static final int SMOKE_ASPECT_Y = 3;
    private static final int SMOKE_WIDTH_PX = 600;
    private static final int SMOKE_HEIGHT_PX = 430;
    /** The code of the spinners' first entry, which means that nothing is chosen. */
    private static final String NO_CODE = "00000";

    /**
     * Read through getDataChangeState. setDataChangeState stores the opposite of its argument, so
     * this is false from doUISetting until GetPhotoTask finishes, and true after.
     */
    private boolean isDataChange = false;
    private LoadingDialog mProgressDialog;

    private CheckBox chkAddSmokeBoard;
    private Spinner spinnerDiv;
    private Spinner spinnerChk;
    private EditText editAddr1;
    private EditText editAddr2;
    private EditText editDrainageNo;
    private EditText editGPS;
    private ImageView mImagePhoto;
    private ImageView mImageBackground;
    private ListView mListView;
    private SmokePhotoListViewAdapter mListAdapter;

    private ServiceAuthInfoItem mAuthItem;
    private SmokeInfoItem mItem;
    /** The point in the form; its photo and background are kept under the two keys. */
    private final SmokePhotoItem mPhotoItem = new SmokePhotoItem();
    private apiGetSmokePhotoList mGetPhoto;
    private apiGetSmokePhotoNo mGetPhotoNo;
    private apiRegSmokePhotoDesc mRegPhotoDesc;
    private apiDeleteSmokePhoto mDeletePhoto;
    private Dialog mPicDialog;
    private String photoPath;
    /** The key of the image the user tapped; the launcher callbacks read it. */
    private String mSelectedKey = SMOKE_PHOTO_SM;
    /** True from the capture/pick menu until the crop result or a cancelled step, so that onResume keeps the form. */
    private boolean mDoPhotoDialog = false;
    private PhotoUtils mPhotoUtils;
    private AlertCustomDialog alertDialog;

    /**
     * Parallel lists: index i of a code list and of its name list describe the same spinner entry.
     * As fillSpinner builds them, index 0 is always NO_CODE with a prompt.
     */
    private final List<String> spinnerDivCode = new ArrayList<>();
    private final List<String> spinnerDivName = new ArrayList<>();
    private final List<String> spinnerChkCode = new ArrayList<>();
    private final List<String> spinnerChkName = new ArrayList<>();

    /**
     * Registered in onCreateView, which runs before the fragment is started, as
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher<Intent> launchTakePictureActivity;
    private ActivityResultLauncher<Intent> launchCropSmallPictureActivity;
    private ActivityResultLauncher<Intent> launchGalleryActivity;

    public SmokeTabSmokePhotoViewFragment() {
        Log.e(TAG, "SmokeTabSmokePhotoViewFragment of constructor");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_smoke_no_photo_detail, container, false);

        context = getActivity();
        // Keeps the soft keyboard hidden when this screen gets the window.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final String imageFileLocation;
        // From Android 10 the app-specific pictures folder is used; older versions write to the
        // shared public Pictures folder. The folder is created if missing, and photoPath ends with
        // a slash so file names can be appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageFileLocation = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        } else {
            imageFileLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        }
        File folder = new File(imageFileLocation);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        photoPath = imageFileLocation + "/";
        mPhotoUtils = new PhotoUtils(context);

        spinnerDiv = rootView.findViewById(R.id.spinnerDiv);
        spinnerDiv.setOnItemSelectedListener(this);
        spinnerChk = rootView.findViewById(R.id.spinnerChk);
        spinnerChk.setOnItemSelectedListener(this);
        editAddr1 = rootView.findViewById(R.id.editStep4Addr1);
        editAddr2 = rootView.findViewById(R.id.editStep4Addr2);
        editDrainageNo = rootView.findViewById(R.id.editDrainageNo);
        editGPS = rootView.findViewById(R.id.editGPS);

        chkAddSmokeBoard = rootView.findViewById(R.id.chkAddSmokeBoard);
        // The stamp choice is kept in the auth preferences, so it survives reloads; doUISetting
        // reads it back.
        chkAddSmokeBoard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mAuthItem.setChkAddPhotoBoard(isChecked);
            ObjectUtils.setServiceAuthPref(context, mAuthItem);
        });

        mImagePhoto = rootView.findViewById(R.id.imgStep4Photo);
        mImagePhoto.setOnClickListener(v -> doPhotoDialog(SMOKE_PHOTO_SM));
        mImageBackground = rootView.findViewById(R.id.imgStep4BackgroundPhoto);
        mImageBackground.setOnClickListener(v -> doPhotoDialog(SMOKE_PHOTO_BG));

        mListView = rootView.findViewById(R.id.step4ListView);
        mListAdapter = new SmokePhotoListViewAdapter(this);
        // A row tap loads that point into the form.
        mListView.setOnItemClickListener((parent, v, position, id) -> showPoint(mListAdapter.getItem(position)));

        // A new point gets its number from the server; its location starts unset.
        Button btnPhotoNew = rootView.findViewById(R.id.btnPhotoNew);
        btnPhotoNew.setOnClickListener(v -> new NewPhotoNoTask().execute());

        Button btnMap = rootView.findViewById(R.id.btnMap);
        // The dialog and this screen share the location through preferences. showPoint or
        // NewPhotoNoTask prepare it, and on confirm the chosen latitude and longitude are read
        // back into the point.
        btnMap.setOnClickListener(v -> {
            MapFragmentDialog mapDialog = new MapFragmentDialog();
            mapDialog.setOnYesNoClick(new MapFragmentDialog.OnYesNoClick() {
                @Override
                public void onYesClicked() {
                    SmokeLocationItem location = ObjectUtils.getSmokeLocationPref(context);
                    mPhotoItem.setLatitude(location.getLatitude());
                    mPhotoItem.setLongitude(location.getLongitude());
                    showGPS();
                }

                @Override
                public void onNoClicked() {
                }
            });
            mapDialog.show(getChildFragmentManager(), "map");
        });

        Button btnSave = rootView.findViewById(R.id.btnPhotoSave);
        btnSave.setOnClickListener(v -> {
            // Saving needs a point number, which only NewPhotoNoTask or a listed point supplies.
            if (mPhotoItem.getPhotoNo().equals("")) {
                alertDialog = new AlertCustomDialog(context, "신규 버튼으로 송연 지점을 추가하세요", 0f);
                alertDialog.show();
                return;
            }
            new AlertDialog.Builder(context).setTitle("송연조사 사진")
                    .setMessage("송연 지점을 저장 하시겠습니까?")
                    .setCancelable(false)
                    .setPositiveButton("예", (dialog, id) -> {
                        // The text fields are copied into the item only on confirm. The codes and
                        // the location are already in it, from the spinners and the map.
                        mPhotoItem.setAddr1(editAddr1.getText().toString());
                        mPhotoItem.setAddr2(editAddr2.getText().toString());
                        mPhotoItem.setDrainageNo(editDrainageNo.getText().toString());
                        // SaveTask.onPostExecute dismisses this loading dialog.
                        mProgressDialog = new LoadingDialog(context, 0.5f);
                        mProgressDialog.show();
                        new SaveTask().execute();
                        dialog.dismiss();
                    })
                    .setNegativeButton("아니오", (dialog, which) -> dialog.cancel())
                    .create().show();
        });

        // The three launchers chain: camera or gallery leads to the crop, and the crop result ends
        // the photo work.
        launchTakePictureActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Here the slot's file path is still the plain path of the camera file set in
                // doPhotoDialog; cropping replaces it with the crop target.
                cropImagePhoto(mPhotoItem.getFilePath(mSelectedKey));
            } else {
                // No picture was taken, so the slot holds no file and the menu is over.
                mPhotoItem.setFilePath(mSelectedKey, "");
                mDoPhotoDialog = false;
            }
        });

        launchGalleryActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                // The picked image's content URI goes straight to the crop. Unlike a camera photo,
                // it is not rotated first.
                cropImage(result.getData().getData());
            } else {
                mDoPhotoDialog = false;
            }
        });

        launchCropSmallPictureActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // This is the same name newCropTarget created, so it is the file the crop activity
                // wrote.
                String croppedFile = photoPath + cropFileName();
                // With the box checked, a board is made from the smoke_post image and the survey's
                // names, date, manhole number and address. It is drawn onto the cropped photo,
                // which is written back to the same file before it is shown.
                if (chkAddSmokeBoard.isChecked()) {
                    SmokePhotoTagItem tagItem = new SmokePhotoTagItem();
                    tagItem.setBmName(mItem.getBmName());
                    tagItem.setRegionName(mItem.getRegionName());
                    tagItem.setWorkDT(mItem.getWorkDT(false));
                    tagItem.setManholeNo(mItem.getManholeNo());
                    tagItem.setManholeAddr(mItem.getManholeAddr());

                    Bitmap bmTag = mPhotoUtils.AddDateOnSmokeBitmap(
                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.smoke_post), tagItem);
                    // A mutable ARGB_8888 copy is made, because decoded bitmaps are immutable by
                    // default and cannot be drawn on.
                    Bitmap sourceBitmap = BitmapFactory.decodeFile(croppedFile).copy(Bitmap.Config.ARGB_8888, true);
                    mPhotoUtils.saveBitmap(croppedFile, mPhotoUtils.AddOnSmokeBitmap(sourceBitmap, bmTag));
                }
                // Shown through the temp URI, which newCropTarget pointed at this same file.
                imageOf(mSelectedKey).setImageBitmap(mPhotoUtils.decodeUriBitmap(mPhotoItem.getTempURI(mSelectedKey)));
                // The file path stays set until upload, so a later onResume still keeps the form.
                mDoPhotoDialog = false;
            } else {
                // The crop was cancelled, so the slot keeps no file.
                mPhotoItem.setFilePath(mSelectedKey, "");
                mDoPhotoDialog = false;
            }
        });

        return rootView;
    }

    /**
     * Any key other than SMOKE_PHOTO_SM maps to the background view.
     */
    private ImageView imageOf(String key) {
        return key.equals(SMOKE_PHOTO_SM) ? mImagePhoto : mImageBackground;
    }

    /**
     * Depends on mSelectedKey, so call it only after the key is set. For example, point 17 with
     * the background key gives 17_backPhoto_crop_image.jpg.
     */
    private String cropFileName() {
        return mPhotoItem.getPhotoNo() + "_" + mSelectedKey + "_crop_image.jpg";
    }

    private void showGPS() {
        // A latitude and longitude that are both "0" mean no location and are shown as an empty
        // field; a single zero is still shown.
        if (mPhotoItem.getLatitude().equals("0") && mPhotoItem.getLongitude().equals("0")) {
            editGPS.setText("");
        } else {
            editGPS.setText(mPhotoItem.getLatitude() + " / " + mPhotoItem.getLongitude());
        }
    }

    /**
     * Reloads the preferences, empties the form and asks the server for the survey's points and
     * the division codes.
     */
    private void doUISetting() {
        // Marks the data as not yet loaded (isDataChange false) until GetPhotoTask ends.
        setDataChangeState(true);
        mAuthItem = ObjectUtils.getServiceAuthPref(context);
        chkAddSmokeBoard.setChecked(mAuthItem.getChkAddPhotoBoard());
        mItem = ObjectUtils.getSmokeInfoPref(context);

        // The form is emptied before the requests start, so their results land on an empty point.
        clearForm();
        // The same code request returns the divisions when sent NO_CODE, and a division's check
        // codes when sent that division's code (see loadChkList).
        new DivListTask().execute(NO_CODE);
        // Lists the survey's points of kind "2"; the result replaces any rows already shown.
        new GetPhotoTask().execute(mItem.getSmokeID(), "2", "0");
    }

    private void clearForm() {
        mPhotoItem.clearItem();
        editAddr1.setText("");
        editAddr2.setText("");
        editDrainageNo.setText("");
        showGPS();
        Bitmap empty = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_empty_image);
        mImagePhoto.setImageBitmap(empty);
        mImageBackground.setImageBitmap(empty);
        // Moving the division spinner back to its placeholder can fire onItemSelected, which then
        // reloads the check list for NO_CODE.
        spinnerDiv.setSelection(0);
    }

    /** Puts a listed point into the form; the map dialog then opens at its location. */
    private void showPoint(SmokePhotoListViewItem point) {
        clearForm();
        mPhotoItem.setPhotoGu(point.getPhotoGu());
        mPhotoItem.setPhotoNo(point.getPhotoNo());
        // The server base for the survey's photos: the web server URL followed by the survey's
        // photo path.
        mPhotoItem.setServerURL(context.getResources().getString(R.string.webServerURL) + mItem.getPhotoPath());
        mPhotoItem.setDivCode(point.getDivCode());
        mPhotoItem.setChkCode(point.getChkCode());
        mPhotoItem.setChkName(point.getChkName());
        mPhotoItem.setAddr1(point.getAddr1());
        mPhotoItem.setAddr2(point.getAddr2());
        mPhotoItem.setDrainageNo(point.getDrainageNo());
        mPhotoItem.setLatitude(point.getLatitude());
        mPhotoItem.setLongitude(point.getLongitude());
        editAddr1.setText(mPhotoItem.getAddr1());
        editAddr2.setText(mPhotoItem.getAddr2());
        editDrainageNo.setText(mPhotoItem.getDrainageNo());
        showGPS();
        // The check codes are loaded here too, as the division's position may not change.
        spinnerDiv.setSelection(Math.max(0, spinnerDivCode.indexOf(mPhotoItem.getDivCode())));
        loadChkList(mPhotoItem.getDivCode());

        // A thumbnail path of "-" means there is no image, so the placeholder set by clearForm is
        // left in place.
        if (!point.getThumnailPath().equals("-")) {
            mPhotoItem.setThumnailURL(SMOKE_PHOTO_SM, point.getThumnailPath());
            // The download task is given the ImageView to fill and the full thumbnail URL.
            new SmokeTabInstPhotoViewFragment.OnDownloadImageTask(mImagePhoto).execute(mPhotoItem.getThumnailURL(SMOKE_PHOTO_SM));
        }
        if (!point.getBackgroundThumnailPath().equals("-")) {
            mPhotoItem.setThumnailURL(SMOKE_PHOTO_BG, point.getBackgroundThumnailPath());
            new SmokeTabInstPhotoViewFragment.OnDownloadImageTask(mImageBackground).execute(mPhotoItem.getThumnailURL(SMOKE_PHOTO_BG));
        }

        // This overwrites any location stored by an earlier point or by the map dialog.
        SmokeLocationItem location = new SmokeLocationItem();
        location.setLatitude(mPhotoItem.getLatitude());
        location.setLongitude(mPhotoItem.getLongitude());
        location.setDivCode(mPhotoItem.getDivCode());
        location.setChkCode(mPhotoItem.getChkCode());
        ObjectUtils.setSmokeLocationPref(context, location);
    }

    private void doPhotoDialog(String key) {
        // Photos are tied to a point number, which is used in the crop file name, so a point must
        // exist first.
        if (mPhotoItem.getPhotoNo().equals("")) {
            alertDialog = new AlertCustomDialog(context, "신규 버튼으로 송연 지점을 추가하세요", 0f);
            alertDialog.show();
            return;
        }
        // The key and the flag are set before the menu shows, because the launcher callbacks and
        // onResume read them later.
        mSelectedKey = key;
        mDoPhotoDialog = true;

        mPicDialog = new Dialog(context, R.style.dialog);
        mPicDialog.setContentView(R.layout.photo_menu);
        // Backing out of the menu ends the photo work, so onResume may reload again.
        mPicDialog.setOnCancelListener(dialog -> mDoPhotoDialog = false);
        Button camera = mPicDialog.findViewById(R.id.camera);
        Button grally = mPicDialog.findViewById(R.id.grally);

        camera.setOnClickListener(v -> {
            // Names have minute precision: a capture at 14:05 gets a name ending in 1405.jpg, and
            // a second capture in the same minute reuses that name.
            String fileName = "c_" + new SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA).format(new Date()) + ".jpg";
            mPhotoItem.setFilePath(mSelectedKey, photoPath + fileName);
            // The camera writes through a FileProvider content URI. The authority, package name
            // plus ".provider", must match the one FileProvider is declared with.
            mPhotoItem.setTempURI(mSelectedKey, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", new File(mPhotoItem.getFilePath(mSelectedKey))));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Each camera app that can handle the intent is granted access to the output URI.
            grantToHandlers(intent, mPhotoItem.getTempURI(mSelectedKey));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoItem.getTempURI(mSelectedKey));
            // setFlags replaces every flag on the intent with the single write grant.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            launchTakePictureActivity.launch(intent);
            mPicDialog.dismiss();
        });

        grally.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            launchGalleryActivity.launch(intent);
            mPicDialog.dismiss();
        });
        mPicDialog.show();
    }

    /**
     * Grants read and write on each given URI to each activity that resolves the intent; if none
     * resolves, nothing is granted.
     */
    private void grantToHandlers(Intent intent, Uri... uris) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            for (Uri uri : uris) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /** Makes the empty crop target and points the item's image at it; returns its content URI. */
    private Uri newCropTarget() {
        // Any older crop for the same point and key is deleted first, so the crop activity writes
        // into a fresh empty file. A failure to create the file is only logged.
        File croppedFile = new File(photoPath, cropFileName());
        try {
            if (croppedFile.exists()) {
                croppedFile.delete();
            }
            croppedFile.createNewFile();
        } catch (IOException eo) {
            eo.printStackTrace();
        }
        mPhotoItem.setTempURI(mSelectedKey, Uri.fromFile(croppedFile));
        mPhotoItem.setFilePath(mSelectedKey, mPhotoItem.getTempURI(mSelectedKey).toString());
        // The crop activity gets a content URI for the same file, while the item keeps the file
        // URI.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", croppedFile);
    }

    private void launchCrop(Intent intent, Uri outputUri) {
        // These extras are the crop options: 4:3 aspect, a 600 by 430 output, JPEG format, no
        // returned bitmap, and the result written to outputUri.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", SMOKE_ASPECT_X);
        intent.putExtra("aspectY", SMOKE_ASPECT_Y);
        intent.putExtra("outputX", SMOKE_WIDTH_PX);
        intent.putExtra("outputY", SMOKE_HEIGHT_PX);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("noFaceDetection", true);
        launchCropSmallPictureActivity.launch(intent);
    }

    /** A captured photo is turned upright, then cropped. */
    private void cropImagePhoto(String imagePath) {
        // The rotation is applied in place: the camera file itself is rewritten before the crop
        // reads it.
        int rotate = mPhotoUtils.getRotateAngle(imagePath);
        mPhotoUtils.saveBitmap(imagePath, mPhotoUtils.setRotateAngle(rotate, BitmapFactory.decodeFile(imagePath)));

        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(imagePath));
        // The source URI is taken before newCropTarget, which replaces the slot's file path and
        // temp URI.
        Uri outputUri = newCropTarget();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android 10 the FileProvider URI is passed; older versions get a media store content
        // URI for the file from PhotoUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(mPhotoUtils.getImageContentUri(new File(imagePath)), "image/*");
        }
        // Both the output URI and the source URI are granted to the crop handlers.
        grantToHandlers(intent, outputUri, uri);
        launchCrop(intent, outputUri);
    }

    protected void cropImage(Uri uri) {
        Uri outputUri = newCropTarget();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        // Only the output URI is granted here; the gallery URI comes from the picker.
        grantToHandlers(intent, outputUri);
        launchCrop(intent, outputUri);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A division change reloads the check list, and that result resets the check code if the
        // old one is not in the new list.
        if (parent.getId() == R.id.spinnerDiv) {
            mPhotoItem.setDivCode(spinnerDivCode.get(position));
            loadChkList(spinnerDivCode.get(position));
        } else if (parent.getId() == R.id.spinnerChk) {
            // Code and name come from the same index of the parallel lists, so position 0 stores
            // NO_CODE with the prompt name.
            mPhotoItem.setChkCode(spinnerChkCode.get(position));
            mPhotoItem.setChkName(spinnerChkName.get(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Called by a row's trash button. The prompt shows the row number, and the delete request
     * sends the survey ID, photo kind and point number.
     */
    @Override
    public void onListBtnClick(int position) {
        SmokePhotoListViewItem point = mListAdapter.getItem(position);
        new AlertDialog.Builder(context).setTitle("삭제")
                .setMessage("선택된 송연 지점(" + point.getRowNo() + ")을 삭제 하시겠습니까?").setCancelable(false)
                .setPositiveButton("예", (dialog, whichButton) -> {
                    new OnDeleteTask().execute(mItem.getSmokeID(), point.getPhotoGu(), point.getPhotoNo());
                    dialog.dismiss();
                })
                .setNegativeButton("아니오", (dialog, whichButton) -> dialog.cancel())
                .create().show();
    }

    public boolean getDataChangeState() { return isDataChange; }

    /**
     * Stores the negation of value: setDataChangeState(true) makes getDataChangeState() return
     * false.
     */
    public void setDataChangeState(boolean value) { isDataChange = !value; }

    @Override
    public void onResume() {
        super.onResume();
        // A photo taken but not yet saved keeps the form as it is.
        if (!mDoPhotoDialog && mPhotoItem.getFilePath(SMOKE_PHOTO_SM).equals("")
                && mPhotoItem.getFilePath(SMOKE_PHOTO_BG).equals("")) {
            doUISetting();
        }
    }

    /** No division, no check codes: only the placeholder. */
    private void loadChkList(String divCode) {
        if (divCode.equals(NO_CODE)) {
            fillChkSpinner(null, false);
        } else {
            // The answer arrives later in ChkListTask.onPostExecute, which refills the check
            // spinner.
            new ChkListTask().execute(divCode);
        }
    }

    private void fillChkSpinner(apiGetSmokeDivList list, Boolean result) {
        fillSpinner(spinnerChk, spinnerChkCode, spinnerChkName, "점검항목을 선택하세요", list, result, mPhotoItem.getChkCode());
        // After refilling, whatever is selected is written back. A check code still in the new
        // list stays; otherwise position 0 stores NO_CODE and the prompt.
        int position = spinnerChk.getSelectedItemPosition();
        mPhotoItem.setChkCode(spinnerChkCode.get(position));
        mPhotoItem.setChkName(spinnerChkName.get(position));
    }

    private void fillSpinner(Spinner spinner, List<String> codes, List<String> names, String placeholder,
                             apiGetSmokeDivList list, Boolean result, String current) {
        // The lists are rebuilt from scratch on each call; after a failed request or a non-OK
        // answer, only the placeholder remains.
        codes.clear();
        names.clear();
        codes.add(NO_CODE);
        names.add(placeholder);
        if (result) {
            list.parserJSON();
            if (list.getResultCode().equals("OK")) {
                for (Map<String, Object> code : list.getListItem()) {
                    // requireNonNull makes a row without codeId or codeName throw here, on the
                    // main thread.
                    codes.add(Objects.requireNonNull(code.get("codeId")).toString());
                    names.add(Objects.requireNonNull(code.get("codeName")).toString());
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf returns -1 for a code not in the list, and max turns that into 0, the
        // placeholder. For example, "00000" gives 0, and a code at index 3 gives 3.
        spinner.setSelection(Math.max(0, codes.indexOf(current)));
    }

    /** The division codes. */
    public class DivListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetSmokeDivList mDivList;

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the main thread; fillSpinner parses the response later, in onPostExecute.
            mDivList = new apiGetSmokeDivList(context, params);
            return mDivList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Selects the item's current division if the list contains it.
            fillSpinner(spinnerDiv, spinnerDivCode, spinnerDivName, "구분을 선택하세요", mDivList, result, mPhotoItem.getDivCode());
        }
    }

    /** The check codes of the chosen division. */
    public class ChkListTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiGetSmokeDivList mChkList;

        @Override
        protected Boolean doInBackground(String... params) {
            mChkList = new apiGetSmokeDivList(context, params);
            return mChkList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The item's check code is kept only if it appears in this division's list.
            fillChkSpinner(mChkList, result);
        }
    }

    public class NewPhotoNoTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            mGetPhotoNo = new apiGetSmokePhotoNo(context);
            return mGetPhotoNo.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A failed request shows nothing. An OK answer starts a fresh point of kind "2",
            // numbered by the server's resultReason, and clears the stored location so the map
            // starts with none.
            if (result) {
                mGetPhotoNo.parserJSON();
                if (mGetPhotoNo.getResultCode().equals("OK")) {
                    clearForm();
                    mPhotoItem.setPhotoGu("2");
                    mPhotoItem.setPhotoNo(mGetPhotoNo.getResultReason());
                    ObjectUtils.clearSmokeLocationPref(context);
                } else if (mGetPhotoNo.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mGetPhotoNo.getResultReason(), 0f);
                    alertDialog.show();
                }
            }
        }
    }

    /** Lists the survey's smoke points. */
    public class GetPhotoTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected Boolean doInBackground(String... datas) {
            mGetPhoto = new apiGetSmokePhotoList(context, datas);
            return mGetPhoto.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The list arrives asynchronously. If the fragment was detached in the meantime,
            // getResources() below would throw, so the result is dropped.
            if (!isAdded()) return;
            // Cleared first, so a failed request leaves an empty list.
            mListAdapter.clearItem();
            if (result) {
                mGetPhoto.parserJSON();
                if (mGetPhoto.getResultCode().equals("OK")) {
                    List<Map<String, Object>> photoList = mGetPhoto.getListItem();
                    // Row numbers are 1-based positions in the answer and appear in the delete
                    // prompt. Any missing field throws in requireNonNull.
                    for (int i = 0; i < photoList.size(); i++) {
                        Map<String, Object> row = photoList.get(i);
                        mListAdapter.addItem(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_trash, null),
                                String.valueOf(i + 1),
                                Objects.requireNonNull(row.get("photoGubun")).toString(),
                                Objects.requireNonNull(row.get("photoNo")).toString(),
                                Objects.requireNonNull(row.get("photoName")).toString(),
                                Objects.requireNonNull(row.get("thumName")).toString(),
                                Objects.requireNonNull(row.get("backPhotoName")).toString(),
                                Objects.requireNonNull(row.get("backThumName")).toString(),
                                Objects.requireNonNull(row.get("divCode")).toString(),
                                Objects.requireNonNull(row.get("chkCode")).toString(),
                                Objects.requireNonNull(row.get("chkName")).toString(),
                                Objects.requireNonNull(row.get("address1")).toString(),
                                Objects.requireNonNull(row.get("address2")).toString(),
                                Objects.requireNonNull(row.get("longitude")).toString(),
                                Objects.requireNonNull(row.get("latitude")).toString(),
                                Objects.requireNonNull(row.get("drainageName")).toString());
                    }
                } else if (mGetPhoto.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mGetPhoto.getResultReason(), 0f);
                    alertDialog.show();
                }
            }
            mListView.setAdapter(mListAdapter);
            mListView.setBackgroundResource(R.drawable.listview_shape);
            // Makes getDataChangeState() return true now that the list is in.
            setDataChangeState(false);
        }
    }

    public class OnDeleteTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected Boolean doInBackground(String... datas) {
            mDeletePhoto = new apiDeleteSmokePhoto(context, datas);
            return mDeletePhoto.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mDeletePhoto.parserJSON();
                if (mDeletePhoto.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, mDeletePhoto.getResultReason(), 0f);
                    alertDialog.show();
                    // After a delete the whole screen reloads, which also empties the form.
                    doUISetting();
                } else if (mDeletePhoto.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, mDeletePhoto.getResultReason(), 0f);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Saves the point's description, then uploads each image that has a local file in its own
     * multipart POST; the answer is the first failure's reason, or null when all went through.
     */
    public class SaveTask extends HttpUtils.ThreadTask<String, String> {
        /**
         * The multipart boundary: each part starts with --*****, and the body ends with --*****--.
         */
        private static final String BOUNDRY = "*****";
        private static final String LINE_START = "--";
        private static final String LINE_END = "\r\n";

        @Override
        protected String doInBackground(String... datas) {
            mRegPhotoDesc = new apiRegSmokePhotoDesc(context, mItem.getSmokeID(), mPhotoItem.getPhotoGu(),
                    mPhotoItem.getPhotoNo(), mPhotoItem.getDivCode(), mPhotoItem.getChkCode(),
                    mPhotoItem.getAddr1(), mPhotoItem.getAddr2(), mPhotoItem.getDrainageNo(),
                    mPhotoItem.getLongitude(), mPhotoItem.getLatitude());
            // A failed request is reported with alert_not_found_str, and a non-OK answer with the
            // server's reason. In either case no image is sent.
            if (!mRegPhotoDesc.httpRequest(0)) {
                return getString(R.string.alert_not_found_str);
            }
            mRegPhotoDesc.parserJSON();
            if (!mRegPhotoDesc.getResultCode().equals("OK")) {
                return mRegPhotoDesc.getResultReason();
            }
            // Pairs of key and photoType: the point photo is sent as type 1 and the background as
            // type 2, in that order. Slots without a local file are skipped.
            String[][] images = {{SMOKE_PHOTO_SM, "1"}, {SMOKE_PHOTO_BG, "2"}};
            for (String[] image : images) {
                if (!mPhotoItem.getFilePath(image[0]).equals("")) {
                    String reason = upload(image[0], image[1]);
                    // Stops at the first failure. If the photo uploads but the background fails,
                    // the photo's path is already cleared, so saving again re-sends the
                    // description and only the background.
                    if (reason != null) return reason;
                }
            }
            return null;
        }

        private String upload(String key, String photoType) {
            try {
                URL apiUrl = new URL(context.getResources().getString(R.string.apiServerURL) + context.getResources().getString(R.string.apiRegSmokePhoto));
                String strUriFile = mPhotoItem.getTempURI(key).toString().replace("file://", "");
                String fileName = strUriFile.substring(strUriFile.lastIndexOf("/") + 1);
                HttpURLConnection conn = (HttpURLConnection) apiUrl.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDRY);
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                // Text parts, each framed by the boundary, a disposition header, a blank line, the
                // value and a line end.
                String[][] fields = {{"smokeId", mItem.getSmokeID()}, {"photoGubun", mPhotoItem.getPhotoGu()},
                        {"photoNo", mPhotoItem.getPhotoNo()}, {"photoType", photoType}};
                for (String[] field : fields) {
                    dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + field[0] + "\"" + LINE_END);
                    dos.writeBytes(LINE_END);
                    dos.writeBytes(field[1]);
                    dos.writeBytes(LINE_END);
                }
                dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
                dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + LINE_END);
                dos.writeBytes("Content-Type: image/JPEG" + LINE_END);
                dos.writeBytes(LINE_END);
                // The file bytes are streamed in 8096-byte chunks straight into the request body.
                try (InputStream is = new FileInputStream(strUriFile)) {
                    byte[] buffer = new byte[8096];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) > 0) {
                        dos.write(buffer, 0, bytesRead);
                    }
                }
                dos.writeBytes(LINE_END);
                dos.writeBytes(LINE_START + BOUNDRY + LINE_START + LINE_END);
                dos.flush();
                dos.close();

                // Any status other than 200 counts as a failure, and the body is not read.
                if (conn.getResponseCode() != 200) {
                    return "파일이 업로드 되지 않았습니다.\n다시 확인하여 주십시오.";
                }
                StringBuilder answer = new StringBuilder();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        answer.append(line);
                    }
                }
                JSONObject resObject = new JSONObject(answer.toString());
                // The server's JSON must carry resultCode OK; otherwise its resultReason becomes
                // the failure message.
                if (!resObject.getString("resultCode").equals("OK")) {
                    return resObject.getString("resultReason");
                }
                // On success the local crop file is removed and the slot cleared; with both slots
                // empty, onResume can reload again.
                new File(strUriFile).delete();
                mPhotoItem.setFilePath(key, "");
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return getString(R.string.exception_message);
            }
        }

        @Override
        protected void onPostExecute(String failure) {
            // The loading dialog opened by the save button is closed whatever the result.
            mProgressDialog.dismiss();
            new AlertDialog.Builder(context)
                    .setMessage(failure == null ? "송연 지점이 저장되었습니다." : failure)
                    .setCancelable(false)
                    .setPositiveButton("확인", (dialog, id) -> dialog.dismiss())
                    .create().show();
            // Only a full success reloads. On failure the form and any unsent images stay for
            // another try.
            if (failure == null) {
                doUISetting();
            }
        }
    }
}
