/*
 * Gathers, in one AbstractActionResponse, a CsDeliverUser list, a center latitude and longitude, a
 * total count, a zoom level, gender and age select options, two tip texts, a link URL, and two
 * lists holding tip fees and their descriptions. Each field is written only by its own setter, so
 * a caller fills the parts it needs and the others stay null.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetNearbyDeliversResponse extends AbstractActionResponse {
    private List<CsDeliverUser> delivers;

    /**
     * The explicit null initializers match Java's default for object fields, so removing them
     * changes nothing.
     */
    private Double centerLatitude = null;
    private Double centerLongitude = null;
    /**
     * totalCount is stored separately from delivers and may differ from delivers.size(); nothing
     * here keeps the two in step.
     */
    private Integer totalCount = null;
    private Integer zoom = null;
    private String linkUrl = null;
    private List<CsSelectOption> genderOptions;
    private List<CsSelectOption> ageOptions;
    private String tipMessage;
    private String locationTips;
    /**
     * tipFeeArr and tipFeeDesArr are set by separate calls, and no code here checks that their
     * sizes agree.
     */
    private List<Double> tipFeeArr;
    private List<String> tipFeeDesArr;

    public void setLocationTips(String locationTips) {
        this.locationTips = locationTips;
    }

    public String getLocationTips() {
        return locationTips;
    }

    public void setAgeOptions(List<CsSelectOption> ageOptions) {
        this.ageOptions = ageOptions;
    }

    public List<CsSelectOption> getAgeOptions() {
        return ageOptions;
    }

    public void setGenderOptions(List<CsSelectOption> genderOptions) {
        this.genderOptions = genderOptions;
    }

    public List<CsSelectOption> getGenderOptions() {
        return genderOptions;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    /**
     * Returns a boxed Double, so a caller doing arithmetic on an unset value gets a
     * NullPointerException when it is unboxed.
     */
    public Double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(Double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public Double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(Double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<CsDeliverUser> getDelivers() {
        return delivers;
    }

    public void setDelivers(List<CsDeliverUser> delivers) {
        this.delivers = delivers;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getZoom() {
        return zoom;
    }

    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }

    public void setTipFeeArr(List<Double> tipFeeArr) {
        this.tipFeeArr = tipFeeArr;
    }

    public List<Double> getTipFeeArr() {
        return tipFeeArr;
    }

    public void setTipFeeDesArr(List<String> tipFeeDesArr) {
        this.tipFeeDesArr = tipFeeDesArr;
    }

    public List<String> getTipFeeDesArr() {
        return tipFeeDesArr;
    }
}
