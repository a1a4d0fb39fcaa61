/*
 * Flat mutable holder for one order: 186 private fields with plain getters and setters and a
 * single derived check, isMTPTOrder. Three fields, hasPaid, isNeedSendCode and enableBaskOrder,
 * are primitive booleans that start false and cannot be null, unlike the Boolean wrappers around
 * them. Nested objects and lists are stored and returned by reference without copying. No setter
 * validates, so any combination of values can be held at once.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * Order as the server sends it. Nearly every field is a nullable wrapper, so null means "not sent".
 * CommerceDataConverter copies it to and from com.welrotra.datatype.commerce.Order.
 */
public class CsOrder {
	private String linkUrl;
	private Double deliverInsuranceFee;
	/**
	 * reward and activityMoney are Float while the other amounts are Double; mixing them widens to
	 * double, and (double) 0.1f is 0.10000000149011612, so a widened Float rarely equals the
	 * Double written the same way.
	 */
	private Float reward;
	private String pickupBtnText;
	/**
	 * employee, deliverUser, productAddress, payRemindBtn and receiveMoneyBtn are nested objects
	 * held by reference; each may be null, so chaining a getter onto one needs a null check first.
	 */
	private CsEmployee employee;
	/**
	 * getIsGuanFang and the other getIs accessors of Boolean fields return the wrapper; using one
	 * directly as an if condition unboxes it and throws NullPointerException when the value was
	 * not sent, while Boolean.TRUE.equals(value) treats null as false.
	 */
	private Boolean isGuanFang;
	private Boolean isVVIP;
	private Boolean isNeedFinishPaidui;
	private Boolean contactDeliverEnable;
	private Boolean isCustomerDeliverOrder;
	/**
	 * acceptOrderScore is an Integer with no range check here.
	 */
	private Integer acceptOrderScore;
	/**
	 * enableAcceptOrderTime and enableHandlePaotuiOrderTime are nullable Longs; comparing one with
	 * a primitive long unboxes it and throws NullPointerException when unset.
	 */
	private Long enableAcceptOrderTime;
	private Long enableHandlePaotuiOrderTime;
	private String merchantPhoneNumber;
	private Boolean isNeedPickupCode;
	private Boolean isPickUpNeedQrCode;
	/**
	 * serviceMoney and serviceFee are two separate Doubles; no setter keeps them equal, and
	 * serviceMoneyDesc is plain text not derived from either.
	 */
	private Double serviceMoney;
	private Boolean residentDispachOrderEnable;
	private Boolean needReminder;
	private String curStatusDes;
	private Integer customerAccountId;
	/**
	 * mtptOrderType is a Boolean even though its name ends in Type; isMTPTOrder reads it with a
	 * null guard, treating null as false.
	 */
	private Boolean mtptOrderType;
	/**
	 * mtptShopUrl and mtptReceiptUrl are set independently of mtptOrderType; nothing here clears
	 * them when isMTPTOrder() is false.
	 */
	private String mtptShopUrl;
	private String mtptReceiptUrl;
	private String acceptNotice;
	private Boolean courierConfirmCancel;
	private Boolean hasQrPay;
	/**
	 * orderBills, orderOfferItems, orderItems, daisongOrderItems, suiyigouOrderItems and banners
	 * may each be null rather than empty; iterating one unchecked throws NullPointerException.
	 */
	private List<CsOrderBill> orderBills;
	/**
	 * Each deduction comes as a tip text plus a Double fee, for privilegeCard and for bonus;
	 * nothing derives one from the other, so a tip can be present with a null fee.
	 */
	private String privilegeCardDeductionTip;
	private Double privilegeCardDeductionFee;
	private Double serviceFee;
	private String bonusDeductionTip;
	private Double bonusDeductionFee;
	private String serviceMoneyDesc;
	/**
	 * addPhotoGap is an Integer with no unit stated here, stored as given.
	 */
	private Integer addPhotoGap;
	private Boolean arrivedMerchantEnable;
	private Boolean hasPaidExtraMoney;
	private String dianfuTag;
	private Boolean listBtnEnable;
	private String defaultAddOfferItemMessage;
	private String customerPhotoUrl;
	private List<CsOrderOfferItem> orderOfferItems;
	/**
	 * orderOfferItemId is a single Integer held apart from the orderOfferItems list; nothing
	 * checks that it matches an entry in that list.
	 */
	private Integer orderOfferItemId;
	/**
	 * maxPrice is an Integer while the other prices here are Doubles, so it holds whole units only
	 * and 12.5 cannot be stored.
	 */
	private Integer maxPrice;
	private String attrTag;
	/**
	 * discussPriceEnable, reviewDiscussPriceMessageEnable and the two discuss-price button texts
	 * are independent; a text may be present while its flag is null or false.
	 */
	private Boolean reviewDiscussPriceMessageEnable;
	private String deliverDiscussPriceBtnText;
	private String customerDiscussPriceBtnText;
	private Boolean discussPriceEnable;
	private String rewardTimeTip;
	private String preDoneOrderTips;
	/**
	 * isTakePhotoRequired and isNotNeedTakePhoto are separate Booleans; nothing keeps them
	 * opposite, so both can be true, both false or both null.
	 */
	private Boolean isTakePhotoRequired;
	private Boolean doneOrderWithoutCodeEnable;
	private Boolean isMerchantPhotoDaisong;
	private Boolean lordDispachEnable;
	private String cancelOrderTipText;
	private String cancelOrderHintTipText;
	private String dialDeliverBtnText;
	private String extraText;
	private String extraData;
	/**
	 * baskOrderId is a nullable Integer, held apart from the primitive enableBaskOrder flag;
	 * either can be set without the other.
	 */
	private Integer baskOrderId;
	private Float activityMoney;
	private String deliverPhone;
	/**
	 * type, destPayway, status, payWay, quality, deliverType and source are Byte codes limited to
	 * -128..127; this class names none of their values.
	 */
	private Byte type;
	/**
	 * destPayway and payWay are two separate codes and payWayDesc is separate text; no setter
	 * derives one from another.
	 */
	private Byte destPayway;
	/**
	 * The time fields createTime, qualityCommentTime, endTime, acceptTime, submitTime,
	 * lastPhotoUploadTime, arrivedTime, pickupTime and rewardTimeStamp are nullable Longs, while
	 * deliverTime and rewardTime are Strings, so only the Long ones can be compared numerically.
	 */
	private Long createTime;
	private List<CsOrderItem> orderItems;
	private List<CsDaisongOrderItem> daisongOrderItems;
	private Byte status;
	private String customerName;
	private String deliverName;
	/**
	 * id is the Long key; orderNumber and displayOrderId are separate Strings, and nothing here
	 * keeps either in step with id.
	 */
	private Long id;
	private Double deliverFee;
	private String customerAddress;
	private String customerPhone;
	/**
	 * customerId is a Long while customerAccountId is an Integer; the two are held separately and
	 * never converted here.
	 */
	private Long customerId;
	private String comment;
	/**
	 * latitude and longitude are separate nullable Doubles; an order with only one of them set has
	 * no usable position.
	 */
	private Double latitude;
	/**
	 * code, cancelCode and merchantCode are independent Strings; setting one leaves the others
	 * unchanged.
	 */
	private String code;
	private Byte payWay;
	private Double longitude;
	/**
	 * hasPaid is a primitive boolean, so an unsent value reads as false, not null; its accessors
	 * isHasPaid and setHasPaid follow the JavaBeans is-prefix rule for primitive booleans, giving
	 * the property hasPaid.
	 */
	private boolean hasPaid;
	/**
	 * deliverTime is a String here, though CsMerchant keeps a deliverTime as a Short; this class
	 * converts neither into the other.
	 */
	private String deliverTime;
	private Byte quality;
	private String qualityComment;
	private Long qualityCommentTime;
	private Long endTime;
	/**
	 * deliverFee, deliverFeeAllowance, deliverFeeOffset, offsetMoney, deliverMoney,
	 * extraDeliverMoney and extraMoney are all separate Doubles; the class stores and computes no
	 * total, so any sum is built by the reader, which must handle a null among them before adding.
	 */
	private Double deliverFeeAllowance;
	/**
	 * deliverUser is held apart from deliverId, deliverName, deliverPhone and deliverPhoto;
	 * nothing copies values between the nested object and these flat fields.
	 */
	private CsDeliverUser deliverUser;
	private Long acceptTime;
	private Double deliverDistance;
	private String orderNumber;
	private Byte deliverType;
	private Double deliverFeeOffset;
	private Double offsetMoney;
	private String description;
	private Double deliverMoney;
	/**
	 * deliverId is a Long here, while CsLordDispachOrderRequest carries its deliverId as an
	 * Integer.
	 */
	private Long deliverId;
	private List<CsSuiyigouOrderItem> suiyigouOrderItems;
	/**
	 * accountCouponId is an Integer and couponMoney a Double; nothing checks that a coupon id
	 * comes with a coupon amount.
	 */
	private Integer accountCouponId;
	private Double couponMoney;
	private Double extraDeliverMoney;
	private String photoUrl;
	private String customerHxId;
	private Double tipFee;
	private Integer linmi;
	private String rewardTime;
	private String extraMoneyDesc;
	private String customerPhoto;
	private String tag;
	private String deliverPhoto;
	private Long submitTime;
	/**
	 * timeReward, photoReward, haopingReward and miscReward are held apart from the
	 * expectTimeReward, expectPhotoReward and expectHaopingReward fields; nothing copies an
	 * expected value into the actual one.
	 */
	private Double timeReward;
	private Double photoReward;
	private Double haopingReward;
	private Double miscReward;
	/**
	 * limitErtraMoney pairs with limitErtraDesc by name only; each is set on its own.
	 */
	private Double limitErtraMoney;
	private String limitErtraDesc;
	/**
	 * isNeedSendCode is primitive, so it defaults to false; its accessors are isNeedSendCode and
	 * setNeedSendCode, so JavaBeans introspection sees the property needSendCode, not
	 * isNeedSendCode.
	 */
	private boolean isNeedSendCode;
	private Double expectTimeReward;
	private Double expectPhotoReward;
	private Double expectHaopingReward;
	/**
	 * enableBaskOrder is primitive and defaults to false; its accessors isEnableBaskOrder and
	 * setEnableBaskOrder give the JavaBeans property enableBaskOrder.
	 */
	private boolean enableBaskOrder;
	private String orderLink;
	private List<CsBanner> banners;
	private String shareImageUrl;
	private String recordUrl;
	/**
	 * recordSeconds is an Integer kept apart from recordUrl; nothing checks it against the
	 * recording itself.
	 */
	private Integer recordSeconds;
	/**
	 * isUseAnonymousCall and isAnonymousCall are two separate Booleans; nothing keeps them the
	 * same.
	 */
	private Boolean isUseAnonymousCall;
	private String pickupNotice;
	private Integer consultNum;
	private String cancelCode;
	private String cancelCodeTitle;
	private String cancelCodeDesc;
	/**
	 * isStartedPaidui, isNeedFinishPaidui, paiduiTimeLength, paiduiUrl and paiduiFee are set
	 * independently; none is derived from another here.
	 */
	private Boolean isStartedPaidui;
	private Long lastPhotoUploadTime;
	private Integer paiduiTimeLength;
	private String paiduiUrl;
	private String extraTipMessage;
	private Boolean trackOrderEnable;
	private Boolean userDoneEnable;
	private String doneOrderTipText;
	private Boolean isDaojia;
	/**
	 * productAddress is a nested CsProductAddress held by reference and may be null;
	 * productAddressTip is separate text.
	 */
	private CsProductAddress productAddress;
	private String productAddressTip;
	private Boolean zhuanXiangAccepted;
	/**
	 * productPrice and vipPrice are separate Doubles, and isPaidForProduct is a separate Boolean;
	 * no setter relates them.
	 */
	private Double productPrice;
	private String extraMoneyLink;
	private String deliveryTag;
	private String shareBtnText;
	private String payExtraMoneyBtnText;
	private String merchantSnatchTag;
	private String customerVipLevelImageUrl;
	private String timeRewardInfo;
	private String voiceTip;
	private String flagOrderImgUrl;
	private Boolean isPaidForProduct;
	private Boolean isPartner;
	/**
	 * bizSource is an Integer and source a Byte; they are separate fields with no conversion
	 * between them.
	 */
	private Integer bizSource;
	private Boolean callCustomerPhoneEnable;
	private String city;
	private String county;
	private String payOrderTip;
	/**
	 * payRemindBtn and receiveMoneyBtn share the CsActionButton type but are separate references;
	 * setting one to the same instance as the other makes a change through either show in both.
	 */
	private CsActionButton payRemindBtn;
	private CsActionButton receiveMoneyBtn;
	/**
	 * isShowArrivedMerchant and arrivedMerchantEnable are separate Booleans, and arrivedTime is a
	 * separate Long; none is set from another here.
	 */
	private Boolean isShowArrivedMerchant;
	private String arrivedMerchantTipTitle;
	private Long arrivedTime;
	private String arrivedMerchantTip;
	private String arrivedMerchantBtnText;
	private Double extraMoney;
	private Boolean isAnonymousCall;
	private String displayOrderId;
	private String shareCoverImageUrl;
	private Boolean isNotNeedTakePhoto;
	private Byte source;
	private Long pickupTime;
	/**
	 * The accessors of isSupportOneKeyChangeOrderToDs drop the is prefix, so JavaBeans
	 * introspection names the property supportOneKeyChangeOrderToDs while the field keeps the
	 * longer name; a mapper that reads fields and one that reads accessors see different names.
	 */
	private Boolean isSupportOneKeyChangeOrderToDs;
	private String payWayDesc;
	/**
	 * maxPickUpDistance and maxArrivalPickUpLocationDistance are Integers with no unit stated
	 * here, so they hold whole numbers only.
	 */
	private Integer maxPickUpDistance;
	private Integer maxArrivalPickUpLocationDistance;
	private Double paiduiFee;
	private Double vipPrice;
	/**
	 * rewardTimeStamp is a Long held beside the String rewardTime and rewardTimeTip; nothing keeps
	 * them in step.
	 */
	private Long rewardTimeStamp;
	private String merchantCode;
	private String merchantName;

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Double getDeliverInsuranceFee() {
		return deliverInsuranceFee;
	}

