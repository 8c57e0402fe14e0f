package org.valrobex.coordinates;

/**
 * Great-circle distance and bearings between two places given in degrees
 * (latitude north positive, longitude east positive).
 */
public class CoordinateDistance {

    /** Mean radius of the earth in statute miles. */
    private static final double EARTH_RADIUS_MILES = 3958.8;

    /**
     * @return the great-circle distance in statute miles
     */
    public static double computeDistance(double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula: a is the square of half the chord length between the two points on a
        // unit sphere.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        // Example: one degree of latitude along a meridian gives 2 * 3958.8 * asin(sin(0.5 deg)),
        // about 69.1 miles.
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }

    /**
     * @return the initial great-circle bearing from the first place to the second, 0 to 360 degrees
     */
    public static double computeBearing(double lat1, double lon1, double lat2, double lon2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
        // atan2 returns -180 to 180 degrees; adding 360 and taking % 360 maps the result into [0,
        // 360), so -90 becomes 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * @return the long path bearing: the opposite direction of the short path bearing
     */
    public static double getLongPathBearing(double bearing) {
        // Example: a bearing of 270 gives 90, and 90 gives 270.
        return (bearing + 180) % 360;
    }
}
