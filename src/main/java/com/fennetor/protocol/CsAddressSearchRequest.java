/*
 * Describes an address search. The static Byte constants list the codes for the search source and
 * the result kind, and type and subType are Byte fields of the same kind; the remaining fields
 * carry the keyword, city and coordinates. All instance fields start null and are set and read
 * through plain accessors.
 */
package com.fennetor.protocol;

public class CsAddressSearchRequest {

    //0：百度地图地址搜索 1：数据库检索 2：amap地址搜索
    public static Byte TYPE_BAIDU = 0;
    public static Byte TYPE_CUSTOMER = 1;
    public static Byte TYPE_AMAP = 2;
    /**
     * TYPE_PAIDUI, code 3, is not in the list of codes above it.
     */
    public static Byte TYPE_PAIDUI = 3;

    //当前搜索结果类型 0:文本结果 1:周边结果
    public static Byte SUB_TYPE_PLACE_TEXT = 0;
    public static Byte SUB_TYPE_PLACE_AROUND = 1;
    public static Byte SUB_TYPE_PLACE_REAL_AROUND = 2; //amap 周边小区查询

    private String city;

    private Byte subType;

    private Byte type;

    /**
     * Latitude and longitude are boxed Doubles, so unset coordinates read as null, not 0.0.
     */
    private Double latitude;

    private Double longitude;

    private String keyword;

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