	public void setDeliverInsuranceFee(Double deliverInsuranceFee) {
		this.deliverInsuranceFee = deliverInsuranceFee;
	}

	public Float getReward() {
		return reward;
	}

	public void setReward(Float reward) {
		this.reward = reward;
	}

	public String getPickupBtnText() {
		return pickupBtnText;
	}

	public void setPickupBtnText(String pickupBtnText) {
		this.pickupBtnText = pickupBtnText;
	}

	public CsEmployee getEmployee() {
		return employee;
	}

	public void setEmployee(CsEmployee employee) {
		this.employee = employee;
	}

	public Boolean getIsGuanFang() {
		return isGuanFang;
	}

	public void setIsGuanFang(Boolean isGuanFang) {
		this.isGuanFang = isGuanFang;
	}

	public Boolean getIsVVIP() {
		return isVVIP;
	}

	public void setIsVVIP(Boolean isVVIP) {
		this.isVVIP = isVVIP;
	}

	public Boolean getIsNeedFinishPaidui() {
		return isNeedFinishPaidui;
	}

	public void setIsNeedFinishPaidui(Boolean isNeedFinishPaidui) {
		this.isNeedFinishPaidui = isNeedFinishPaidui;
	}

	public Boolean getContactDeliverEnable() {
		return contactDeliverEnable;
	}

