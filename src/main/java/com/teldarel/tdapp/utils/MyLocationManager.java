/*
 * Wraps the fused location client with itself as the registered callback: startLocationUpdates
 * checks location permission and GPS, then requests high-accuracy updates, each result is
 * forwarded to the listener given at construction, and stopLocationUpdates unregisters the same
 * callback.
 */
package com.teldarel.tdapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

public class MyLocationManager extends LocationCallback {

    /**
     * Passed with the permission request, so the activity's permission result callback sees 1.
     */
    private static final int LOCATION_REQUEST_CODE = 1;

    private final Context context;
    private final FusedLocationProviderClient fusedLocationProviderClient;
    private final OnLocationResultListener mListener;

    public MyLocationManager(Context context, OnLocationResultListener listener) {
        this.context = context;
        this.mListener = listener;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Every batch of locations goes straight to the listener, which must be non-null.
        mListener.onLocationResult(locationResult);
    }

    public void startLocationUpdates() {
        // Updates start only if fine or coarse permission is granted; when neither is, fine
        // permission is requested, which needs the context to be an Activity, and the method
        // returns, so the caller must call it again after the grant.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // "android.Manifest.permision.ACCESS_COARSE_LOCATION" 을 쓰려면 위치정보 권한을 가져야 한다.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
            return;
        }

        if (!isGPSEnabled()) {
            showLocationSettingDialog();
            return;
        }

        // Asks for an update about every 1000 ms, accepts them as often as every 500 ms, and
        // delivers them at most 1000 ms late, without waiting for an accurate first fix.
        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(500)
                .setMaxUpdateDelayMillis(1000)
                .build();

        // A null looper means callbacks run on the calling thread's looper.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, this, null);
    }

    public void stopLocationUpdates() {
        // Removing this instance undoes the request made in startLocationUpdates.
        fusedLocationProviderClient.removeLocationUpdates(this);
    }

    private Boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) context.
                getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a network-only location setting still leads to the
        // settings dialog.
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void showLocationSettingDialog() {
        new AlertDialog.Builder(context)
                .setMessage("위치정보 서비스를 활성화 시켜주세요")
                .setPositiveButton("설정", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                })
                .setNegativeButton("취소", (dialog, which) -> {
                })
                .create()
                .show();
    }

    public interface OnLocationResultListener {
        void onLocationResult(LocationResult locationResult);
    }
}
