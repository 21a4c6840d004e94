/*
 * Serializable record of one home: its address parts, display names, an id and the zone id. It can
 * be built empty and filled through setters, or built all at once through the eleven-argument
 * constructor. Every field is a primitive or a String, so Java serialization writes the whole
 * object with no extra handling.
 */
package cn.sylato.bean;

import java.io.Serializable;

/**
 * A home (location) the cameras are grouped under; zoneId picks the server region.
 */
public class LocalInfo implements Serializable {
    /**
     * Local database key as a long, separate from the int id field further down. The two are never
     * synced here.
     */
    private long dbId;
    private String country_code;
    private String province;
    private String city;
    private String addr_1;
    private String addr_2;
    private String zip_code;
    private String localName;
    private String countryName;
    private int id;
    /**
     * The default constructor leaves this at 0 until a setter or the full constructor sets it.
     */
    private int zoneId;

    public LocalInfo() {
    }

    /**
     * Parameters map one-to-one onto the fields in declaration order. Strings are stored as
     * passed, including null, and nothing is checked. Because dbId is a long and id an int,
     * passing the two in swapped order can still compile.
     */
    public LocalInfo(long dbId, String country_code, String province, String city, String addr_1, String addr_2,
                     String zip_code, String localName, String countryName, int id, int zoneId) {
        this.dbId = dbId;
        this.country_code = country_code;
        this.province = province;
        this.city = city;
        this.addr_1 = addr_1;
        this.addr_2 = addr_2;
        this.zip_code = zip_code;
        this.localName = localName;
        this.countryName = countryName;
        this.id = id;
        this.zoneId = zoneId;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddr_1() {
        return addr_1;
    }

    public void setAddr_1(String addr_1) {
        this.addr_1 = addr_1;
    }

    public String getAddr_2() {
        return addr_2;
    }

    public void setAddr_2(String addr_2) {
        this.addr_2 = addr_2;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
}