	public void setContactDeliverEnable(Boolean contactDeliverEnable) {
		this.contactDeliverEnable = contactDeliverEnable;
	}

	public Boolean getIsCustomerDeliverOrder() {
		return isCustomerDeliverOrder;
	}

	public void setIsCustomerDeliverOrder(Boolean isCustomerDeliverOrder) {
		this.isCustomerDeliverOrder = isCustomerDeliverOrder;
	}

	public Integer getAcceptOrderScore() {
		return acceptOrderScore;
	}

	public void setAcceptOrderScore(Integer acceptOrderScore) {
		this.acceptOrderScore = acceptOrderScore;
	}

	public Long getEnableAcceptOrderTime() {
		return enableAcceptOrderTime;
	}

	public void setEnableAcceptOrderTime(Long enableAcceptOrderTime) {
		this.enableAcceptOrderTime = enableAcceptOrderTime;
	}

	public Long getEnableHandlePaotuiOrderTime() {
		return enableHandlePaotuiOrderTime;
	}

	public void setEnableHandlePaotuiOrderTime(Long enableHandlePaotuiOrderTime) {
		this.enableHandlePaotuiOrderTime = enableHandlePaotuiOrderTime;
	}

	public String getMerchantPhoneNumber() {
		return merchantPhoneNumber;
	}

	public void setMerchantPhoneNumber(String merchantPhoneNumber) {
		this.merchantPhoneNumber = merchantPhoneNumber;
	}

	public Boolean getIsNeedPickupCode() {
		return isNeedPickupCode;
	}

	public void setIsNeedPickupCode(Boolean isNeedPickupCode) {
		this.isNeedPickupCode = isNeedPickupCode;
	}

	public Boolean getIsPickUpNeedQrCode() {
		return isPickUpNeedQrCode;
	}

	public void setIsPickUpNeedQrCode(Boolean isPickUpNeedQrCode) {
		this.isPickUpNeedQrCode = isPickUpNeedQrCode;
	}

