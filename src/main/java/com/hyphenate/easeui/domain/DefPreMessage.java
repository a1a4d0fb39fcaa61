/*
 * Parcelable holder for the data needed to open a chat. It carries the sender's login id and
 * password and the peer's id, plus names, phone numbers and photos for both sides. It also holds
 * two extra message strings, an optional order id and a flag for showing the customer's phone. The
 * four-argument constructor fills only the type and the three ids, so every other field stays null
 * or false until its setter runs. writeToParcel and the protected Parcel constructor must handle
 * the fields in the same sequence, and CREATOR rebuilds instances from a Parcel through that
 * constructor.
 */
package com.hyphenate.easeui.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class DefPreMessage implements Parcelable {
    private byte type;
    private String HuanXinID;   //登录环信
    private String HuanXinPassword;
    private String fromName;
    private String fromPhoneNum;
    private String fromPhoto;
    private String toName;
    private String toPhoneNum;
    private String toPhoto;
    private String toHuanXinID;
    private String extraPreMessage;
    private String extraTemplateMessage;
    /**
     * Boxed Long so that "no order" can be held as null; it is parcelled with writeValue, which
     * keeps the null.
     */
    private Long orderID;
    private boolean showCustomerPhone;   //是否显示客户电话

    /**
     * Leaves the names, phones, photos, extras and orderID null and showCustomerPhone false.
     */
    public DefPreMessage(byte type, String huanXinID, String huanXinPassword, String toHuanXinID) {
        this.type = type;
        HuanXinID = huanXinID;
        HuanXinPassword = huanXinPassword;
        this.toHuanXinID = toHuanXinID;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getHuanXinID() {
        return HuanXinID;
    }

    public void setHuanXinID(String huanXinID) {
        HuanXinID = huanXinID;
    }

    public String getHuanXinPassword() {
        return HuanXinPassword;
    }

    public void setHuanXinPassword(String huanXinPassword) {
        HuanXinPassword = huanXinPassword;
    }

    public String getToHuanXinID() {
        return toHuanXinID;
    }

    public void setToHuanXinID(String toHuanXinID) {
        this.toHuanXinID = toHuanXinID;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPhoneNum() {
        return fromPhoneNum;
    }

    public void setFromPhoneNum(String fromPhoneNum) {
        this.fromPhoneNum = fromPhoneNum;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToPhoneNum() {
        return toPhoneNum;
    }

    public void setToPhoneNum(String toPhoneNum) {
        this.toPhoneNum = toPhoneNum;
    }

    public String getExtraPreMessage() {
        return extraPreMessage;
    }

    public void setExtraPreMessage(String extraPreMessage) {
        this.extraPreMessage = extraPreMessage;
    }

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public boolean isShowCustomerPhone() {
        return showCustomerPhone;
    }

    public void setShowCustomerPhone(boolean showCustomerPhone) {
        this.showCustomerPhone = showCustomerPhone;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }

    public String getExtraTemplateMessage() {
        return extraTemplateMessage;
    }

    public void setExtraTemplateMessage(String extraTemplateMessage) {
        this.extraTemplateMessage = extraTemplateMessage;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence must match the reads in DefPreMessage(Parcel) field by field.
        // toHuanXinID is written fourth, ahead of fromName, not in declaration order, so any new
        // field has to be added at the same position on both sides.
        dest.writeByte(this.type);
        dest.writeString(this.HuanXinID);
        dest.writeString(this.HuanXinPassword);
        dest.writeString(this.toHuanXinID);
        dest.writeString(this.fromName);
        dest.writeString(this.fromPhoneNum);
        dest.writeString(this.fromPhoto);
        dest.writeString(this.toName);
        dest.writeString(this.toPhoneNum);
        dest.writeString(this.toPhoto);
        dest.writeString(this.extraPreMessage);
        dest.writeString(this.extraTemplateMessage);
        // writeValue records a type tag before the value, so a null orderID survives the round
        // trip; readValue then returns either a Long or null.
        dest.writeValue(this.orderID);
        // Parcel has no boolean writer here, so the flag travels as byte 1 or 0, and any nonzero
        // byte reads back as true.
        dest.writeByte(this.showCustomerPhone ? (byte) 1 : (byte) 0);
    }

    /**
     * Used only by CREATOR; it reads the fields back in the order writeToParcel wrote them.
     */
    protected DefPreMessage(Parcel in) {
        this.type = in.readByte();
        this.HuanXinID = in.readString();
        this.HuanXinPassword = in.readString();
        this.toHuanXinID = in.readString();
        this.fromName = in.readString();
        this.fromPhoneNum = in.readString();
        this.fromPhoto = in.readString();
        this.toName = in.readString();
        this.toPhoneNum = in.readString();
        this.toPhoto = in.readString();
        this.extraPreMessage = in.readString();
        this.extraTemplateMessage = in.readString();
        this.orderID = (Long) in.readValue(Long.class.getClassLoader());
        this.showCustomerPhone = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild DefPreMessage objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<DefPreMessage> CREATOR = new Parcelable.Creator<DefPreMessage>() {
        @Override
        public DefPreMessage createFromParcel(Parcel source) {
            return new DefPreMessage(source);
        }

        @Override
        public DefPreMessage[] newArray(int size) {
            return new DefPreMessage[size];
        }
    };
}
