package com.velberio.umniah.model;

/**
 * Where the device is: the GPS location ("latitude,longitude"), the city and the area.
 */
public class GpsDataWrapper {

    private String gpsLocation;
    private String city;
    private String area;

    public String getGpsLocation() {
        return gpsLocation;
    }

    public void setGpsLocation(String gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
