package com.mapbox.mapboxsdk.geometry;

/**
 * Stand-in for the Mapbox Android SDK 6.x geographic point. The fields keep these names because
 * the app stores lists of points as Gson JSON.
 */
public class LatLng implements ILatLng {

    /**
     * Equatorial radius of the earth in metres.
     */
    private static final double EARTH_RADIUS = 6378137;

    private double latitude;
    private double longitude;
    private double altitude = 0.0;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Great-circle distance in metres by the spherical law of cosines; 0 for the same point.
     */
    public double distanceTo(LatLng other) {
        if (latitude == other.latitude && longitude == other.longitude) {
            return 0;
        }
        double lat1 = Math.toRadians(latitude);
        double lng1 = Math.toRadians(longitude);
        double lat2 = Math.toRadians(other.latitude);
        double lng2 = Math.toRadians(other.longitude);
        double cosine = Math.cos(lat1) * Math.cos(lng1) * Math.cos(lat2) * Math.cos(lng2)
                + Math.cos(lat1) * Math.sin(lng1) * Math.cos(lat2) * Math.sin(lng2)
                + Math.sin(lat1) * Math.sin(lat2);
        // Rounding can push the cosine of two very close points just past 1.
        return Math.acos(Math.min(1, Math.max(-1, cosine))) * EARTH_RADIUS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(altitude, other.altitude) == 0
                && Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude);
        bits = 31 * bits + Double.doubleToLongBits(longitude);
        bits = 31 * bits + Double.doubleToLongBits(altitude);
        return (int) (bits ^ (bits >>> 32));
    }
}
