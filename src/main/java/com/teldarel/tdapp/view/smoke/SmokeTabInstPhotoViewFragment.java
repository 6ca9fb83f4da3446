/*
 * Lets a user view, replace, delete and upload the two photos of one record that is loaded from
 * shared preferences. On resume it fetches that record's photo list from the server into two slot
 * items in mPhotoItems and shows each thumbnail. Tapping a slot that already has a server photo
 * offers to delete it. Otherwise a camera or gallery menu opens; its picture is cropped,
 * optionally overlaid with a tag board built from the record's fields, and shown in the slot. The
 * save button posts every slot holding a local file as a multipart request and reloads the slots
 * once every slot counts as done. The result callbacks all act on mSelectedPhotoIndex, and
 * mDoPhotoDialog keeps onResume from reloading while a picture is being edited.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokePhotoItem;
import com.teldarel.tdapp.adapter.smoke.SmokePhotoTagItem;
import com.teldarel.tdapp.api.smoke.apiDeleteSmokePhoto;
import com.teldarel.tdapp.api.smoke.apiGetSmokePhotoList;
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
 * Slot index 0 maps to mImagePhoto1 and photo number "1"; index 1 maps to mImagePhoto2 and photo
 * number "2". The code assumes mPhotoItems holds exactly these two items once doUISetting has
 * built it.
 */
public class SmokeTabInstPhotoViewFragment  extends Fragment {
    static final String TAG="devtag.example";
    /**
     * Static, and set to the hosting activity in onCreateView; the inner tasks and the upload
     * helper reach it through this field.
     */
    private static Context context;
    /**
     * Key passed to every SmokePhotoItem path and URI accessor, so each slot's file path, temp URI
     * and thumbnail URL are read and written under the same key.
     */
    private static final String SMOKE_PHOTO_SM = "smokePhoto";
    /**
     * Crop aspect ratio and output size handed to the crop app as the aspectX/aspectY and
     * outputX/outputY extras, in both cropImagePhoto and cropImage.
     */
    private static final int SMOKE_ASPECT_X = 4;
    private static final int SMOKE_ASPECT_Y = 3;
    private static final int SMOKE_WIDTH_PX = 600;
    private static final int SMOKE_HEIGHT_PX = 430;


    /**
     * Holds the negation of the last value passed to setDataChangeState: false while doUISetting's
     * reload runs, and true once GetPhotoTask has finished.
     */
    private boolean isDataChange = false;
    private LoadingDialog mProgressDialog;

    private CheckBox chkAddPhotoBoard;
    private ImageView mImagePhoto1;
    private ImageView mImagePhoto2;
    private ServiceAuthInfoItem mAuthItem;
    private SmokeInfoItem mItem;
    /**
     * Final, so the same list lives through every reload; clearPhotoItems resets its items in
     * place rather than replacing them.
     */
    private final ArrayList<SmokePhotoItem> mPhotoItems = new ArrayList<>();
    private doUploadPhoto mPhotoUpload;
    private apiGetSmokePhotoList mGetPhoto;
    private apiDeleteSmokePhoto mDeletePhoto;
    private Dialog mPicDialog;
    /**
     * Directory for camera files and crop outputs, always ending in "/", set in onCreateView.
     */
    private String photoPath;
    /**
     * The slot that the open dialog, camera, gallery or crop step works on. Each result callback
     * reads it, so it must keep its value from launch until the result arrives.
     */
    private int mSelectedPhotoIndex = 0;
    /**
     * True from the moment the capture/pick menu opens until the crop result is handled, or the
     * menu, camera, gallery or crop app is left without a picture. While it
     * is true, onResume does not reload from the server, so returning from the camera or gallery
     * does not wipe the photo being edited.
     */
    private boolean mDoPhotoDialog = false;
    /**
     * Created only when doUISetting first builds the two slots, so photo editing relies on
     * doUISetting having run at least once, which onResume ensures.
     */
    private PhotoUtils mPhotoUtils;

    private AlertCustomDialog alertDialog;
    public SmokeTabInstPhotoViewFragment() {
        Log.e(TAG,"SmokeTabInstPhotoViewFragment of constructor");

    }

    private ActivityResultLauncher<Intent> launchTakePictureActivity;
    private ActivityResultLauncher<Intent> launchCropSmallPictureActivity;
    private ActivityResultLauncher<Intent> launchGalleryActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view starts with both slots showing the empty placeholder until the server list
        // loads in onResume.
        View rootView = inflater.inflate(R.layout.fragment_smoke_inst_photo_detail, container, false);

