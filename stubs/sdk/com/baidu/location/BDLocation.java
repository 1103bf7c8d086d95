// Stand-in for the Baidu location SDK (not served here): the device's location, read from the setting doctor.location.
package com.baidu.location;

public class BDLocation {

    /** A location found through the network; the only kind this stand-in gives. */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final Address address;

    public BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * The location the setting names: system property doctor.location as
     * "latitude,longitude,province,city[,district[,street]]", by default Shanghai.
     */
    public static BDLocation fromSetting() {
        String[] parts = System.getProperty("doctor.location", "31.23,121.47,上海市,上海市").split(",");
        Address address = new Address();
        address.country = "中国";
        address.countryCode = "CN";
        address.province = parts[2].trim();
        address.city = parts[3].trim();
        address.district = parts.length > 4 ? parts[4].trim() : "";
        address.street = parts.length > 5 ? parts[5].trim() : "";
        address.streetNumber = "";
        address.cityCode = "";
        address.address = address.country + address.province
                + (address.city.equals(address.province) ? "" : address.city) + address.district + address.street;
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), address);
    }

    /**
     * This stub always answers TypeNetWorkLocation. The Baidu SDK instead reports the kind of fix
     * it got, or an error code when locating fails.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCity() {
        return address.city;
    }

    public String getLocationDescribe() {
        return "在" + address.address + "附近";
    }
}