	public Double getServiceMoney() {
		return serviceMoney;
	}

	public void setServiceMoney(Double serviceMoney) {
		this.serviceMoney = serviceMoney;
	}

	public Boolean getResidentDispachOrderEnable() {
		return residentDispachOrderEnable;
	}

	public void setResidentDispachOrderEnable(Boolean residentDispachOrderEnable) {
		this.residentDispachOrderEnable = residentDispachOrderEnable;
	}

	public Boolean getNeedReminder() {
		return needReminder;
	}

	public void setNeedReminder(Boolean needReminder) {
		this.needReminder = needReminder;
	}

	public String getCurStatusDes() {
		return curStatusDes;
	}

	public void setCurStatusDes(String curStatusDes) {
		this.curStatusDes = curStatusDes;
	}

	public Integer getCustomerAccountId() {
		return customerAccountId;
	}

	public void setCustomerAccountId(Integer customerAccountId) {
		this.customerAccountId = customerAccountId;
	}

	public Boolean getMtptOrderType() {
		return mtptOrderType;
	}

	public void setMtptOrderType(Boolean mtptOrderType) {
		this.mtptOrderType = mtptOrderType;
	}

	public String getMtptShopUrl() {
		return mtptShopUrl;
	}

	public void setMtptShopUrl(String mtptShopUrl) {
		this.mtptShopUrl = mtptShopUrl;
	}

	public String getMtptReceiptUrl() {
		return mtptReceiptUrl;
	}

	public void setMtptReceiptUrl(String mtptReceiptUrl) {
		this.mtptReceiptUrl = mtptReceiptUrl;
	}

	public String getAcceptNotice() {
		return acceptNotice;
	}

	public void setAcceptNotice(String acceptNotice) {
		this.acceptNotice = acceptNotice;
	}

	public Boolean getCourierConfirmCancel() {
		return courierConfirmCancel;
	}

	public void setCourierConfirmCancel(Boolean courierConfirmCancel) {
		this.courierConfirmCancel = courierConfirmCancel;
	}

	public Boolean getHasQrPay() {
		return hasQrPay;
	}

	public void setHasQrPay(Boolean hasQrPay) {
		this.hasQrPay = hasQrPay;
	}

	/**
	 * getOrderBills returns the stored list itself, so adding to or clearing the result changes
	 * this order.
	 */
	public List<CsOrderBill> getOrderBills() {
		return orderBills;
	}

	/**
	 * setOrderBills keeps the caller's list, so later changes to that list show through
	 * getOrderBills.
	 */
	public void setOrderBills(List<CsOrderBill> orderBills) {
		this.orderBills = orderBills;
	}

	public String getPrivilegeCardDeductionTip() {
		return privilegeCardDeductionTip;
	}

	public void setPrivilegeCardDeductionTip(String privilegeCardDeductionTip) {
		this.privilegeCardDeductionTip = privilegeCardDeductionTip;
	}

	public Double getPrivilegeCardDeductionFee() {
		return privilegeCardDeductionFee;
	}

	public void setPrivilegeCardDeductionFee(Double privilegeCardDeductionFee) {
		this.privilegeCardDeductionFee = privilegeCardDeductionFee;
	}

