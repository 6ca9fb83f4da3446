package net.daum.mf.map.api;

/**
 * Stand-in for the Kakao (Daum) map SDK's MapPoint, which no registry here serves: a point made
 * from WGS84 coordinates, with only the members the app calls.
 */
public class MapPoint {

    final double latitude, longitude;

    private MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
        return new MapPoint(latitude, longitude);
    }
}