        context = getActivity();

        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // From Android Q on, pictures go to the app's own external Pictures folder; earlier
        // versions use the shared public Pictures folder. The folder is created when it does not
        // exist.
        final String imageFileLocation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageFileLocation = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        } else {
            imageFileLocation = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString();
        }
        File folder = new File(imageFileLocation);

        if (!folder.exists()) {
            folder.mkdirs();
        }
        photoPath = imageFileLocation + "/";

        chkAddPhotoBoard = rootView.findViewById(R.id.chkAddPhotoBoard);
        // Each toggle is stored straight into the auth preferences, so the board setting survives
        // reloads; doUISetting reads it back from there.
        chkAddPhotoBoard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mAuthItem.setChkAddPhotoBoard(isChecked);
            ObjectUtils.setServiceAuthPref(context, mAuthItem);
        });

        mImagePhoto1 = rootView.findViewById(R.id.imgInstPhoto1);
        Bitmap bm1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_empty_image);
        mImagePhoto1.setImageBitmap(bm1);
        // The listeners fix the slot index, 0 or 1, that doPhotoDialog stores in
        // mSelectedPhotoIndex.
        mImagePhoto1.setOnClickListener(view -> doPhotoDialog(0));

        mImagePhoto2 = rootView.findViewById(R.id.imgInstPhoto2);
        Bitmap bm2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_empty_image);
        mImagePhoto2.setImageBitmap(bm2);
        mImagePhoto2.setOnClickListener(v -> doPhotoDialog(1));

        Button btnSave = rootView.findViewById(R.id.btnInstPhotoSave);
        // Save asks for confirmation first, then builds a new doUploadPhoto each time, which shows
        // a loading dialog and starts the upload thread.
        btnSave.setOnClickListener(view -> {
            AlertDialog.Builder alertDiaBuilder = new AlertDialog.Builder(context);
            alertDiaBuilder.setTitle("송연조사 사진")
                    .setMessage("사진을 저장 하시겠습니까?")
                    .setCancelable(false)
                    .setPositiveButton("예", (dialog, id) -> {
                        mPhotoUpload = new doUploadPhoto(context);
                        mPhotoUpload.runTask();
                        dialog.dismiss();
                    })
                    .setNegativeButton("아니오", (dialog, which) -> dialog.cancel());
            AlertDialog alert = alertDiaBuilder.create();
            alert.show();
        });

        // All three launchers are registered while the view is created, before the fragment is
        // started, as the Activity Result API requires.
        launchTakePictureActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The camera wrote to the slot's file path chosen in showChoosePicDialog,
                        // and that same path is passed on to be rotated, re-saved and cropped.
                        cropImagePhoto(mPhotoItems.get(mSelectedPhotoIndex).getFilePath(SMOKE_PHOTO_SM));
                    } else {
                        // No picture was taken, so the slot holds no file and the menu is over.
                        mPhotoItems.get(mSelectedPhotoIndex).setFilePath(SMOKE_PHOTO_SM, "");
                        mDoPhotoDialog = false;
                    }
                });

        launchGalleryActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // A picked image arrives as a content URI and is cropped straight from
                            // there, with no rotation step.
                            cropImage(data.getData());
                        }
                    } else {
                        mDoPhotoDialog = false;
                    }
                });

        launchCropSmallPictureActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // With the board option on, the cropped file is replaced by a version
                        // carrying a tag image drawn from the record's fields.
                        if (chkAddPhotoBoard.isChecked()) {
                            // 오버레이 할 작은 사각형 비트맵
                            SmokePhotoTagItem tagItem = new SmokePhotoTagItem();
                            tagItem.setBmName(mItem.getBmName());
                            tagItem.setRegionName(mItem.getRegionName());
                            tagItem.setWorkDT(mItem.getWorkDT(false));
                            tagItem.setManholeNo(mItem.getManholeNo());
                            tagItem.setManholeAddr(mItem.getManholeAddr());

                            // Matches the name cropImagePhoto and cropImage gave the crop output;
                            // for slot 1, photo number "2" gives "2_crop_image.jpg".
                            String strFileName = "/" + mPhotoItems.get(mSelectedPhotoIndex).getPhotoNo() + "_crop_image.jpg";

                            Bitmap bmTag =  mPhotoUtils.AddDateOnSmokeBitmap(
                                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.smoke_post),
                                    tagItem
                            );
                            // The decoded crop is copied as a mutable ARGB_8888 bitmap so the tag
                            // can be drawn onto it. The result is then saved back over the same
                            // crop file, so the upload sends the overlaid image.
                            Bitmap sourceBitmap = BitmapFactory.decodeFile(photoPath + strFileName).copy(Bitmap.Config.ARGB_8888, true);

                            Bitmap overlayedBitmap = mPhotoUtils.AddOnSmokeBitmap(sourceBitmap, bmTag);
                            mPhotoUtils.saveBitmap(photoPath + strFileName, overlayedBitmap);
                        }

                        // The shown image is decoded from the slot's temp URI, which the crop step
                        // pointed at the crop file, so it reflects any overlay that was just
                        // saved.
                        if(mSelectedPhotoIndex == 0){
                            Bitmap bitmap = mPhotoUtils.decodeUriBitmap(mPhotoItems.get(mSelectedPhotoIndex).getTempURI(SMOKE_PHOTO_SM));
                            mImagePhoto1.setImageBitmap(bitmap);
                        }else{
                            Bitmap bitmap = mPhotoUtils.decodeUriBitmap(mPhotoItems.get(mSelectedPhotoIndex).getTempURI(SMOKE_PHOTO_SM));
                            mImagePhoto2.setImageBitmap(bitmap);
                        }
                        mDoPhotoDialog = false;
                    } else {
                        // The crop was cancelled, and its file was made empty in cropImagePhoto or
                        // cropImage.
                        mPhotoItems.get(mSelectedPhotoIndex).setFilePath(SMOKE_PHOTO_SM, "");
                        mDoPhotoDialog = false;
                    }
                });


        return rootView;
    }

    public static void hideSoftKeyboardUsingView(Context context, View view) {
        // Hides the keyboard from whichever window the given view is attached to; HIDE_NOT_ALWAYS
        // leaves a keyboard that the user opened explicitly.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reloads the preferences-backed state and starts the server fetch; it runs from onResume,
     * after a delete and after a successful upload.
     */
    private void doUISetting()
    {
        setDataChangeState(true);
        if(ObjectUtils.isEmpty(mAuthItem)){
            mAuthItem = new ServiceAuthInfoItem();
        }
        // mAuthItem must be loaded before setChecked below, because a state change fires the
        // checkbox listener, which writes mAuthItem back to the preferences.
        mAuthItem = ObjectUtils.getServiceAuthPref(context);

        chkAddPhotoBoard.setChecked(mAuthItem.getChkAddPhotoBoard());

        // The two slots are built only once; later calls keep the same items and let GetPhotoTask
        // clear and refill them.
        if(mPhotoItems.size() <= 0){
            mPhotoUtils = new PhotoUtils(context);

            SmokePhotoItem pt1 = new SmokePhotoItem();
            SmokePhotoItem pt2 = new SmokePhotoItem();
            pt1.clearItem();
            pt2.clearItem();
            mPhotoItems.clear();
            mPhotoItems.add(pt1);
            mPhotoItems.add(pt2);
        }

        if(ObjectUtils.isEmpty(mItem)){
            mItem = new SmokeInfoItem();
        }
        mItem = ObjectUtils.getSmokeInfoPref(context);

        GetPhotoTask getPhotoTask = new GetPhotoTask();
        // The request carries the record ID from preferences; GetPhotoTask fills the slots when it
        // completes.
        getPhotoTask.execute(mItem.getSmokeID(),"1","0");
    }

    /**
     * Resets every slot item and puts the placeholder back in both image views, so a slot that is
     * missing from the next server list shows as empty.
     */
    private void clearPhotoItems()
    {
        for(int i=0; i< mPhotoItems.size();i++){
            mPhotoItems.get(i).clearItem();
        }

        Bitmap bm1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_empty_image);
        mImagePhoto1.setImageBitmap(bm1);

        Bitmap bm2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_empty_image);
        mImagePhoto2.setImageBitmap(bm2);

    }
    /**
     * Stamps the slot with group "1" and photo number index+1 (slot 0 becomes "1") before choosing
     * the dialog; both the delete request and the upload send these values.
     */
    private void doPhotoDialog(int index)
    {
        mSelectedPhotoIndex = index;
        mPhotoItems.get(mSelectedPhotoIndex).setPhotoGu("1");
        mPhotoItems.get(mSelectedPhotoIndex).setPhotoNo(String.valueOf(mSelectedPhotoIndex + 1));

        // A photo path other than "-" means the server already holds a photo for this slot, so its
        // thumbnail is shown with a delete choice instead of the capture menu.
        if(!mPhotoItems.get(mSelectedPhotoIndex).getPhotoPath(SMOKE_PHOTO_SM).equals("-")) {
            ImageView image = new ImageView(getActivity());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            new OnDownloadImageTask(image).execute(mPhotoItems.get(mSelectedPhotoIndex).getThumnailURL(SMOKE_PHOTO_SM));

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(R.string.alert_dialog_photo_desc)
                    .setView(image)
                    .setPositiveButton(R.string.alert_dialog_photo_yes, (dialog, id) -> {
                        OnDeleteTask deleteTask = new OnDeleteTask();
                        // Deletion is keyed by record ID, photo group and photo number;
                        // OnDeleteTask reloads the slots when the server answers OK.
                        deleteTask.execute(mItem.getSmokeID(),mPhotoItems.get(mSelectedPhotoIndex).getPhotoGu(),mPhotoItems.get(mSelectedPhotoIndex).getPhotoNo());
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.alert_dialog_photo_no, (dialog, which) -> dialog.cancel());

            AlertDialog alert = alertDialog.create();
            alert.show();

        }else{
            showChoosePicDialog();
        }
    }

    /**
     * Sets mDoPhotoDialog before showing the menu so that leaving for the camera or gallery does
     * not trigger a reload in onResume; cancelling the menu clears it again.
     */
    private void showChoosePicDialog(){
        mDoPhotoDialog = true;

        mPicDialog = new Dialog(context,R.style.dialog);
        mPicDialog.setContentView(R.layout.photo_menu);
        mPicDialog.setOnCancelListener(dialog -> mDoPhotoDialog = false);

        Button camera = mPicDialog.findViewById(R.id.camera);
        Button grally = mPicDialog.findViewById(R.id.grally);

        camera.setOnClickListener(v -> {
            // The name has minute resolution, for example "c_" followed by eight date digits and
            // four time digits, so a second shot in the same minute reuses the same file name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            SimpleDateFormat sdfTime = new SimpleDateFormat("HHmm", Locale.KOREA);
            Date now = new Date();
            String now_s = dateFormat.format(now) + sdfTime.format(now);
            String fileName = "c_" + now_s + ".jpg";

            mPhotoItems.get(mSelectedPhotoIndex).setFilePath(SMOKE_PHOTO_SM,photoPath + fileName);
            // The file is exposed through the app's FileProvider authority, which is the package
            // name plus ".provider", because the camera app cannot write to a private file path
            // directly.
            mPhotoItems.get(mSelectedPhotoIndex).setTempURI(SMOKE_PHOTO_SM, FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    new File(mPhotoItems.get(mSelectedPhotoIndex).getFilePath(SMOKE_PHOTO_SM))
            ));
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)  ;
            // Every activity that can handle the capture intent is granted read and write access
            // to the output URI, since which camera app the user picks is not known in advance.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, mPhotoItems.get(mSelectedPhotoIndex).getTempURI(SMOKE_PHOTO_SM), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoItems.get(mSelectedPhotoIndex).getTempURI(SMOKE_PHOTO_SM));
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            launchTakePictureActivity.launch(intent);

            mPicDialog.dismiss();
        });

        grally.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);

            launchGalleryActivity.launch(intent);

            mPicDialog.dismiss();
        });
        mPicDialog.show();
    }

    /**
     * Rotates the camera file upright from its EXIF angle, saves it back to imagePath and stamps
     * it with the current EXIF date-time. It then prepares an empty "<photoNo>_crop_image.jpg" in
     * photoPath and sends the image to the system crop action.
     */
    private void cropImagePhoto(String imagePath) {
        int mRotate = mPhotoUtils.getRotateAngle(mPhotoItems.get(mSelectedPhotoIndex).getFilePath(SMOKE_PHOTO_SM));
        Bitmap bitmap = BitmapFactory.decodeFile(mPhotoItems.get(mSelectedPhotoIndex).getFilePath(SMOKE_PHOTO_SM));
        Bitmap sourceBitmap = mPhotoUtils.setRotateAngle(mRotate,bitmap);
        mPhotoUtils.saveBitmap(imagePath,sourceBitmap);

        try{
            ExifInterface ei = new ExifInterface(imagePath);
            // Setting the date runs after saveBitmap, because re-saving the bitmap writes a new
            // file whose EXIF data would not carry the stamp.
            ei.setAttribute(ExifInterface.TAG_DATETIME,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.KOREA).format(new Date(System.currentTimeMillis())));
            ei.saveAttributes();
        } catch( IOException eo ) {
            eo.printStackTrace();
        }


        Uri uri,outputUri;
        String strFileName = mPhotoItems.get(mSelectedPhotoIndex).getPhotoNo() + "_crop_image.jpg";
        File croppedFileName = new File(photoPath,strFileName);
        try{
            // The old crop output is deleted and recreated empty, so the crop app writes into a
            // fresh file and an earlier crop of this slot does not remain.
            if (croppedFileName.exists()) {
                croppedFileName.delete();
            }
            croppedFileName.createNewFile();
        } catch( IOException eo ) {
            eo.printStackTrace();
        }
        uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                new File(imagePath)
        );

        outputUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                croppedFileName
        );

        mPhotoItems.get(mSelectedPhotoIndex).setTempURI(SMOKE_PHOTO_SM, Uri.fromFile(croppedFileName));
        mPhotoItems.get(mSelectedPhotoIndex).setFilePath(SMOKE_PHOTO_SM,mPhotoItems.get(mSelectedPhotoIndex).getTempURI(SMOKE_PHOTO_SM).toString());

        Intent intent = new Intent("com.android.camera.action.CROP");

        // On Android Q and later the source is passed as a FileProvider URI; earlier versions get
        // a media content URI built by PhotoUtils from the same file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(uri, "image/*");
        }else{
            intent.setDataAndType(mPhotoUtils.getImageContentUri(new File(imagePath)), "image/*");
        }


        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", SMOKE_ASPECT_X);
        intent.putExtra("aspectY", SMOKE_ASPECT_Y);
        intent.putExtra("outputX", SMOKE_WIDTH_PX);
        intent.putExtra("outputY", SMOKE_HEIGHT_PX);
        // With return-data false the cropped image is written to the EXTRA_OUTPUT file instead of
        // being returned in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each crop handler is granted access to both the output URI and the source URI, because
        // both are FileProvider URIs owned by this app.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("noFaceDetection", true);
        launchCropSmallPictureActivity.launch(intent);
    }

    /**
     * Gallery variant of cropImagePhoto: the picked content URI is cropped as it is, with no
     * rotation or EXIF step, into the same per-slot crop file and the same crop launcher.
     */
    protected void cropImage(Uri uri) {
        Uri outputUri;
        String strFileName = mPhotoItems.get(mSelectedPhotoIndex).getPhotoNo() + "_crop_image.jpg";
        File croppedFileName = new File(photoPath,strFileName);
        try{
            if (croppedFileName.exists()) {
                croppedFileName.delete();
            }
            croppedFileName.createNewFile();
        } catch( IOException eo ) {
            eo.printStackTrace();
        }

        outputUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                croppedFileName
        );

        mPhotoItems.get(mSelectedPhotoIndex).setTempURI(SMOKE_PHOTO_SM, Uri.fromFile(croppedFileName));
        mPhotoItems.get(mSelectedPhotoIndex).setFilePath(SMOKE_PHOTO_SM,mPhotoItems.get(mSelectedPhotoIndex).getTempURI(SMOKE_PHOTO_SM).toString());

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);

        intent.putExtra("aspectX", SMOKE_ASPECT_X);
        intent.putExtra("aspectY", SMOKE_ASPECT_Y);
        intent.putExtra("outputX", SMOKE_WIDTH_PX);
        intent.putExtra("outputY", SMOKE_HEIGHT_PX);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Only the output URI needs a grant here; the source URI comes from the picker's own
        // content provider.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("noFaceDetection", true);

        launchCropSmallPictureActivity.launch(intent);
    }

    public boolean getDataChangeState() { return isDataChange; }
    /**
     * Stores !value, so setDataChangeState(true) makes getDataChangeState return false, and
     * setDataChangeState(false) makes it return true.
     */
    public void setDataChangeState(boolean value) { isDataChange = !value; }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing reloads while a capture or crop is under way. After that, the server list is
        // fetched only when the slots are not built yet or when neither slot holds a local file
        // waiting for upload, so unsaved pictures survive a pause and resume.
        if(!mDoPhotoDialog ) {
            if (mPhotoItems.size() > 0 &&
                    mPhotoItems.get(0).getFilePath(SMOKE_PHOTO_SM).equals("") &&
                    mPhotoItems.get(1).getFilePath(SMOKE_PHOTO_SM).equals("")) {
                doUISetting(); // request photo list
            } else if (mPhotoItems.size() == 0) {
                doUISetting();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both slots and resets both images to the placeholder when the fragment is
        // destroyed.
        if(mPhotoItems.size() > 0){
            clearPhotoItems();
        }
    }

    /**
     * Fetches the record's photo list on a background thread and, on the result thread, clears the
     * slots and fills each slot named by a returned photo number.
     */
    public class GetPhotoTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... datas) {
            mGetPhoto = new apiGetSmokePhotoList(context,datas);
            // The API object is kept in mGetPhoto so onPostExecute can parse the response that
            // this call received.
            return mGetPhoto.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The slots are cleared even when the request fails, so a failed fetch leaves both
            // slots empty with placeholder images.
            clearPhotoItems();

            if(result){
                mGetPhoto.parserJSON();
                if(mGetPhoto.getResultCode().equals("OK")){
                    List<Map<String, Object>> photoList = mGetPhoto.getListItem();
                    for (int i = 0; i < photoList.size(); i++) {
                        // Server photo numbers are 1-based; "2" becomes index 1. Only numbers 1
                        // and 2 map to a slot, because the list holds two items.
                        int idx = Integer.parseInt(Objects.requireNonNull(photoList.get(i).get("photoNo")).toString()) - 1;
                        mPhotoItems.get(idx).setTag(true);
                        // The server URL joins the configured web server address with the record's
                        // photo path from preferences.
                        mPhotoItems.get(idx).setServerURL(context.getResources().getString(R.string.webServerURL) + mItem.getPhotoPath());
                        mPhotoItems.get(idx).setPhotoGu(Objects.requireNonNull(photoList.get(i).get("photoGubun")).toString());
                        mPhotoItems.get(idx).setPhotoNo(Objects.requireNonNull(photoList.get(i).get("photoNo")).toString());
                        mPhotoItems.get(idx).setPhotoURL(SMOKE_PHOTO_SM,Objects.requireNonNull(photoList.get(i).get("photoName")).toString());
                        mPhotoItems.get(idx).setThumnailURL(SMOKE_PHOTO_SM,Objects.requireNonNull(photoList.get(i).get("thumName")).toString());
                        mPhotoItems.get(idx).setDivCode(Objects.requireNonNull(photoList.get(i).get("divCode")).toString());
                        mPhotoItems.get(idx).setChkCode(Objects.requireNonNull(photoList.get(i).get("chkCode")).toString());
                        mPhotoItems.get(idx).setChkName(Objects.requireNonNull(photoList.get(i).get("chkName")).toString());
                        mPhotoItems.get(idx).setAddr1(Objects.requireNonNull(photoList.get(i).get("address1")).toString());
                        mPhotoItems.get(idx).setAddr2(Objects.requireNonNull(photoList.get(i).get("address2")).toString());
                        mPhotoItems.get(idx).setLongitude(Objects.requireNonNull(photoList.get(i).get("longitude")).toString());
                        mPhotoItems.get(idx).setLatitude(Objects.requireNonNull(photoList.get(i).get("latitude")).toString());
                        mPhotoItems.get(idx).setDrainageNo(Objects.requireNonNull(photoList.get(i).get("drainageName")).toString());

                        // Only a slot whose photo path is not "-" gets its thumbnail downloaded
                        // into the matching image view, chosen by index.
                        if(!mPhotoItems.get(idx).getPhotoPath(SMOKE_PHOTO_SM).equals("-")){
                            if(idx == 0) {
                                new OnDownloadImageTask(mImagePhoto1).execute(mPhotoItems.get(idx).getThumnailURL(SMOKE_PHOTO_SM));
                            }else{
                                new OnDownloadImageTask(mImagePhoto2).execute(mPhotoItems.get(idx).getThumnailURL(SMOKE_PHOTO_SM));
                            }
                        }
                    }

                }else if(mGetPhoto.getResultCode().equals("NOK")){
                    // fail code exception handling
                    alertDialog = new AlertCustomDialog(context,mGetPhoto.getResultReason(),0f);
                    alertDialog.show();
                }
            }
            // Leaves getDataChangeState returning true once the load has finished, whether or not
            // it succeeded.
            setDataChangeState(false);
        }
    }

    /**
     * Downloads one image URL on a background thread and puts the decoded bitmap into the
     * ImageView given to the constructor. It is static, so it holds no reference to the fragment.
     */
    public static class OnDownloadImageTask extends HttpUtils.ThreadTask<String, Bitmap> {
        ImageView bmImage;
        OnDownloadImageTask(ImageView bmImage){ this.bmImage = bmImage; }

        @Override
        protected void onPreExecute() { }

        @Override
        protected Bitmap doInBackground(String... datas) {
            String urlOfImage = datas[0];
            // Stays null when the stream cannot be opened or decoded, and a null result sets no
            // image on the view.
            Bitmap logo = null;
            try (InputStream is = new URL(urlOfImage).openStream()) {
                logo = BitmapFactory.decodeStream(is);
            } catch (Exception e) { // Catch the download exception
                // Log.e requires a non-null message, so an exception without a message is logged
                // as "null".
                Log.e(TAG,String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }


    /**
     * Sends the delete request on a background thread. On OK it shows the server's message and
     * reloads the slots through doUISetting; on NOK it shows the reason only.
     */
    public class OnDeleteTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... datas) {
            mDeletePhoto = new apiDeleteSmokePhoto(context,datas);
            // Kept in mDeletePhoto so onPostExecute parses this same response.
            return mDeletePhoto.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if(result){
                mDeletePhoto.parserJSON();
                if(mDeletePhoto.getResultCode().equals("OK")){
                    alertDialog = new AlertCustomDialog(context,mDeletePhoto.getResultReason(),0f);
                    alertDialog.show();
                    doUISetting();
                }else if(mDeletePhoto.getResultCode().equals("NOK")){
                    // fail code exception handling
                    alertDialog = new AlertCustomDialog(context,mDeletePhoto.getResultReason(),0f);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Uploads the slots one by one as multipart form posts under a loading dialog, then reports
     * success when every slot counts as done.
     */
    public class doUploadPhoto {
        /**
         * Every part below is opened with "--*****" and CRLF, and the body ends with "--*****--",
         * matching the boundary named in the Content-Type header.
         */
        private static final String BOUNDRY = "*****";
        private static final String LINE_START = "--";
        private static final String LINE_END = "\r\n";
        private final Context mContext;
        /**
         * Counts slots that are done, meaning they had no local file or the server answered OK.
         * Success is judged by comparing it with the slot count, not by the task's result.
         */
        private int uploadCounter;

        public doUploadPhoto(Context context) {
            mContext = context;
        }

        /**
         * The loading dialog is stored in the fragment field so UploadTask.onPostExecute can
         * dismiss it.
         */
        public void runTask() {
            mProgressDialog = new LoadingDialog(context,0.5f);
            mProgressDialog.show();
            UploadTask upload = new UploadTask();
            upload.execute();
        }

        public void getErrorMessage(String message){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The slots are not reloaded, so the photos that did not go up stay for the next save.
            builder.setMessage(message).setCancelable(false).setPositiveButton("확인", (dialog, id) -> {
                        dialog.dismiss();
                    });
            AlertDialog alert = builder.create();
            // The dialog is flagged to show over the lock screen and to turn the screen on.
            WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            alert.getWindow().setAttributes(lp);
            alert.show();
        }

        /**
         * Posts each slot with a local file and stops after the first NOK answer or response
         * error. Its Boolean result is always null and goes unused, because onPostExecute reads
         * uploadCounter instead.
         */
        class UploadTask extends HttpUtils.ThreadTask<String, Boolean> {
            @Override
            protected void onPreExecute() {}

            @Override
            protected Boolean doInBackground(String... datas) {
                uploadCounter = 0;
                boolean error = false;
                for(int j = 0; j < mPhotoItems.size() && !error; j++) {
                    // An empty file path means nothing local is waiting in this slot, so it counts
                    // as done without a request.
                    if (mPhotoItems.get(j).getFilePath(SMOKE_PHOTO_SM).equals("")) {
                        uploadCounter += 1;
                        continue;
                    }

                    URL apiUrl;
                    HttpURLConnection conn = null;
                    try {
                        apiUrl = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegSmokePhoto));

                        String strUriFile = mPhotoItems.get(j).getTempURI(SMOKE_PHOTO_SM).toString().replace("file://","");
                        int bytesRead;
                        int bytesAvailable;
                        int bufferSize;
                        int maxBufferSize = 8096;
                        byte[] buffer;
                        File srcFile = new File(strUriFile);
                        InputStream is = new FileInputStream(srcFile);
                        conn = (HttpURLConnection) apiUrl.openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDRY);
                        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                        // The part's file name is the last path segment, for example
                        // "1_crop_image.jpg" for slot 0.
                        String fileName = strUriFile.substring(strUriFile.lastIndexOf("/") + 1);

                        dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
                        // Text fields sent before the file: record ID, photo group, photo number,
                        // and a photo type fixed at "1".
                        dos.writeBytes("Content-Disposition: form-data; name=\"smokeId\"" + LINE_END);
                        dos.writeBytes(LINE_END);
                        dos.writeBytes(mItem.getSmokeID());
                        dos.writeBytes(LINE_END);

                        dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
                        dos.writeBytes("Content-Disposition: form-data; name=\"photoGubun\"" + LINE_END);
                        dos.writeBytes(LINE_END);
                        dos.writeBytes(mPhotoItems.get(j).getPhotoGu());
                        dos.writeBytes(LINE_END);

                        dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
                        dos.writeBytes("Content-Disposition: form-data; name=\"photoNo\"" + LINE_END);
                        dos.writeBytes(LINE_END);
                        dos.writeBytes(mPhotoItems.get(j).getPhotoNo());
                        dos.writeBytes(LINE_END);

                        dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
                        dos.writeBytes("Content-Disposition: form-data; name=\"photoType\"" + LINE_END);
                        dos.writeBytes(LINE_END);
                        dos.writeBytes("1");
                        dos.writeBytes(LINE_END);

                        dos.writeBytes(LINE_START + BOUNDRY + LINE_END);
                        dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=" + "\"" + fileName + "\"" + LINE_END);
                        dos.writeBytes("Content-Type: image/JPEG" + LINE_END);
                        dos.writeBytes(LINE_END);

                        // The file is copied in chunks of at most 8096 bytes, each sized from what
                        // the stream reports as available, until a read returns no bytes.
                        bytesAvailable = is.available();

                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        buffer = new byte[bufferSize];

                        bytesRead = is.read(buffer, 0, bufferSize);
                        // read file and write it into form...
                        while (bytesRead > 0) {
                            dos.write(buffer, 0, bufferSize);
                            bytesAvailable = is.available();
                            bufferSize = Math.min(bytesAvailable, maxBufferSize);
                            bytesRead = is.read(buffer, 0, bufferSize);
                        }

                        dos.writeBytes(LINE_END);
                        dos.writeBytes(LINE_START + BOUNDRY + LINE_START + LINE_END);

                        is.close();

                        dos.flush();
                        dos.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                    try {
                        int responseCode = conn.getResponseCode();
                        // A status other than 200 neither counts the slot nor sets error, so the
                        // loop moves on and the final count comes up short.
                        if (responseCode == 200) { // Receive successful
                            try {
                                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                                String line = "";
                                StringBuffer stringBuffer = new StringBuffer("");

                                while ((line = in.readLine()) != null) {
                                    stringBuffer.append(line);
                                }

                                JSONObject resObject = new JSONObject(stringBuffer.toString());
                                String strResultCode = resObject.getString("resultCode");
                                String strReasonCode = resObject.getString("resultReason");

                                if (strResultCode.equals("OK")) {
                                    uploadCounter += 1;
                                    // The local cropped file goes once the server has taken it, and
                                    // a later save skips the slot.
                                    new File(mPhotoItems.get(j).getTempURI(SMOKE_PHOTO_SM).getPath()).delete();
                                    mPhotoItems.get(j).setFilePath(SMOKE_PHOTO_SM, "");
                                    in.close();
                                } else if (strResultCode.equals("NOK")) {
                                    System.out.println("result nok --------------------->" + " " + strReasonCode);
                                    // A NOK answer stops the loop: for example, slot 0 uploads OK
                                    // (count 1) and slot 1 gets NOK, so the count stays 1 of 2 and
                                    // the error message is shown.
                                    error = true;
                                } else {
                                    in.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                return null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure while reading the status sets error, which ends the loop
                        // before the next slot.
                        error = true;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                mProgressDialog.dismiss();
                try{
                    // With two slots, success needs a count of 2; a slot that was empty counts, so
                    // saving with nothing new to upload also reports success. Pressing the button
                    // reloads the slots from the server.
                    if(uploadCounter == mPhotoItems.size()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("이미지가 업로드되었습니다.").setCancelable(false).setPositiveButton("완료", (dialog, id) -> {
                            doUISetting();
                            dialog.dismiss();
                        });
                        AlertDialog alert = builder.create();
                        WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
                        lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
                        alert.getWindow().setAttributes(lp);
                        alert.show();
                    }else{
                        getErrorMessage("파일이 업로드 되지 않았습니다.\n다시 확인하여 주십시오.");
                    }
                }catch (Exception e){
                    getErrorMessage(getString(R.string.exception_message));
                    e.printStackTrace();
                }

            }
        }
    }

}
