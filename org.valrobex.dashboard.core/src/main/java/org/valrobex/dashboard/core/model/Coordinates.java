package org.valrobex.dashboard.core.model;

/**
 * A position in degrees, with the accuracy code of how it was found
 * (8 address, 7 intersection, 6 street, 5 postal code, 4 city, 1 country).
 */
public class Coordinates {

	private double longitude;
	private double latitude;
	private int accuracy;

	/**
	 * Longitude comes before latitude. Both are doubles, so swapped arguments compile and silently
	 * move the point.
	 */
	public Coordinates(double longitude, double latitude, int accuracy) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.accuracy = accuracy;
	}

	public double getLongitude() {
		return longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public int getAccuracy() {
		return accuracy;
	}
}
