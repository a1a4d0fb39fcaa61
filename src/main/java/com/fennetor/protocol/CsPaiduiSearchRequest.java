/*
 * Search request giving a coordinate pair, a keyword, a city and two selector codes, type and
 * subType, taken from the constants below.
 */
package com.fennetor.protocol;

public class CsPaiduiSearchRequest {
    /**
     * The type codes are 0, 1 and 2, and the subType codes are 0 and 1. The same numbers appear in
     * both groups, so a value means something only together with the field it sits in.
     */
    public static Byte TYPE_BAIDU = 0;
    public static Byte TYPE_CUSTOMER = 1;
    public static Byte TYPE_AMAP = 2;
    /**
     * These constants are boxed Byte and not final. Compare with equals or after unboxing, not by
     * reference.
     */
    public static Byte SUB_TYPE_PLACE_TEXT = 0;
    public static Byte SUB_TYPE_PLACE_AROUND = 1;
    
    private Double latitude;
    private Double longitude;
    private String keyword;
    private Byte type;
    private Byte subType;
    private String city;
    
    
    public void setCity(String city) {
        this.city = city;
    }
    public String getCity() {
        return city;
    }
    public void setSubType(Byte subType) {
        this.subType = subType;
    }
    public Byte getSubType() {
        return subType;
    }
    public void setType(Byte type) {
        this.type = type;
    }
    public Byte getType() {
        return type;
    }
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    public Double getLatitude() {
        return latitude;
    }
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    public Double getLongitude() {
        return longitude;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public String getKeyword() {
        return keyword;
    }

}
