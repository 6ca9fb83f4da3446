package net.daum.mf.map.api;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Kakao (Daum) map SDK's reverse geocoder, which no registry here serves: it
 * hands the lookup to android.location.Geocoder on a worker thread and reports the address, or
 * the failure, to the listener on the activity's UI thread. The API key is not used.
 */
public class MapReverseGeoCoder {

    public interface ReverseGeoCodingResultListener {
        void onReverseGeoCoderFoundAddress(MapReverseGeoCoder mapReverseGeoCoder, String address);

        void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder mapReverseGeoCoder);
    }

    private final MapPoint mapPoint;
    private final ReverseGeoCodingResultListener listener;
    private final Activity activity;

    public MapReverseGeoCoder(String apiKey, MapPoint mapPoint, ReverseGeoCodingResultListener listener, Activity activity) {
        this.mapPoint = mapPoint;
        this.listener = listener;
        this.activity = activity;
    }

    public void startFindingAddress() {
        new Thread(() -> {
            String address = null;
            try {
                List<Address> list = new Geocoder(activity, Locale.KOREA)
                        .getFromLocation(mapPoint.latitude, mapPoint.longitude, 1);
                if (list != null && !list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0) {
                    address = list.get(0).getAddressLine(0);
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            final String found = address;
            activity.runOnUiThread(() -> {
                if (found != null) {
                    listener.onReverseGeoCoderFoundAddress(this, found);
                } else {
                    listener.onReverseGeoCoderFailedToFindAddress(this);
                }
            });
        }).start();
    }
}
