/*
 * Dialog fragment where the user picks a location on a Google map; the pick is held as latitude
 * and longitude strings in a SmokeLocationItem. onViewCreated wires the buttons and requests the
 * map, and onMapReady later stores the map and arms redrawing. onResume starts location updates
 * and loads the stored item from preferences. Each location result either draws the current GPS
 * fix, when the item holds "0"/"0", or draws the stored coordinates. A long-press places the
 * marker by hand. The mInitMapReady flag decides whether an update may redraw, and every lifecycle
 * callback is forwarded to the MapView.
 */
package com.teldarel.tdapp.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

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
import com.teldarel.tdapp.adapter.smoke.SmokeLocationItem;
import com.teldarel.tdapp.utils.MyLocationManager;
import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.Locale;
import java.util.Objects;

public class MapFragmentDialog extends DialogFragment implements OnMapReadyCallback, MyLocationManager.OnLocationResultListener {

    private TextView txtGPS;
    private GoogleMap mGoogleMap;
    private LatLng mUserLatLng;
    private MapView mapView = null;
    private Marker mPositionMarker;

    private SmokeLocationItem mLocationItem;
    private MyLocationManager locationManager;
    /**
     * Static, so it is shared by all instances. It holds the activity captured in onCreateView and
     * is used for preferences and the location manager.
     */
    static private Context context;

    /**
     * True while the next location update may redraw the marker. onMapReady and the current-GPS
     * button (once the map is there) set it; a long-press and drawing stored coordinates clear it.
     */
    private Boolean mInitMapReady = false;

    public interface OnYesNoClick {
        void onYesClicked();
        void onNoClicked();
    }

    /**
     * When no listener is set, Save only dismisses and does not write the item to preferences.
     */
    private OnYesNoClick yesNoClick;
    public void setOnYesNoClick(OnYesNoClick yesNoClick) {
        this.yesNoClick = yesNoClick;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_smoke_main_mapview, container, false);
        context = this.getActivity();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtGPS = (TextView)view.findViewById(R.id.txtGPS);
        ((Button)view.findViewById(R.id.btnClose)).setOnClickListener(v -> {
            if (yesNoClick != null) {
                yesNoClick.onNoClicked();
            }
            dismiss();
        });

        ((Button)view.findViewById(R.id.btnSave)).setOnClickListener(v -> {
            if (yesNoClick != null) {
                ObjectUtils.setSmokeLocationPref(context, mLocationItem);
                yesNoClick.onYesClicked();
            }
            dismiss();
        });

        ((Button)view.findViewById(R.id.btnCurrentGPS)).setOnClickListener(v -> {
            // Resetting the item to "0"/"0" sends the next location result down the current-GPS
            // branch. That branch, finding the marker cleared, draws a fresh one. Redrawing is
            // armed only once the map exists.
            mInitMapReady = mGoogleMap != null;
            mLocationItem.setLongitude("0");
            mLocationItem.setLatitude("0");

            if (mPositionMarker != null) {
                mPositionMarker = null;
            }
        });

        // Placeholder text shown until the first location result replaces it.
        txtGPS.setText("현재 위치를 검색중입니다...");
        txtGPS.setTextColor(Color.BLUE);
        mapView = (MapView)view.findViewById(R.id.map);
        // onMapReady runs later and sets mGoogleMap. Until then, mInitMapReady stays false and
        // location results draw nothing.
        mapView.getMapAsync(this);

        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    public MapFragmentDialog() {

    }

