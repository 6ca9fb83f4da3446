/*
 * Shows a map on which the user fixes a manhole's position from GPS fixes, an address search or a
 * long press, and then uploads a snapshot of that map with the coordinates and address. On resume,
 * location updates start and doUISetting reads the manhole from preferences, then runs
 * ManholeMapDetailTask to fetch any saved position. When that task finds saved coordinates it sets
 * mIsLoadMapDetail, and the next location callback shows the saved position instead of the GPS
 * fix. The flags mInitMapReady and mIsLoadMapDetail decide whether each location callback moves
 * the marker. Save takes a map snapshot, writes it as a PNG and hands it to RegManholeMapTask for
 * a multipart POST.
 */
package com.teldarel.tdapp.view.manhole;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.manhole.ManholeInfoItem;
import com.teldarel.tdapp.adapter.manhole.ManholeMapItem;
import com.teldarel.tdapp.api.manhole.apiGetManholeMap;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.dialog.LoadingDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.MyLocationManager;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapReverseGeoCoder;

import org.json.JSONObject;

public class ManholeMapDetailViewFragment extends Fragment implements OnMapReadyCallback, MyLocationManager.OnLocationResultListener, MapReverseGeoCoder.ReverseGeoCodingResultListener {
    /**
     * Held statically and set in onCreateView, because the static nested RegManholeMapTask.runTask
     * builds its loading dialog from this field rather than from its own mContext.
     */
    private static Context context;
    final String TAG = "teldarel.com";
    private ManholeMapItem mManholeMap;
    private ManholeInfoItem mManholeInfo;
    private apiGetManholeMap mManholeMapDetail;
    private AlertCustomDialog alertDialog;
    /**
     * Stored inverted by setDataChangeState: passing true leaves this false, and passing false
     * makes it true.
     */
    private boolean isDataChange = false;
    private EditText editLocationAddr, editManholeMapGPS, editManholeAddress;
    private RegManholeMapTask mRegManholeMap;
    private MyLocationManager locationManager;
    private GoogleMap mGoogleMap;
    private LatLng mUserLatLng;
    private Marker mPositionMarker;
    private String mCurrAddress;
    /**
     * mInitMapReady lets location callbacks move the marker. onMapReady and the current-location
     * button set it, while a search, a long press or showing the saved position clears it.
     * mIsLoadMapDetail makes the next callback draw the server position instead of the GPS fix.
     */
    private Boolean mInitMapReady = false, mIsLoadMapDetail = false;

    private MapView mapView = null;
    private MapReverseGeoCoder mReverseGeoCoder = null;

    public ManholeMapDetailViewFragment() {
        super();
        Log.d(TAG, "ManholeInfoDetailViewFragment of onResume");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_manhole_main_mapview, container, false);
        // The activity is stored here before any button can be pressed, because the click
        // handlers, the geocoders and the upload task all read it.
        context = getActivity();

        editLocationAddr = rootView.findViewById(R.id.editLocationAddr);
        editLocationAddr.setText("");
        editLocationAddr.setHint("현재 위치의 주소를 입력하세요");

        editManholeMapGPS = rootView.findViewById(R.id.editManholeMapGPS);
        editManholeAddress = rootView.findViewById(R.id.editManholeAddress);
        editManholeAddress.setText("");
        editManholeAddress.setHint("검색할 주소를 입력하세요");