	public Double getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(Double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getBonusDeductionTip() {
		return bonusDeductionTip;
	}

	public void setBonusDeductionTip(String bonusDeductionTip) {
		this.bonusDeductionTip = bonusDeductionTip;
	}

	public Double getBonusDeductionFee() {
		return bonusDeductionFee;
	}

	public void setBonusDeductionFee(Double bonusDeductionFee) {
		this.bonusDeductionFee = bonusDeductionFee;
	}

	public String getServiceMoneyDesc() {
		return serviceMoneyDesc;
	}

	public void setServiceMoneyDesc(String serviceMoneyDesc) {
		this.serviceMoneyDesc = serviceMoneyDesc;
	}

	public Integer getAddPhotoGap() {
		return addPhotoGap;
	}

	public void setAddPhotoGap(Integer addPhotoGap) {
		this.addPhotoGap = addPhotoGap;
	}

	public Boolean getArrivedMerchantEnable() {
		return arrivedMerchantEnable;
	}

	public void setArrivedMerchantEnable(Boolean arrivedMerchantEnable) {
		this.arrivedMerchantEnable = arrivedMerchantEnable;
	}

	public Boolean getHasPaidExtraMoney() {
		return hasPaidExtraMoney;
	}

	public void setHasPaidExtraMoney(Boolean hasPaidExtraMoney) {
		this.hasPaidExtraMoney = hasPaidExtraMoney;
	}

	public String getDianfuTag() {
		return dianfuTag;
	}

	public void setDianfuTag(String dianfuTag) {
		this.dianfuTag = dianfuTag;
	}

	public Boolean getListBtnEnable() {
		return listBtnEnable;
	}

	public void setListBtnEnable(Boolean listBtnEnable) {
		this.listBtnEnable = listBtnEnable;
	}

	public String getDefaultAddOfferItemMessage() {
		return defaultAddOfferItemMessage;
	}

	public void setDefaultAddOfferItemMessage(String defaultAddOfferItemMessage) {
		this.defaultAddOfferItemMessage = defaultAddOfferItemMessage;
	}

	public String getCustomerPhotoUrl() {
		return customerPhotoUrl;
	}

	public void setCustomerPhotoUrl(String customerPhotoUrl) {
		this.customerPhotoUrl = customerPhotoUrl;
	}

	public List<CsOrderOfferItem> getOrderOfferItems() {
		return orderOfferItems;
	}

	public void setOrderOfferItems(List<CsOrderOfferItem> orderOfferItems) {
		this.orderOfferItems = orderOfferItems;
	}

	public Integer getOrderOfferItemId() {
		return orderOfferItemId;
	}

	public void setOrderOfferItemId(Integer orderOfferItemId) {
		this.orderOfferItemId = orderOfferItemId;
	}

	public Integer getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Integer maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getAttrTag() {
		return attrTag;
	}

	public void setAttrTag(String attrTag) {
		this.attrTag = attrTag;
	}

	public Boolean getReviewDiscussPriceMessageEnable() {
		return reviewDiscussPriceMessageEnable;
	}

	public void setReviewDiscussPriceMessageEnable(Boolean reviewDiscussPriceMessageEnable) {
		this.reviewDiscussPriceMessageEnable = reviewDiscussPriceMessageEnable;
	}

	public String getDeliverDiscussPriceBtnText() {
		return deliverDiscussPriceBtnText;
	}

	public void setDeliverDiscussPriceBtnText(String deliverDiscussPriceBtnText) {
		this.deliverDiscussPriceBtnText = deliverDiscussPriceBtnText;
	}

	public String getCustomerDiscussPriceBtnText() {
		return customerDiscussPriceBtnText;
	}

	public void setCustomerDiscussPriceBtnText(String customerDiscussPriceBtnText) {
		this.customerDiscussPriceBtnText = customerDiscussPriceBtnText;
	}

	public Boolean getDiscussPriceEnable() {
		return discussPriceEnable;
	}

	public void setDiscussPriceEnable(Boolean discussPriceEnable) {
		this.discussPriceEnable = discussPriceEnable;
	}

	public String getRewardTimeTip() {
		return rewardTimeTip;
	}

	public void setRewardTimeTip(String rewardTimeTip) {
		this.rewardTimeTip = rewardTimeTip;
	}

	public String getPreDoneOrderTips() {
		return preDoneOrderTips;
	}

	public void setPreDoneOrderTips(String preDoneOrderTips) {
		this.preDoneOrderTips = preDoneOrderTips;
	}

	public Boolean getIsTakePhotoRequired() {
		return isTakePhotoRequired;
	}

	public void setIsTakePhotoRequired(Boolean isTakePhotoRequired) {
		this.isTakePhotoRequired = isTakePhotoRequired;
	}

	public Boolean getDoneOrderWithoutCodeEnable() {
		return doneOrderWithoutCodeEnable;
	}

	public void setDoneOrderWithoutCodeEnable(Boolean doneOrderWithoutCodeEnable) {
		this.doneOrderWithoutCodeEnable = doneOrderWithoutCodeEnable;
	}

	public Boolean getIsMerchantPhotoDaisong() {
		return isMerchantPhotoDaisong;
	}

	public void setIsMerchantPhotoDaisong(Boolean isMerchantPhotoDaisong) {
		this.isMerchantPhotoDaisong = isMerchantPhotoDaisong;
	}

	public Boolean getLordDispachEnable() {
		return lordDispachEnable;
	}

	public void setLordDispachEnable(Boolean lordDispachEnable) {
		this.lordDispachEnable = lordDispachEnable;
	}

	public String getCancelOrderTipText() {
		return cancelOrderTipText;
	}

	public void setCancelOrderTipText(String cancelOrderTipText) {
		this.cancelOrderTipText = cancelOrderTipText;
	}

	public String getCancelOrderHintTipText() {
		return cancelOrderHintTipText;
	}

	public void setCancelOrderHintTipText(String cancelOrderHintTipText) {
		this.cancelOrderHintTipText = cancelOrderHintTipText;
	}

	public String getDialDeliverBtnText() {
		return dialDeliverBtnText;
	}

	public void setDialDeliverBtnText(String dialDeliverBtnText) {
		this.dialDeliverBtnText = dialDeliverBtnText;
	}

	public String getExtraText() {
		return extraText;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public Integer getBaskOrderId() {
		return baskOrderId;
	}

	public void setBaskOrderId(Integer baskOrderId) {
		this.baskOrderId = baskOrderId;
	}

	public Float getActivityMoney() {
		return activityMoney;
	}

	public void setActivityMoney(Float activityMoney) {
		this.activityMoney = activityMoney;
	}

	public String getDeliverPhone() {
		return deliverPhone;
	}

	public void setDeliverPhone(String deliverPhone) {
		this.deliverPhone = deliverPhone;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Byte getDestPayway() {
		return destPayway;
	}

	public void setDestPayway(Byte destPayway) {
		this.destPayway = destPayway;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public List<CsOrderItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<CsOrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	public List<CsDaisongOrderItem> getDaisongOrderItems() {
		return daisongOrderItems;
	}

	public void setDaisongOrderItems(List<CsDaisongOrderItem> daisongOrderItems) {
		this.daisongOrderItems = daisongOrderItems;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDeliverName() {
		return deliverName;
	}

	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Double getDeliverFee() {
		return deliverFee;
	}

	public void setDeliverFee(Double deliverFee) {
		this.deliverFee = deliverFee;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Byte getPayWay() {
		return payWay;
	}

	public void setPayWay(Byte payWay) {
		this.payWay = payWay;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns the primitive, so it can never yield null; an order whose hasPaid was not sent reads
	 * as unpaid.
	 */
	public boolean isHasPaid() {
		return hasPaid;
	}

	public void setHasPaid(boolean hasPaid) {
		this.hasPaid = hasPaid;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}

	public Byte getQuality() {
		return quality;
	}

	public void setQuality(Byte quality) {
		this.quality = quality;
	}

	public String getQualityComment() {
		return qualityComment;
	}

	public void setQualityComment(String qualityComment) {
		this.qualityComment = qualityComment;
	}

	public Long getQualityCommentTime() {
		return qualityCommentTime;
	}

	public void setQualityCommentTime(Long qualityCommentTime) {
		this.qualityCommentTime = qualityCommentTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public Double getDeliverFeeAllowance() {
		return deliverFeeAllowance;
	}

	public void setDeliverFeeAllowance(Double deliverFeeAllowance) {
		this.deliverFeeAllowance = deliverFeeAllowance;
	}

	/**
	 * Returns the stored CsDeliverUser or null; chaining a call onto the result without a check
	 * throws NullPointerException.
	 */
	public CsDeliverUser getDeliverUser() {
		return deliverUser;
	}

	public void setDeliverUser(CsDeliverUser deliverUser) {
		this.deliverUser = deliverUser;
	}

	public Long getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(Long acceptTime) {
		this.acceptTime = acceptTime;
	}

	public Double getDeliverDistance() {
		return deliverDistance;
	}

	public void setDeliverDistance(Double deliverDistance) {
		this.deliverDistance = deliverDistance;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Byte getDeliverType() {
		return deliverType;
	}

	public void setDeliverType(Byte deliverType) {
		this.deliverType = deliverType;
	}

	public Double getDeliverFeeOffset() {
		return deliverFeeOffset;
	}

	public void setDeliverFeeOffset(Double deliverFeeOffset) {
		this.deliverFeeOffset = deliverFeeOffset;
	}

	public Double getOffsetMoney() {
		return offsetMoney;
	}

	public void setOffsetMoney(Double offsetMoney) {
		this.offsetMoney = offsetMoney;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getDeliverMoney() {
		return deliverMoney;
	}

	public void setDeliverMoney(Double deliverMoney) {
		this.deliverMoney = deliverMoney;
	}

	public Long getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Long deliverId) {
		this.deliverId = deliverId;
	}

	public List<CsSuiyigouOrderItem> getSuiyigouOrderItems() {
		return suiyigouOrderItems;
	}

	public void setSuiyigouOrderItems(List<CsSuiyigouOrderItem> suiyigouOrderItems) {
		this.suiyigouOrderItems = suiyigouOrderItems;
	}

	public Integer getAccountCouponId() {
		return accountCouponId;
	}

	public void setAccountCouponId(Integer accountCouponId) {
		this.accountCouponId = accountCouponId;
	}

	public Double getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(Double couponMoney) {
		this.couponMoney = couponMoney;
	}

	public Double getExtraDeliverMoney() {
		return extraDeliverMoney;
	}

	public void setExtraDeliverMoney(Double extraDeliverMoney) {
		this.extraDeliverMoney = extraDeliverMoney;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getCustomerHxId() {
		return customerHxId;
	}

	public void setCustomerHxId(String customerHxId) {
		this.customerHxId = customerHxId;
	}

	public Double getTipFee() {
		return tipFee;
	}

	public void setTipFee(Double tipFee) {
		this.tipFee = tipFee;
	}

	public Integer getLinmi() {
		return linmi;
	}

	public void setLinmi(Integer linmi) {
		this.linmi = linmi;
	}

	public String getRewardTime() {
		return rewardTime;
	}

	public void setRewardTime(String rewardTime) {
		this.rewardTime = rewardTime;
	}

	public String getExtraMoneyDesc() {
		return extraMoneyDesc;
	}

	public void setExtraMoneyDesc(String extraMoneyDesc) {
		this.extraMoneyDesc = extraMoneyDesc;
	}

	public String getCustomerPhoto() {
		return customerPhoto;
	}

	public void setCustomerPhoto(String customerPhoto) {
		this.customerPhoto = customerPhoto;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDeliverPhoto() {
		return deliverPhoto;
	}

	public void setDeliverPhoto(String deliverPhoto) {
		this.deliverPhoto = deliverPhoto;
	}

	public Long getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Long submitTime) {
		this.submitTime = submitTime;
	}

	public Double getTimeReward() {
		return timeReward;
	}

	public void setTimeReward(Double timeReward) {
		this.timeReward = timeReward;
	}

	public Double getPhotoReward() {
		return photoReward;
	}

	public void setPhotoReward(Double photoReward) {
		this.photoReward = photoReward;
	}

	public Double getHaopingReward() {
		return haopingReward;
	}

	public void setHaopingReward(Double haopingReward) {
		this.haopingReward = haopingReward;
	}

	public Double getMiscReward() {
		return miscReward;
	}

	public void setMiscReward(Double miscReward) {
		this.miscReward = miscReward;
	}

	public Double getLimitErtraMoney() {
		return limitErtraMoney;
	}

	public void setLimitErtraMoney(Double limitErtraMoney) {
		this.limitErtraMoney = limitErtraMoney;
	}

	public String getLimitErtraDesc() {
		return limitErtraDesc;
	}

	public void setLimitErtraDesc(String limitErtraDesc) {
		this.limitErtraDesc = limitErtraDesc;
	}

	/**
	 * Returns false both when the value was sent as false and when it was not sent, since the
	 * primitive cannot hold null.
	 */
	public boolean isNeedSendCode() {
		return isNeedSendCode;
	}

	public void setNeedSendCode(boolean isNeedSendCode) {
		this.isNeedSendCode = isNeedSendCode;
	}

	public Double getExpectTimeReward() {
		return expectTimeReward;
	}

	public void setExpectTimeReward(Double expectTimeReward) {
		this.expectTimeReward = expectTimeReward;
	}

	public Double getExpectPhotoReward() {
		return expectPhotoReward;
	}

	public void setExpectPhotoReward(Double expectPhotoReward) {
		this.expectPhotoReward = expectPhotoReward;
	}

	public Double getExpectHaopingReward() {
		return expectHaopingReward;
	}

	public void setExpectHaopingReward(Double expectHaopingReward) {
		this.expectHaopingReward = expectHaopingReward;
	}

	public boolean isEnableBaskOrder() {
		return enableBaskOrder;
	}

	public void setEnableBaskOrder(boolean enableBaskOrder) {
		this.enableBaskOrder = enableBaskOrder;
	}

	public String getOrderLink() {
		return orderLink;
	}

	public void setOrderLink(String orderLink) {
		this.orderLink = orderLink;
	}

	public List<CsBanner> getBanners() {
		return banners;
	}

	public void setBanners(List<CsBanner> banners) {
		this.banners = banners;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}

	public Integer getRecordSeconds() {
		return recordSeconds;
	}

	public void setRecordSeconds(Integer recordSeconds) {
		this.recordSeconds = recordSeconds;
	}

	public Boolean getIsUseAnonymousCall() {
		return isUseAnonymousCall;
	}

	public void setIsUseAnonymousCall(Boolean isUseAnonymousCall) {
		this.isUseAnonymousCall = isUseAnonymousCall;
	}

	public String getPickupNotice() {
		return pickupNotice;
	}

	public void setPickupNotice(String pickupNotice) {
		this.pickupNotice = pickupNotice;
	}

	public Integer getConsultNum() {
		return consultNum;
	}

	public void setConsultNum(Integer consultNum) {
		this.consultNum = consultNum;
	}

	public String getCancelCode() {
		return cancelCode;
	}

	public void setCancelCode(String cancelCode) {
		this.cancelCode = cancelCode;
	}

	public String getCancelCodeTitle() {
		return cancelCodeTitle;
	}

	public void setCancelCodeTitle(String cancelCodeTitle) {
		this.cancelCodeTitle = cancelCodeTitle;
	}

	public String getCancelCodeDesc() {
		return cancelCodeDesc;
	}

	public void setCancelCodeDesc(String cancelCodeDesc) {
		this.cancelCodeDesc = cancelCodeDesc;
	}

	public Boolean getIsStartedPaidui() {
		return isStartedPaidui;
	}

	public void setIsStartedPaidui(Boolean isStartedPaidui) {
		this.isStartedPaidui = isStartedPaidui;
	}

	public Long getLastPhotoUploadTime() {
		return lastPhotoUploadTime;
	}

	public void setLastPhotoUploadTime(Long lastPhotoUploadTime) {
		this.lastPhotoUploadTime = lastPhotoUploadTime;
	}

	public Integer getPaiduiTimeLength() {
		return paiduiTimeLength;
	}

	public void setPaiduiTimeLength(Integer paiduiTimeLength) {
		this.paiduiTimeLength = paiduiTimeLength;
	}

	public String getPaiduiUrl() {
		return paiduiUrl;
	}

	public void setPaiduiUrl(String paiduiUrl) {
		this.paiduiUrl = paiduiUrl;
	}

	public String getExtraTipMessage() {
		return extraTipMessage;
	}

	public void setExtraTipMessage(String extraTipMessage) {
		this.extraTipMessage = extraTipMessage;
	}

	public Boolean getTrackOrderEnable() {
		return trackOrderEnable;
	}

	public void setTrackOrderEnable(Boolean trackOrderEnable) {
		this.trackOrderEnable = trackOrderEnable;
	}

	public Boolean getUserDoneEnable() {
		return userDoneEnable;
	}

	public void setUserDoneEnable(Boolean userDoneEnable) {
		this.userDoneEnable = userDoneEnable;
	}

	public String getDoneOrderTipText() {
		return doneOrderTipText;
	}

	public void setDoneOrderTipText(String doneOrderTipText) {
		this.doneOrderTipText = doneOrderTipText;
	}

	public Boolean getIsDaojia() {
		return isDaojia;
	}

	public void setIsDaojia(Boolean isDaojia) {
		this.isDaojia = isDaojia;
	}

	public CsProductAddress getProductAddress() {
		return productAddress;
	}

	public void setProductAddress(CsProductAddress productAddress) {
		this.productAddress = productAddress;
	}

	public String getProductAddressTip() {
		return productAddressTip;
	}

	public void setProductAddressTip(String productAddressTip) {
		this.productAddressTip = productAddressTip;
	}

	public Boolean getZhuanXiangAccepted() {
		return zhuanXiangAccepted;
	}

	public void setZhuanXiangAccepted(Boolean zhuanXiangAccepted) {
		this.zhuanXiangAccepted = zhuanXiangAccepted;
	}

	public Double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(Double productPrice) {
		this.productPrice = productPrice;
	}

	public String getExtraMoneyLink() {
		return extraMoneyLink;
	}

	public void setExtraMoneyLink(String extraMoneyLink) {
		this.extraMoneyLink = extraMoneyLink;
	}

	public String getDeliveryTag() {
		return deliveryTag;
	}

	public void setDeliveryTag(String deliveryTag) {
		this.deliveryTag = deliveryTag;
	}

	public String getShareBtnText() {
		return shareBtnText;
	}

	public void setShareBtnText(String shareBtnText) {
		this.shareBtnText = shareBtnText;
	}

	public String getPayExtraMoneyBtnText() {
		return payExtraMoneyBtnText;
	}

	public void setPayExtraMoneyBtnText(String payExtraMoneyBtnText) {
		this.payExtraMoneyBtnText = payExtraMoneyBtnText;
	}

	public String getMerchantSnatchTag() {
		return merchantSnatchTag;
	}

	public void setMerchantSnatchTag(String merchantSnatchTag) {
		this.merchantSnatchTag = merchantSnatchTag;
	}

	public String getCustomerVipLevelImageUrl() {
		return customerVipLevelImageUrl;
	}

	public void setCustomerVipLevelImageUrl(String customerVipLevelImageUrl) {
		this.customerVipLevelImageUrl = customerVipLevelImageUrl;
	}

	public String getTimeRewardInfo() {
		return timeRewardInfo;
	}

	public void setTimeRewardInfo(String timeRewardInfo) {
		this.timeRewardInfo = timeRewardInfo;
	}

	public String getVoiceTip() {
		return voiceTip;
	}

	public void setVoiceTip(String voiceTip) {
		this.voiceTip = voiceTip;
	}

	public String getFlagOrderImgUrl() {
		return flagOrderImgUrl;
	}

	public void setFlagOrderImgUrl(String flagOrderImgUrl) {
		this.flagOrderImgUrl = flagOrderImgUrl;
	}

	public Boolean getIsPaidForProduct() {
		return isPaidForProduct;
	}

	public void setIsPaidForProduct(Boolean isPaidForProduct) {
		this.isPaidForProduct = isPaidForProduct;
	}

	public Boolean getIsPartner() {
		return isPartner;
	}

	public void setIsPartner(Boolean isPartner) {
		this.isPartner = isPartner;
	}

	public Integer getBizSource() {
		return bizSource;
	}

	public void setBizSource(Integer bizSource) {
		this.bizSource = bizSource;
	}

	public Boolean getCallCustomerPhoneEnable() {
		return callCustomerPhoneEnable;
	}

	public void setCallCustomerPhoneEnable(Boolean callCustomerPhoneEnable) {
		this.callCustomerPhoneEnable = callCustomerPhoneEnable;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getPayOrderTip() {
		return payOrderTip;
	}

	public void setPayOrderTip(String payOrderTip) {
		this.payOrderTip = payOrderTip;
	}

	public CsActionButton getPayRemindBtn() {
		return payRemindBtn;
	}

	public void setPayRemindBtn(CsActionButton payRemindBtn) {
		this.payRemindBtn = payRemindBtn;
	}

	public CsActionButton getReceiveMoneyBtn() {
		return receiveMoneyBtn;
	}

	public void setReceiveMoneyBtn(CsActionButton receiveMoneyBtn) {
		this.receiveMoneyBtn = receiveMoneyBtn;
	}

	public Boolean getIsShowArrivedMerchant() {
		return isShowArrivedMerchant;
	}

	public void setIsShowArrivedMerchant(Boolean isShowArrivedMerchant) {
		this.isShowArrivedMerchant = isShowArrivedMerchant;
	}

	public String getArrivedMerchantTipTitle() {
		return arrivedMerchantTipTitle;
	}

	public void setArrivedMerchantTipTitle(String arrivedMerchantTipTitle) {
		this.arrivedMerchantTipTitle = arrivedMerchantTipTitle;
	}

	public Long getArrivedTime() {
		return arrivedTime;
	}

	public void setArrivedTime(Long arrivedTime) {
		this.arrivedTime = arrivedTime;
	}

	public String getArrivedMerchantTip() {
		return arrivedMerchantTip;
	}

	public void setArrivedMerchantTip(String arrivedMerchantTip) {
		this.arrivedMerchantTip = arrivedMerchantTip;
	}

	public String getArrivedMerchantBtnText() {
		return arrivedMerchantBtnText;
	}

	public void setArrivedMerchantBtnText(String arrivedMerchantBtnText) {
		this.arrivedMerchantBtnText = arrivedMerchantBtnText;
	}

	public Double getExtraMoney() {
		return extraMoney;
	}

	public void setExtraMoney(Double extraMoney) {
		this.extraMoney = extraMoney;
	}

	public Boolean getIsAnonymousCall() {
		return isAnonymousCall;
	}

	public void setIsAnonymousCall(Boolean isAnonymousCall) {
		this.isAnonymousCall = isAnonymousCall;
	}

	public String getDisplayOrderId() {
		return displayOrderId;
	}

	public void setDisplayOrderId(String displayOrderId) {
		this.displayOrderId = displayOrderId;
	}

	public String getShareCoverImageUrl() {
		return shareCoverImageUrl;
	}

	public void setShareCoverImageUrl(String shareCoverImageUrl) {
		this.shareCoverImageUrl = shareCoverImageUrl;
	}

	public Boolean getIsNotNeedTakePhoto() {
		return isNotNeedTakePhoto;
	}

	public void setIsNotNeedTakePhoto(Boolean isNotNeedTakePhoto) {
		this.isNotNeedTakePhoto = isNotNeedTakePhoto;
	}

	public Byte getSource() {
		return source;
	}

	public void setSource(Byte source) {
		this.source = source;
	}

	public Long getPickupTime() {
		return pickupTime;
	}

	public void setPickupTime(Long pickupTime) {
		this.pickupTime = pickupTime;
	}

	/**
	 * Returns the wrapper, which may be null; unboxing it directly in an if throws
	 * NullPointerException.
	 */
	public Boolean getSupportOneKeyChangeOrderToDs() {
		return isSupportOneKeyChangeOrderToDs;
	}

	public void setSupportOneKeyChangeOrderToDs(Boolean isSupportOneKeyChangeOrderToDs) {
		this.isSupportOneKeyChangeOrderToDs = isSupportOneKeyChangeOrderToDs;
	}

	public String getPayWayDesc() {
		return payWayDesc;
	}

	public void setPayWayDesc(String payWayDesc) {
		this.payWayDesc = payWayDesc;
	}

	public Integer getMaxPickUpDistance() {
		return maxPickUpDistance;
	}

	public void setMaxPickUpDistance(Integer maxPickUpDistance) {
		this.maxPickUpDistance = maxPickUpDistance;
	}

	public Integer getMaxArrivalPickUpLocationDistance() {
		return maxArrivalPickUpLocationDistance;
	}

	public void setMaxArrivalPickUpLocationDistance(Integer maxArrivalPickUpLocationDistance) {
		this.maxArrivalPickUpLocationDistance = maxArrivalPickUpLocationDistance;
	}

	public Double getPaiduiFee() {
		return paiduiFee;
	}

	public void setPaiduiFee(Double paiduiFee) {
		this.paiduiFee = paiduiFee;
	}

	public Double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(Double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public Long getRewardTimeStamp() {
		return rewardTimeStamp;
	}

	public void setRewardTimeStamp(Long rewardTimeStamp) {
		this.rewardTimeStamp = rewardTimeStamp;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * The null check runs first, so the comparison never unboxes null: null gives false,
	 * Boolean.FALSE gives false and Boolean.TRUE gives true. Without it, mtptOrderType == true
	 * would unbox null and throw NullPointerException. Under JavaBeans naming this method looks
	 * like a read accessor for a property MTPTOrder, though no field backs it.
	 */
	public boolean isMTPTOrder() {
		return mtptOrderType != null && mtptOrderType == true;
	}
}