    // Location Manager 에서의 현재 위치값 받기 함수
    @Override
    public void onLocationResult(LocationResult locationResult) {
        // A null result shows a not-found message and leaves the item and the map unchanged.
        if (locationResult == null) {
            txtGPS.setText("현재 위치를 찾을 수 없습니다.");
            return;
        }

        //Only the current GPS value exists, and both latitude and longitude values are "0"
        if (mInitMapReady && mLocationItem.getLatitude().equals("0") && mLocationItem.getLongitude().equals("0")) {
            mUserLatLng = new LatLng(Objects.requireNonNull(locationResult.getLastLocation()).getLatitude(), locationResult.getLastLocation().getLongitude());
            txtGPS.setText(String.format(Locale.KOREA,"%.10f / %.10f", mUserLatLng.latitude, mUserLatLng.longitude));

            if (mPositionMarker == null) {
                mGoogleMap.clear();
                // Korean locale formatting uses '.' as the decimal separator, so these strings
                // parse back with Double.parseDouble in the next branch.
                mLocationItem.setLatitude(String.format(Locale.KOREA,"%.10f", mUserLatLng.latitude));
                mLocationItem.setLongitude(String.format(Locale.KOREA,"%.10f", mUserLatLng.longitude));
                MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_hotspot));
                options.position(mUserLatLng);
                options.flat(true);
                options.anchor(0.5F, 0.5F);
                options.alpha(1);
                options.title("누연");

                mPositionMarker = mGoogleMap.addMarker(options);
                if (mPositionMarker != null) {
                    mPositionMarker.showInfoWindow();
                }
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mUserLatLng, 17));
            }

            // Slides the marker to the new fix and pans the camera there as well.
            animateMarker(mPositionMarker, mUserLatLng);
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(mUserLatLng));
        }

        //Latitude and longitude values exist
        if (mInitMapReady && ! mLocationItem.getLatitude().equals("0") && ! mLocationItem.getLongitude().equals("0")) {
            mUserLatLng = new LatLng(Double.parseDouble(mLocationItem.getLatitude()), Double.parseDouble(mLocationItem.getLongitude()));
            txtGPS.setText(String.format(Locale.KOREA,"%.10f / %.10f", mUserLatLng.latitude, mUserLatLng.longitude));

            mGoogleMap.clear();
            MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_hotspot));
            options.position(mUserLatLng);
            options.flat(true);
            options.anchor(0.5F, 0.5F);
            options.alpha(1);
            options.title("누연");

            Objects.requireNonNull(mGoogleMap.addMarker(options)).showInfoWindow();
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mUserLatLng, 17));
            // Disarms redrawing, so later GPS results leave the map alone until the current-GPS
            // button or onMapReady sets the flag again.
            mInitMapReady = false;
        }
    }

    // Marker Move
    private void animateMarker (final Marker marker, final LatLng makerLocation) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng= marker.getPosition();

        final long duration = 500L;

        final LinearInterpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Clamping to 1 makes the final frame land exactly on the target and ends the
                // reposting.
                float t = interpolator.getInterpolation(Math.min(1f, (float)elapsed / duration));
                double lng = t * makerLocation.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * makerLocation.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if(t < 1.0f) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // A long-press disarms automatic redraws, so later GPS updates do not overwrite the manual
        // pick. The picked point goes into the item that Save stores.
        mGoogleMap.setOnMapLongClickListener(latLng -> {
            mInitMapReady = false;
            mUserLatLng = latLng;
            mLocationItem.setLatitude(String.format(Locale.KOREA,"%.10f", mUserLatLng.latitude));
            mLocationItem.setLongitude(String.format(Locale.KOREA,"%.10f", mUserLatLng.longitude));

            txtGPS.setText(String.format(Locale.KOREA,"%.10f / %.10f", mUserLatLng.latitude, mUserLatLng.longitude));

            mGoogleMap.clear();

            try {
                MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_hotspot));
                options.position(mUserLatLng);
                options.flat(true);
                options.anchor(0.5F, 0.5F);
                options.alpha(1);
                options.title("누연");

                mPositionMarker = mGoogleMap.addMarker(options);
                if (mPositionMarker != null) {
                    mPositionMarker.showInfoWindow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Arms redrawing so the next location result draws either the GPS fix or the stored
        // coordinates.
        mInitMapReady = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        // Location manager
        locationManager = new MyLocationManager(context, this);
        locationManager.startLocationUpdates();

        // Dropping the marker reference means the current-GPS branch builds a new marker on its
        // next draw.
        if (mPositionMarker != null) {
            mPositionMarker = null;
        }

        if (ObjectUtils.isEmpty(mLocationItem)) {
            mLocationItem = new SmokeLocationItem();
        }

        // Whatever was assigned above is replaced. The item used by location results and the
        // buttons is always the one loaded from preferences.
        mLocationItem = ObjectUtils.getSmokeLocationPref(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        // Stop Location manager
        if (locationManager != null ) {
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
}
