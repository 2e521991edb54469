/*
 * Holds a fixed latitude and longitude pair; both values are stored as given, with no range check.
 */
package dating.astory.model.location;

/**
 * A latitude/longitude pair.
 */
public class LocationObject {

    private final double mLatitude;
    private final double mLongitude;

    public LocationObject(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        // Prints, for example, LocationObject{latitude=1.5, longitude=-2.0}.
        return "LocationObject{" +
                "latitude=" + mLatitude +
                ", longitude=" + mLongitude +
                '}';
    }
}
