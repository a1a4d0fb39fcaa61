/*
 * Carries one bask order as a flat set of nullable fields: text, media lists, author details,
 * counters, location, per-viewer flags, and nested merchant, image, comment and share objects.
 * They are read and written only through paired get/set methods. No method computes, validates or
 * links fields: each setter stores its argument as given and each getter hands it back, so list
 * and object fields are shared by reference with whoever set them. Every field starts null except
 * isHot and hasRecevicedCoupon, which start false. Named byte status and type codes sit beside the
 * fields.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsBaskOrder {
	/**
	 * Status codes are final byte constants 0, 1 and 2. Because status is a boxed Byte, comparing
	 * getStatus() with one of them using == unboxes it and throws NullPointerException when status
	 * was never set.
	 */
	public static final byte STATUS_VISIBLE = 0;
	public static final byte STATUS_GONE = 1;
	public static final byte STATUS_CHECKING = 2;

	/**
	 * The TYPE_ codes run 0 to 3 but, unlike the STATUS_ ones, are not final: any code can
	 * reassign them for the whole program, and they are not compile-time constants, so they cannot
	 * serve as switch case labels.
	 */
	public static byte TYPE_BASK_ORDER = 0;
	public static byte TYPE_RECOMMEND = 1;
	public static byte TYPE_NEW_BASK_IMG = 2;
    public static byte TYPE_NEW_BASK_VIDEO = 3;

	private String message;
	private String title;
	/**
	 * photoList and thumbPhotoList are independent. Nothing here pairs them by index or keeps
	 * their lengths equal, so a reader matching a thumbnail to a photo by position must check both
	 * sizes.
	 */
	private List<String> photoList;
	private List<String> thumbPhotoList;
	private String orderLink;
	private String orderDesc;
	private String userName;
	private String vipIconUrl;
	private String userPhotoUrl;
	/**
	 * orderType, type and status are boxed Byte, so each can be null, meaning unset, apart from
	 * any code value. Nothing checks that a stored value matches one of the declared constants.
	 */
	private Byte orderType;
	private Byte type;
	private Byte status;
	private String orderTag;
	/**
	 * The counters are boxed Integer with no default, so a fresh order reports null, not 0, and
	 * arithmetic on an unset counter throws NullPointerException on unboxing. Nothing keeps
	 * commentCount in step with commentList.
	 */
	private Integer accountId;
	private Integer broswerCount;
	private Integer shareCount;
	private Integer commentCount;
	private Integer rateCount;
	private Integer favoriteCount;
	private Long createTime;
	private Integer id;
	private Double earning;
	private Long merchantId;
    /**
     * Starts false, so getIsHot() returns false rather than null until set, though setIsHot(null)
     * still stores null.
     */
    private Boolean isHot = false;
    private Double couponPrice;

	private String tag;
	private String address;
	private String contactInfo;
	
	/**
	 * latitude and longitude are set separately; nothing ensures both or neither are present, or
	 * that values are in range.
	 */
	private Double latitude;
	private Double longitude;

	private List<CsBaskImage> imgs;
	private CsBaskOrderMerchant baskorderMerchant;
	private CsSYGMerchant csSYGMerchant;
	private List<CsBaskOrderComment> commentList;

	/**
	 * hasRated, hasFavorited and hasFollow read as null until set, unlike hasRecevicedCoupon
	 * below, which starts false.
	 */
	private Boolean hasRated;
	private Boolean hasFavorited;
    private Boolean hasFollow;
    private Boolean hasRecevicedCoupon = false;

	private String comment;

	private String deliverTime;

	private List<String> zcCategoryTags;

	/**
	 * Three separate share entities are kept; setting one leaves the others unchanged, and
	 * shareText and shareConvertCode stand apart from all three.
	 */
	private CsShareEntity shareEntity;
	private String shareText;
    private String shareConvertCode;
	private CsShareEntity weiboShareEntity;
	private CsShareEntity qqShareEntity;
	private Integer sygMerchantId;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Boolean getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(Boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public List<String> getZcCategoryTags() {
		return zcCategoryTags;
	}

	public void setZcCategoryTags(List<String> zcCategoryTags) {
		this.zcCategoryTags = zcCategoryTags;
	}

	public CsSYGMerchant getCsSYGMerchant() {
        return csSYGMerchant;
    }

    public void setCsSYGMerchant(CsSYGMerchant csSYGMerchant) {
        this.csSYGMerchant = csSYGMerchant;
    }

	public void setVipIconUrl(String vipIconUrl) {
		this.vipIconUrl = vipIconUrl;
	}

	public String getVipIconUrl() {
		return vipIconUrl;
	}

	public void setShareCount(Integer shareCount) {
		this.shareCount = shareCount;
	}

	public Integer getShareCount() {
		return shareCount;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public CsShareEntity getWeiboShareEntity() {
		return weiboShareEntity;
	}

	public void setWeiboShareEntity(CsShareEntity weiboShareEntity) {
		this.weiboShareEntity = weiboShareEntity;
	}

	public CsShareEntity getQqShareEntity() {
		return qqShareEntity;
	}

	public void setQqShareEntity(CsShareEntity qqShareEntity) {
		this.qqShareEntity = qqShareEntity;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareText() {
		return shareText;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getAccountId() {
		return accountId;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it, or by whoever passed
	 * it to setPhotoList, show in this order. Every list and object getter here behaves the same
	 * way.
	 */
	public List<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<String> photoList) {
		this.photoList = photoList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getBroswerCount() {
		return broswerCount;
	}

	public void setBroswerCount(Integer broswerCount) {
		this.broswerCount = broswerCount;
	}

	public Integer getRateCount() {
		return rateCount;
	}

	public void setRateCount(Integer rateCount) {
		this.rateCount = rateCount;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setEarning(Double earning) {
		this.earning = earning;
	}

	public Double getEarning() {
		return earning;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getOrderLink() {
		return orderLink;
	}

	public void setOrderLink(String orderLink) {
		this.orderLink = orderLink;
	}
	
	public CsShareEntity getShareEntity() {
		return shareEntity;
	}

	public void setShareEntity(CsShareEntity shareEntity) {
		this.shareEntity = shareEntity;
	}

	public String getUserPhotoUrl() {
		return userPhotoUrl;
	}

	public void setUserPhotoUrl(String userPhotoUrl) {
		this.userPhotoUrl = userPhotoUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Byte getOrderType() {
		return orderType;
	}

	public void setOrderType(Byte orderType) {
		this.orderType = orderType;
	}

	public String getOrderTag() {
		return orderTag;
	}

	public void setOrderTag(String orderTag) {
		this.orderTag = orderTag;
	}

	public void setHasRated(Boolean hasRated) {
		this.hasRated = hasRated;
	}

	public Boolean getHasRated() {
		return hasRated;
	}

	public void setHasFavorited(Boolean hasFavorited) {
		this.hasFavorited = hasFavorited;
	}

	public Boolean getHasFavorited() {
		return hasFavorited;
	}

	public void setFavoriteCount(Integer favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public Integer getFavoriteCount() {
		return favoriteCount;
	}

	public List<String> getThumbPhotoList() {
		return thumbPhotoList;
	}

	public void setThumbPhotoList(List<String> thumbPhotoList) {
		this.thumbPhotoList = thumbPhotoList;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}
	
	/**
	 * Stores any Byte, including null or values outside 0 to 2, so callers branching on status
	 * must handle both.
	 */
	public void setStatus(Byte status) {
		this.status = status;
	}

	public Byte getStatus() {
		return status;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}

	public List<CsBaskOrderComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CsBaskOrderComment> commentList) {
		this.commentList = commentList;
	}

	public List<CsBaskImage> getImgs() {
		return imgs;
	}

	public void setImgs(List<CsBaskImage> imgs) {
		this.imgs = imgs;
	}
	
	public CsBaskOrderMerchant getBaskorderMerchant() {
		return baskorderMerchant;
	}

	public void setBaskorderMerchant(CsBaskOrderMerchant baskorderMerchant) {
		this.baskorderMerchant = baskorderMerchant;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Boolean getIsHot() {
		return isHot;
	}

	public void setIsHot(Boolean isHot) {
		this.isHot = isHot;
	}

	public Double getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(Double couponPrice) {
		this.couponPrice = couponPrice;
	}

    public String getShareConvertCode() {
        return shareConvertCode;
    }

    public void setShareConvertCode(String shareConvertCode) {
        this.shareConvertCode = shareConvertCode;
    }

    public Boolean getHasRecevicedCoupon() {
        return hasRecevicedCoupon;
    }

    public void setHasRecevicedCoupon(Boolean hasRecevicedCoupon) {
        this.hasRecevicedCoupon = hasRecevicedCoupon;
    }
}
