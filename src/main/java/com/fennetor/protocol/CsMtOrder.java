/*
 * Order record that holds recipient, location, timing and status data plus a list of line items.
 * Most members are plain accessors. getTotalMoney and getProductName derive their results from the
 * details list on each call, with nothing cached, so they always reflect the list as it stands.
 * Both treat a null details list as empty, returning 0 and "". toString dumps every field,
 * including the details list.
 */
package com.fennetor.protocol;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class CsMtOrder {
    private Long orderIdView;
    /**
     * Line items read by getTotalMoney and getProductName. It may be null, which both methods
     * handle; null elements inside it are not handled.
     */
    private List<CsMtOrderDetail> details;
    private Integer num;
    private String poiName;
    private String recipientName;
    private String recipientPhone;
    private String recipientAddress;
    private String remark;
    private Integer status;
    private Long orderTime;
    private String orderTimeFmt;
    /**
     * Coordinates are stored as Long values, not Double. Their scale is whatever the producer of
     * this object uses.
     */
    private Long latitude;
    private Long longitude;
    private Long addressLatitude;
    private Long addressLongitude;
    private Long estimateArrivalTime;
    private String bindedPhone;
    private String phoneShow;
    private Long id;
    private Integer wmPoiId;
    private Integer daySeq;
    private Integer payStatus;
    
    /**
     * Adds each detail's food price into a BigDecimal and returns the sum as a double. Count is
     * not used here. For example, prices 12.5 and 3.0 give 15.5. A null list gives 0, and an empty
     * list also gives 0.0. A detail whose foodPrice is null throws NullPointerException.
     */
    public double getTotalMoney() {
        if (details == null) {
            return 0;
        }
        BigDecimal totalMoney = new BigDecimal(0);
        for (CsMtOrderDetail detail : details) {
            // new BigDecimal(double) keeps the exact binary value of each price. The sum is exact
            // until doubleValue rounds it once at the end.
            totalMoney = totalMoney.add(new BigDecimal(detail.getFoodPrice().doubleValue()));
        }
        return totalMoney.doubleValue();
        
    }
    /**
     * Builds a "name*count" entry for each detail, joined with ";". For example, Rice with count 2
     * and Tea with count 1 give "Rice*2;Tea*1". A null or empty list gives "". A null name or
     * count is appended as the text "null".
     */
    public String getProductName() {
        if (details == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Iterator<CsMtOrderDetail> iterator = details.iterator(); iterator.hasNext();) {
            CsMtOrderDetail detail = iterator.next();
            builder.append(detail.getFoodName()).append("*").append(detail.getCount());
            // The separator goes in only when another item follows, so the result never ends with
            // ";".
            if (iterator.hasNext()) {
                builder.append(";");
            }
        }
        return builder.toString();
    }
    public Integer getPayStatus() {
        return payStatus;
    }
    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
   
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getWmPoiId() {
        return wmPoiId;
    }
    public void setWmPoiId(Integer wmPoiId) {
        this.wmPoiId = wmPoiId;
    }
    public Integer getDaySeq() {
        return daySeq;
    }
    public void setDaySeq(Integer daySeq) {
        this.daySeq = daySeq;
    }
    public Long getOrderIdView() {
        return orderIdView;
    }
    /**
     * The parameter is named orderId, but it is stored in orderIdView.
     */
    public void setOrderIdView(Long orderId) {
        this.orderIdView = orderId;
    }
    public Integer getNum() {
        return num;
    }
    public void setNum(Integer num) {
        this.num = num;
    }
    public String getPoiName() {
        return poiName;
    }
    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
    public String getRecipientName() {
        return recipientName;
    }
    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
    public String getRecipientPhone() {
        return recipientPhone;
    }
    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }
    public String getRecipientAddress() {
        return recipientAddress;
    }
    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public Long getOrderTime() {
        return orderTime;
    }
    public void setOrderTime(Long orderTime) {
        this.orderTime = orderTime;
    }
    public String getOrderTimeFmt() {
        return orderTimeFmt;
    }
    public void setOrderTimeFmt(String orderTimeFmt) {
        this.orderTimeFmt = orderTimeFmt;
    }
    public Long getLongitude() {
        return longitude;
    }
    public void setLongitude(Long longitude) {
        this.longitude = longitude;
    }
    public Long getLatitude() {
        return latitude;
    }
    public void setLatitude(Long latitude) {
        this.latitude = latitude;
    }
    public Long getAddressLongitude() {
        return addressLongitude;
    }
    public void setAddressLongitude(Long addressLongitude) {
        this.addressLongitude = addressLongitude;
    }
    public Long getAddressLatitude() {
        return addressLatitude;
    }
    public void setAddressLatitude(Long addressLatitude) {
        this.addressLatitude = addressLatitude;
    }
    public Long getEstimateArrivalTime() {
        return estimateArrivalTime;
    }
    public void setEstimateArrivalTime(Long estimateArrivalTime) {
        this.estimateArrivalTime = estimateArrivalTime;
    }
    public String getBindedPhone() {
        return bindedPhone;
    }
    public void setBindedPhone(String bindedPhone) {
        this.bindedPhone = bindedPhone;
    }
    public String getPhoneShow() {
        return phoneShow;
    }
    public void setPhoneShow(String phoneShow) {
        this.phoneShow = phoneShow;
    }
    public List<CsMtOrderDetail> getDetails() {
        return details;
    }
    public void setDetails(List<CsMtOrderDetail> details) {
        this.details = details;
    }
    /**
     * Prints fields in a different order from their declaration. String fields are wrapped in
     * single quotes, and details is rendered by the list's own toString.
     */
    @Override
    public String toString() {
        return "CsMtOrder{" +
                "payStatus=" + payStatus +
                ", id=" + id +
                ", wmPoiId=" + wmPoiId +
                ", daySeq=" + daySeq +
                ", orderIdView=" + orderIdView +
                ", num=" + num +
                ", poiName='" + poiName + '\'' +
                ", recipientName='" + recipientName + '\'' +
                ", recipientPhone='" + recipientPhone + '\'' +
                ", recipientAddress='" + recipientAddress + '\'' +
                ", remark='" + remark + '\'' +
                ", status=" + status +
                ", orderTime=" + orderTime +
                ", orderTimeFmt='" + orderTimeFmt + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", addressLongitude=" + addressLongitude +
                ", addressLatitude=" + addressLatitude +
                ", estimateArrivalTime=" + estimateArrivalTime +
                ", bindedPhone='" + bindedPhone + '\'' +
                ", phoneShow='" + phoneShow + '\'' +
                ", details=" + details +
                '}';
    }
}