        final Button btnManholeMapSearch = rootView.findViewById(R.id.btnManholeMapSearch);
        btnManholeMapSearch.setOnClickListener(v -> {
            // An empty field fails the check below and shows an alert instead of searching.
            mCurrAddress = editManholeAddress.getText().toString();
            if (
                    !mCurrAddress.equals("")
            ) {
                // Clearing this stops later GPS fixes from pulling the marker away from the
                // searched place.
                mInitMapReady = false;

                Geocoder geoCoder = new Geocoder(context);
                List<Address> list;
                try {
                    // At most five candidates are requested, but only the first is used; an empty
                    // list shows the not-found alert.
                    list = geoCoder.getFromLocationName(mCurrAddress, 5);
                    if (list.size() > 0)  {
                        Address addr = list.get(0);
                        double lat = addr.getLatitude();
                        double lng = addr.getLongitude();

                        mUserLatLng = new LatLng(lat, lng);
                        MapPoint mapPoint = MapPoint.mapPointWithGeoCoord(mUserLatLng.latitude, mUserLatLng.longitude);
                        // 좌표로 주소 찾기
                        mReverseGeoCoder = new MapReverseGeoCoder(getString(R.string.kakaoAPIKey), mapPoint, ManholeMapDetailViewFragment.this, getActivity());
                        mReverseGeoCoder.startFindingAddress();

                        // The coordinates are shown with ten decimals, so 37.5, 127.0 reads
                        // "37.5000000000 / 127.0000000000".
                        editManholeMapGPS.setText(String.format(Locale.KOREA, "%.10f / %.10f", mUserLatLng.latitude, mUserLatLng.longitude));
                        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_manhole_hotspot));
                        markerOptions.position(mUserLatLng);
                        markerOptions.flat(true);
                        // An anchor of 0.5, 0.5 centres the icon on the point instead of standing
                        // it on its bottom edge.
                        markerOptions.anchor(0.5f, 0.5f);
                        markerOptions.alpha(1.0f);
                        // Title and snippet come from mManholeInfo, which doUISetting loads from
                        // preferences on every resume.
                        markerOptions.title(mManholeInfo.getManholeRegion());   // 제목
                        markerOptions.snippet(mManholeInfo.getManholeNo()); //부제
                        // Clearing first keeps exactly one marker on the map, and the new marker
                        // becomes mPositionMarker for later animation.
                        mGoogleMap.clear();
                        mPositionMarker = mGoogleMap.addMarker(markerOptions);
                        if (mPositionMarker != null) {
                            mPositionMarker.showInfoWindow();
                        }

                        // Jumps straight to zoom 17 without animation.
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mUserLatLng, 17f));
                        editManholeAddress.setText("");

                    } else {
                        alertDialog = new AlertCustomDialog(context, "입력한 주소의 위치를 찾을 수 없습니다.", 0);
                        alertDialog.show();
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                alertDialog = new AlertCustomDialog(context, "주소를 입력하세요", 0);
                alertDialog.show();
            }
        });

        //현재 위치 찾기
        final Button btnManholeMapCurrent = rootView.findViewById(R.id.btnManholeMapCurrent);
        btnManholeMapCurrent.setOnClickListener(v -> {
            // Turns GPS tracking back on and drops any pending saved-position display. Without a
            // marker reference, the next fix clears the map and places a fresh marker with a
            // camera jump instead of animating an old one.
            mInitMapReady = true;
            mIsLoadMapDetail = false;
            if (mPositionMarker != null) {
                mPositionMarker = null;
            }
        });

        final Button btnManholeMapSave = rootView.findViewById(R.id.btnManholeMapSave);
        // The upload starts only after the snapshot callback fires, so this returns at once;
        // exceptions thrown while requesting the snapshot are printed.
        btnManholeMapSave.setOnClickListener(v -> {
            try {
                snapShot();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Placeholder text until the first location result replaces it.
        editManholeMapGPS.setText("현재 위치를 검색중입니다...");
        editManholeMapGPS.setTextColor(Color.DKGRAY);

        //지도 셋팅
        mapView = rootView.findViewById(R.id.map);
        // onMapReady runs later and is the only place mGoogleMap is assigned.
        mapView.getMapAsync(this);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }

        return rootView;

    }
    @Override
    public void onLocationResult(LocationResult locationResult) {
        // A null result only changes the text, and the flags stay as they are.
        if (locationResult == null) {
            editManholeMapGPS.setText("현재 위치정보를 찾을 수 없습니다.");
            return;
        }
        if (mInitMapReady && !mIsLoadMapDetail) {
            // requireNonNull throws if the result carries no last location.
            mUserLatLng = new LatLng(Objects.requireNonNull(locationResult.getLastLocation()).getLatitude(), locationResult.getLastLocation().getLongitude());

            MapPoint mapPoint = MapPoint.mapPointWithGeoCoord(mUserLatLng.latitude, mUserLatLng.longitude);
            // 좌표로 주소 찾기
            mReverseGeoCoder = new MapReverseGeoCoder(getString(R.string.kakaoAPIKey), mapPoint, ManholeMapDetailViewFragment.this, getActivity());
            mReverseGeoCoder.startFindingAddress();

            editManholeMapGPS.setText(String.format(Locale.KOREA, "%.10f / %.10f", mUserLatLng.latitude, mUserLatLng.longitude));
            // Only the first fix after the reference is dropped rebuilds the marker; later fixes
            // reuse it and are animated.
            if (mPositionMarker == null) {
                mGoogleMap.clear();
                MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_manhole_hotspot));
                markerOptions.position(mUserLatLng);
                markerOptions.flat(true);
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.alpha(1.0f);
                markerOptions.title(mManholeInfo.getManholeRegion());   // 제목
                markerOptions.snippet(mManholeInfo.getManholeNo()); //부제
                mPositionMarker = mGoogleMap.addMarker(markerOptions);
                if (mPositionMarker != null) {
                    mPositionMarker.showInfoWindow();
                }
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mUserLatLng, 17f));
            }
            // On the first fix the marker was just placed at this same point, so the animation has
            // no visible effect; later fixes slide from the previous spot.
            animateMarker(mPositionMarker, mUserLatLng);
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(mUserLatLng));
        }

        if (mInitMapReady && mIsLoadMapDetail) {
            // With either coordinate empty nothing is drawn and both flags stay set.
            // ManholeMapDetailTask sets mIsLoadMapDetail only when both are present.
            if (!ObjectUtils.isEmpty(mManholeMap.getManholeLat()) && !ObjectUtils.isEmpty(mManholeMap.getManholeLng())) {
                // The stored strings must parse as doubles, or parseDouble throws
                // NumberFormatException.
                mUserLatLng = new LatLng(Double.parseDouble(mManholeMap.getManholeLat()), Double.parseDouble(mManholeMap.getManholeLng()));
                // The saved address is shown directly, so no reverse geocoding runs in this
                // branch.
                editLocationAddr.setText(mManholeMap.getManholeAddr());
                editManholeMapGPS.setText(String.format(Locale.KOREA, "%.10f / %.10f", mUserLatLng.latitude, mUserLatLng.longitude));
                mGoogleMap.clear();
                MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_manhole_hotspot));
                markerOptions.position(mUserLatLng);
                markerOptions.flat(true);
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.alpha(1.0f);
                markerOptions.title(mManholeInfo.getManholeRegion());   // 제목
                markerOptions.snippet(mManholeInfo.getManholeNo()); //부제
                // This marker is not kept in mPositionMarker; tracking is switched off just below,
                // so nothing animates it.
                Objects.requireNonNull(mGoogleMap.addMarker(markerOptions)).showInfoWindow();
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mUserLatLng, 17f));

                // Clearing both flags makes this a one-shot display of the saved position.
                mInitMapReady = false;
                mIsLoadMapDetail = false;
            }
        }

    }

    /**
     * Moves the marker from its current position to the target in a straight line over 500 ms,
     * with a frame about every 16 ms. At 250 ms elapsed t is 0.5, so the marker sits halfway
     * between the two points. Frames stop once t reaches 1.
     */
    private void animateMarker(final Marker marker, final LatLng makerLocation) {
        // The handler binds to the calling thread's looper, which is the main thread for location
        // callbacks, so marker updates stay on the UI thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / 500f);
                double lng = t * makerLocation.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * makerLocation.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }

            }
        });
    }

    public void doUISetting() {

        setDataChangeState(true);
        if (ObjectUtils.isEmpty (mManholeMap)) {
            mManholeMap = new ManholeMapItem ();
        }
        if (ObjectUtils.isEmpty (mManholeInfo)) {
            mManholeInfo = new ManholeInfoItem ();
        }

        // This replaces whatever the two checks above assigned, so mManholeInfo always comes from
        // preferences.
        mManholeInfo = ObjectUtils.getManholePref (context);

        // An ID of "0" skips the server request, and then no saved position is loaded.
        if (!mManholeInfo.getManholeID().equals("0")) {
            new ManholeMapDetailTask ().execute (
                    mManholeInfo.getManholeID());
        } else {
            setDataChangeState(true);
        }
    }

    public boolean getDataChangeState() {
        return isDataChange;
    }
    public void setDataChangeState(boolean status) {
        // Stores the negation of the argument.
        isDataChange = !status;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView needs each fragment lifecycle call forwarded to it; the overrides below do the
        // same for the other lifecycle events.
        mapView.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // A new location manager is made on every resume and stopped in onPause, so updates only
        // arrive while the fragment is visible.
        locationManager = new MyLocationManager(context, this);
        locationManager.startLocationUpdates();
        // Dropping the marker reference makes the first fix after resume redraw the marker and
        // move the camera.
        if (mPositionMarker != null) {
            mPositionMarker = null;
        }

        doUISetting();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // The null check covers a pause with no earlier resume, when no manager exists yet.
        if (locationManager != null) {
            locationManager.stopLocationUpdates();
        }
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

        //원하는 위치를 길게 클릭했을때의 리스너 등록
        mGoogleMap.setOnMapLongClickListener(latLng -> {
            // A long press picks the spot by hand. Tracking stops so later fixes don't move it,
            // and the camera stays where the user pressed.
            mInitMapReady = false;
            mUserLatLng = latLng;
            MapPoint mapPoint = MapPoint.mapPointWithGeoCoord(latLng.latitude, latLng.longitude);
            // 좌표로 주소 찾기
            mReverseGeoCoder = new MapReverseGeoCoder(getString(R.string.kakaoAPIKey), mapPoint, ManholeMapDetailViewFragment.this, getActivity());
            mReverseGeoCoder.startFindingAddress();

            editManholeMapGPS.setText(String.format(Locale.KOREA, "%.10f / %.10f", mUserLatLng.latitude, mUserLatLng.longitude));
            mGoogleMap.clear();
            try {
                MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_manhole_hotspot));
                markerOptions.position(mUserLatLng);
                markerOptions.flat(true);
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.alpha(1.0f);
                markerOptions.title(mManholeInfo.getManholeRegion());   // 제목
                markerOptions.snippet(mManholeInfo.getManholeNo()); //부제
                // Exceptions while building the marker are printed, and the map, already cleared
                // above, is left without a marker.
                mPositionMarker = mGoogleMap.addMarker(markerOptions);
                if (mPositionMarker != null) {
                    mPositionMarker.showInfoWindow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mInitMapReady = true;
    }

    /**
     * Requests a bitmap of the current map; the work happens in the callback once the map has
     * rendered it.
     */
    public void snapShot() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                bitmap = snapshot;
                try {
                    DateFormat formatDate = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                    DateFormat formatTime = new SimpleDateFormat("HHmm", Locale.KOREA);
                    Date currentDate = new Date();

                    String dir;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android Q on, the app-specific pictures folder is used; older
                        // versions write to the shared public pictures folder.
                        dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
                    } else {
                        dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    }

                    File dirFile = new File(dir);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    dir = dir + "/";
                    // The name is "m_" followed by eight date digits and four time digits. Two
                    // saves within the same minute reuse one name, and the second overwrites the
                    // first.
                    String fName = "m_" + formatDate.format(currentDate) + formatTime.format(currentDate) + ".png";
                    File sharefile = new File(dir, fName);
                    FileOutputStream fileOutputStream = new FileOutputStream(sharefile);
                    // 비트맵 사진 폴더 경로에 저장
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    // The coordinates are the last ones shown, whether they came from GPS, a
                    // search or a long press. The address is whatever editLocationAddr holds at
                    // that moment.
                    mRegManholeMap = new RegManholeMapTask(context,
                            dir + fName,
                            mManholeInfo.getManholeID(),
                            String.format(Locale.KOREA, "%.10f", mUserLatLng.latitude),
                            String.format(Locale.KOREA, "%.10f", mUserLatLng.longitude),
                            editLocationAddr.getText().toString()
                    );
                    mRegManholeMap.runTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        mGoogleMap.snapshot(callback);
    }

    @Override
    public void onReverseGeoCoderFoundAddress(MapReverseGeoCoder mapReverseGeoCoder, String s) {
        // The result of toString is discarded.
        mapReverseGeoCoder.toString();
        onFinishReverseGeoCoding(s);
    }
    @Override
    public void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder mapReverseGeoCoder) {
        // "Fail" has no space, so onFinishReverseGeoCoding clears the address field.
        onFinishReverseGeoCoding("Fail");
    }
    private void onFinishReverseGeoCoding(String result) {

        // Keeps only the last two space-separated words, so "A B C D" becomes "C D". A result with
        // no space clears the field.
        String[] arrGPS = result.split(" ");
        if (arrGPS.length > 1) {
            editLocationAddr.setText(arrGPS[arrGPS.length-2] + " " + arrGPS[arrGPS.length-1]);
        } else {
            editLocationAddr.setText("");
        }
    }

    /**
     * Uploads one saved snapshot with its manhole ID, address and coordinates as a multipart form.
     * It shows a loading dialog while the upload runs and an alert when it finishes.
     */
    public static class RegManholeMapTask {
        private final Context mContext;
        private final String mFilePath, mManholeID, mLat, mLng, mManholeAddr;
        private LoadingDialog mProgressDialog;
        private boolean uploaded = false;

        private static final String LINE_END = "\r\n";
        /**
         * Each part opens with "--" + boundary + CRLF, and the body closes with "--" + boundary +
         * "--" + CRLF, which must match the boundary declared in Content-Type.
         */
        private static final String BOUNDRY = "*****";
        private static final String LINE_START = "--";

        public RegManholeMapTask(Context mContext, String filePath, String manholeID, String lat, String lng, String manholeAddr) {
            this.mContext = mContext;
            this.mFilePath = filePath;
            this.mManholeID = manholeID;
            this.mLat = lat;
            this.mLng = lng;
            this.mManholeAddr = manholeAddr;
            System.out.println ("mFilePath ====> " + mFilePath);
            System.out.println ("mManholeID ====> " + mManholeID);
            System.out.println ("mLat ====> " + mLat);
            System.out.println ("mLng ====> " + mLng);
            System.out.println ("mManholeAddr ====> [" + mManholeAddr);
        }

        public void runTask() {

            // Built from the outer fragment's static context, not mContext, so that context must
            // be set before runTask.
            mProgressDialog = new LoadingDialog(context, 0.5f);
            mProgressDialog.show();

            new UploadTask().execute();

        }
        public class UploadTask extends HttpUtils.ThreadTask<String, Boolean> {
            @Override
            protected Boolean doInBackground(String... params) {
                try {
                    // The endpoint is the server URL resource followed by the registration path
                    // resource.
                    URL url = new URL(mContext.getResources().getString(R.string.apiServerURL) + mContext.getResources().getString(R.string.apiRegManholeMap));

                    System.out.println ("url ====> " + url);
                    String uploadPath = mFilePath.replace("file://","");
                    System.out.println ("uploadPath ====> " + uploadPath);
                    File file = new File(uploadPath);
                    InputStream fis = new FileInputStream(file);

                    System.out.println ("openConnection ========> ");


                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");

                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDRY);

                    DataOutputStream dos=new DataOutputStream(conn.getOutputStream());


                    String fName = uploadPath.substring(uploadPath.lastIndexOf("/")+1);
                    System.out.println ("fName ========> " + fName);

                    // Parts are written in this order: manholeId, address, longitude, latitude,
                    // file. Each part separates its headers from its value with a blank line.
                    dos.writeBytes(LINE_START+BOUNDRY+LINE_END);

                    dos.writeBytes("Content-Disposition: form-data; name=\"manholeId\""+LINE_END);
                    dos.writeBytes(LINE_END);
                    dos.writeBytes(mManholeID);

                    dos.writeBytes(LINE_END);
                    dos.writeBytes(LINE_START+BOUNDRY+LINE_END);

                    dos.writeBytes("Content-Disposition: form-data; name=\"address\""+LINE_END);
                    dos.writeBytes(LINE_END);
                    // Only the address is URL-encoded as UTF-8; the ID and coordinates are sent as
                    // they are.
                    dos.writeBytes(URLEncoder.encode(mManholeAddr, "UTF-8"));

                    dos.writeBytes(LINE_END);
                    dos.writeBytes(LINE_START+BOUNDRY+LINE_END);

                    dos.writeBytes("Content-Disposition: form-data; name=\"longitude\""+LINE_END);
                    dos.writeBytes(LINE_END);
                    dos.writeBytes(mLng);

                    dos.writeBytes(LINE_END);
                    dos.writeBytes(LINE_START+BOUNDRY+LINE_END);

                    dos.writeBytes("Content-Disposition: form-data; name=\"latitude\""+LINE_END);
                    dos.writeBytes(LINE_END);
                    dos.writeBytes(mLat);

                    dos.writeBytes(LINE_END);
                    dos.writeBytes(LINE_START+BOUNDRY+LINE_END);

                    dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""+fName+"\""+LINE_END);
                    dos.writeBytes("Content-Type: image/PNG"+LINE_END);
                    dos.writeBytes(LINE_END);


                    int bytesAvailable = fis.available();
                    System.out.println ("bytesAvailable ========> " + bytesAvailable);
                    int maxBufferSize =8096;
                    // The buffer is sized from the first available() value, capped at 8096, and
                    // later reads never ask for more.
                    int bufferSize = Math.min(bytesAvailable, maxBufferSize);

                    byte[] buffer = new byte[bufferSize];



                    int length = fis.read(buffer, 0, bufferSize);

                    // For a 20000-byte file the reads return 8096, 8096 and 3808 bytes; then
                    // available() is 0, the next read asks for 0 bytes and returns 0, and the loop
                    // ends. An empty file writes no data.
                    while(length>0) {
                        dos.write(buffer, 0, bufferSize);
                        bufferSize = Math.min(fis.available(), maxBufferSize);
                        length = fis.read(buffer, 0, bufferSize);
                    }
                    dos.writeBytes(LINE_END);
                    dos.writeBytes(LINE_START+BOUNDRY+LINE_START+LINE_END);

                    fis.close();
                    dos.flush();
                    dos.close();


                    // The local PNG is deleted once the body is sent, before the response is read,
                    // whatever the server answers.
                    file.delete();

                    int responseCode=conn.getResponseCode();

                    // Only HTTP 200 is parsed; for any other code uploaded stays false.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try {
                            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            StringBuffer response = new StringBuffer("");
                            String str = "";
                            while ((str = br.readLine()) != null) {
                                response = response.append(str);
                            }

                            JSONObject jsonObject = new JSONObject(response.toString());
                            System.out.println ("result ---------------------> " + response);
                            String resultCode = jsonObject.getString("resultCode");
                            // Only resultCode "OK" marks success, through the uploaded field.
                            if (resultCode.equals ("OK")) {
                                uploaded = true;
                                br.close();
                            } else if (resultCode.equals ("NOK")) {
                                System.out.println ("resutl nok ---------------------> ");
                            } else {
                                br.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println ("printStackTrace error ---------------------> ");
                            return null;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                // Every path returns null, so onPostExecute judges the outcome by the uploaded
                // field and not by its argument.
                return null;
            }

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(Boolean result) {
                // progress dialog 감추기
                mProgressDialog.dismiss();
                try {
                    if (uploaded) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("도면이 업로드되었습니다.")
                                .setCancelable(false)
                                .setPositiveButton("완료", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                        AlertDialog alert = builder.create();
                        WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
                        // These flags let the alert show over the lock screen and wake the
                        // display.
                        lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
                        alert.getWindow().setAttributes(lp);
                        alert.show();
                    } else {
                        getErrorMessage("파일업로드가 제대로 되지 않았습니다.\n네트워크를 확인하여 주십시오.");
                    }
                } catch (Exception e) {
                    // Any exception while building the alert falls back to the generic error text.
                    getErrorMessage(mContext.getString(R.string.exception_message));
                    e.printStackTrace();
                }
            }
        }
        /**
         * Shows a message in a modal dialog with one confirm button, using the same lock-screen
         * flags as the success alert.
         */
        public void getErrorMessage(String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("확인", (dialog, which) -> {
                        dialog.dismiss();
                    });

            AlertDialog alert = builder.create();

            WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

            alert.getWindow().setAttributes(lp);
            alert.show();
        }

    }


    /**
     * Fetches the saved map position for the manhole ID passed to execute. It is an inner class
     * because its result is written into the fragment's fields and flags.
     */
    public class ManholeMapDetailTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {

            mManholeMapDetail = new apiGetManholeMap(context, params);
            // The request runs off the main thread; its Boolean only says whether the HTTP
            // exchange worked, and parsing waits for onPostExecute.
            return mManholeMapDetail.httpRequest(0);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on every completion before the result is checked, so a failed request still
            // resets mManholeMap.
            mManholeMap.clearItem();

            if (result) {
                // 파싱하기
                mManholeMapDetail.parserJSON();

                // "OK" copies the four fields; requireNonNull throws if the response lacks any of
                // the keys. "NOK" shows the server's reason, and any other code does nothing.
                if (mManholeMapDetail.getResultCode().equals("OK")) {
                    Map mapItems = mManholeMapDetail.getMapItems();
                    mManholeMap.setManholeLat(Objects.requireNonNull(mapItems.get("latitude")).toString());
                    mManholeMap.setManholeLng(Objects.requireNonNull(mapItems.get("longitude")).toString());
                    mManholeMap.setManholeNo(Objects.requireNonNull(mapItems.get("manholeNo")).toString());
                    mManholeMap.setManholeAddr(Objects.requireNonNull(mapItems.get("address")).toString());
                    // Tells the next location callback to show the server position instead of the
                    // GPS fix, when one is saved; without one, GPS tracking goes on.
                    mIsLoadMapDetail = !ObjectUtils.isEmpty(mManholeMap.getManholeLat()) && !ObjectUtils.isEmpty(mManholeMap.getManholeLng());
                } else if (mManholeMapDetail.getResultCode().equals("NOK")){
                    alertDialog = new AlertCustomDialog(context, mManholeMapDetail.getResultReason(), 0);
                    alertDialog.show();
                }
            }
            // Passing false makes isDataChange true, marking the load finished whether or not it
            // succeeded.
            setDataChangeState(false);
        }
    }

}
