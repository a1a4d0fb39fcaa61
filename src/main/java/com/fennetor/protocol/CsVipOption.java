/*
 * Holds one VIP display entry: images, titles, a corner tag, a link, a coupon list, a type byte
 * and a status byte. The constants give the byte values the status field is compared with (0
 * expired, 1 still valid) and those for the type field (0 card detail, 1 coupon detail). The
 * setters store whatever they are given and do not check values against the constants.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsVipOption {
	
	/**卡到期*/
	public final static Byte VIP_STATUS_UNENABLE = 0;
	/**卡在效期*/
	public final static Byte VIP_STATUS_ENABLE = 1;
	/**卡明细*/
	public final static Byte VIP_TYPE_CARD = 0;
	/**优惠明细*/
	public final static Byte VIP_TYPE_COUPON = 1;  
	
	private String iconUrl;    //figure/thumb
	
	private String indexTag;    //角标
	
	private String topicImageUrl;  //专题图片300*300
		
	private String topicName;      //专题名称
	
	private String bannerName;    //banner标题
	
	private String bannerImageUrl;  //专题图片750*300
	
	/**
	 * Expected to hold VIP_TYPE_CARD (0) or VIP_TYPE_COUPON (1); it is a boxed Byte, so it is null
	 * until set.
	 */
	private Byte type;  //卡优惠指数
	
	private  List<CsCoupon> coupons;  //优惠券封装数据
	
	private  String linkUrl;  //跳转链接
	
	/**
	 * Compare with VIP_STATUS_UNENABLE or VIP_STATUS_ENABLE using equals; == on two boxed Bytes
	 * gives the expected answer only because autoboxing goes through Byte.valueOf, which caches
	 * every byte value.
	 */
	private  Byte status;  //0 已过期，1未过期

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIndexTag() {
		return indexTag;
	}

	public void setIndexTag(String indexTag) {
		this.indexTag = indexTag;
	}

	public String getTopicImageUrl() {
		return topicImageUrl;
	}

	public void setTopicImageUrl(String topicImageUrl) {
		this.topicImageUrl = topicImageUrl;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getBannerName() {
		return bannerName;
	}

	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}

	public String getBannerImageUrl() {
		return bannerImageUrl;
	}

	public void setBannerImageUrl(String bannerImageUrl) {
		this.bannerImageUrl = bannerImageUrl;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public List<CsCoupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<CsCoupon> coupons) {
		this.coupons = coupons;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	/**
	 * Both static getters return the same boxed constants as the public fields, so either access
	 * path yields an equal value.
	 */
	public static Byte getVipStatusUnenable() {
		return VIP_STATUS_UNENABLE;
	}

	public static Byte getVipStatusEnable() {
		return VIP_STATUS_ENABLE;
	}

	
	
}
