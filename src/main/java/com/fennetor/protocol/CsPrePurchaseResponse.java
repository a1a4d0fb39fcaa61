/*
 * Carries the data a pre-purchase response returns: delivery fee, distance and time options,
 * payment ways, balance and credit, coupons, activity balances and products, VIP and deduction
 * figures, and the hint and dialog texts shown with them. It extends AbstractActionResponse and
 * adds only state. Each field has a plain getter and setter that do no validation, conversion or
 * cross-field update. Values go in through the setters and come out of the getters unchanged. So
 * every total, every consistency rule and every default beyond the field initializers rests with
 * the code that fills and reads the object.
 */
package com.fennetor.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提交的响应对象中包含预购信息
 * 
 */
public class CsPrePurchaseResponse extends AbstractActionResponse {
	/**
	 * Compile-time int constants with the distinct values 1, 2 and 3, so a receiver can switch on
	 * them. Code that references them gets the value inlined, so renumbering one here also means
	 * recompiling those callers.
	 */
	public static final int ERROR_ONSALE_AGAIN = 1; //商品上架后再试
	public static final int ERROR_ONSALE_ALLOW_ONLY_ONE = 2; //商品上架后只能跑一单
	public static final int ERROR_UNKNOWN = 3; //其他未知原因
	
	/**
	 * The fields from here down to commentOptions, plus suiyigouTags and daisongTags, have no
	 * access modifier. Any class in com.fennetor.protocol can therefore read or write them
	 * directly without the setters. All of them start null, so a reader must treat null as "not
	 * supplied".
	 */
	Double deliverMoney = null; // 配送费
	/**
	 * This is an Integer, unlike the Double distance below, so it cannot hold a fractional value,
	 * and copying between the two needs an explicit conversion.
	 */
	Integer deliverDistance = null; // 配送距离
	Double distance = null; // 总计距离
	String deliverNote = null; // 配送要求
	String deliverDate = null; // 配送日期
	/**
	 * A single String even when several times are meant, unlike the String[] timePeriods below.
	 * This class neither splits nor checks it, so its separator is whatever the producer and the
	 * reader agree on.
	 */
	String deliverTimes = null; // 配送时间(支持多个)
	/**
	 * setDatePeriods stores the array and getDatePeriods returns that same object. Changing an
	 * element after setting it therefore changes what this response holds, and timePeriods behaves
	 * the same way.
	 */
	String[] datePeriods = null; //配送日期(可选可用日期)
	String[] timePeriods = null; //配送时间(可选可用时间）
	/**
	 * Kept as one String with no parsing here, so whoever sets it has to encode several payment
	 * ways inside it.
	 */
	String payWays = null; // 支持的支付方式
	Integer credit = null; // 可用积分
	Double money = null; // 账户余额
	Double destLatitude = null; // 目的地纬度
	Double destLongitude = null; // 目的地经度
	/**
	 * setCoupons and getCoupons share this list by reference, and this class keeps an empty list
	 * and null as separate states.
	 */
	List<CsCoupon> coupons = null; // 可用优惠券
	List<String> commentOptions = null;//评论选项
	/**
	 * Values are Float while the other amounts are Double, so an amount moving between them is
	 * widened or narrowed. For example, 0.1f widened to double reads 0.10000000149011612. Keys are
	 * Long, so a lookup with an int literal such as get(5) boxes to Integer and finds nothing.
	 */
	private Map<Long, Float> activityMoneys = null;//活动余额, key为活动ID， value是活动余额
	/**
	 * Keyed by Long like activityMoneys, so the same boxing rule applies to lookups. Each key maps
	 * to a single CsProduct.
	 */
	private Map<Long, CsProduct> activityProducts = null;//当前活动商家可用的商品,key为活动ID， value是商品对象
	/**
	 * Stored with no bounds check. This class never applies the rate to any fee, so none of the
	 * stored fees is derived from it.
	 */
	private Double deliverFeeRate = null;//跑腿倾价费率
	private String deliverFeeRateNote = null;//跑腿倾价描述，用于提示前台展示说明的内容
	/**
	 * Plain text labels, unlike suiyigouSubtags, which holds CsSuiyigouTag objects. The two lists
	 * are set separately and nothing here keeps them in step.
	 */
	List<String> suiyigouTags = null;  //购买建议文字列表
	List<String> daisongTags = null;  //代送服务标签列表
	/**
	 * Set independently of deliverMoney and the other fees. Nothing here sums them, so any total
	 * must be computed by the reader.
	 */
	private Double premium = null;//实际溢价
	/**
	 * The three Boolean flags start as false rather than null, but their setters accept null.
	 * After set(null) the getter returns null, and unboxing that in a condition throws
	 * NullPointerException.
	 */
	private Boolean delayPaymentEnable = false;//是否开启延时结算功能
	private Boolean isDiscussPrice = false;//是否需要拍价
	private Boolean isDefaultSelectedVip = false;//是否默认选择VIP选项
	/**
	 * This field and every field below it have no initializer, so they start null. The only
	 * exception is suiyigouJiajiFee, a primitive, which starts at 0.0.
	 */
	private List<CsServiceTag> serviceTags;//服务标签
	private CsMerchant merchant;//关联的商家数据
	private List<CsPointVO> deliverTimeList;//配送时间可选项
	private String dialogTiptilte;//弹窗显示标题
	private String dialogTipTipMessage;//弹窗显示内容
	/**
	 * Declared as ArrayList rather than List, so setDialogActionButtons accepts only an ArrayList,
	 * and callers holding another List type must copy into one.
	 */
	private ArrayList<CsActionButton> dialogActionButtons;//提示框的动作按钮列表
	private String vipTagUrl;
	private String vipTitle;
	private String vipDesc;
	private Double vipPrice;
	private String vipDeductionDesc;
	/**
	 * Paired with vipPrice, but nothing in this class computes either value from the other, so the
	 * producer must keep them consistent.
	 */
	private Double vipOriginPrice;//未减优惠券和返利的原价
	private Double originDeliverFee;
	/**
	 * Set separately from merchant. Nothing here ties this id to the merchant object, so code that
	 * fills one should also fill the other.
	 */
	private Long merchantId;
	private Integer duration;
	private Double discount;//vip折扣
	private Integer paiduiSetDuration;//默认的排队时间
	/**
	 * A whole number in the smallest currency unit, while the fee fields are Double amounts, so
	 * comparing them needs a conversion. For example, 150 here is 1.50 yuan.
	 */
	private Integer packageDeduction;//套餐扣减不免费送(单位分)
	private List<CsSuiyigouTag> suiyigouSubtags;
	private Double serviceFee;
	private String serviceFeeName;
	private Double deliverTimeFee;
	private Double deliverInsuranceFee;
	private String deliverInsuranceProtocol;
	private Double deliverDistanceFee;
	private String paotuiHintText;
	private String tipMessage;
	private String remarkHintText;
	private String paotuiBtnTip;
	private String paotuiFeeRange;
	private String paotuiServiceFeeNotice;
	private String discussPriceTitle;
	private String discussPriceTip;
	private String suiyigouProtocolUrl;
	private String suiyigouVoiceTip;
	private String suiyigouDeliverFeeDes;
	private String suiyigouProductNameHint;
	private String suiyigouPurchaseAddressHint;
	private String suiyigouTipMessage;
	private String suiyigouSubTitleIconUrl;
	private String suiyigouSubTitle;
	private String suiyigouPriceDesc;
	/**
	 * A primitive, unlike the other fees, so it can never be null. An unset value and a real zero
	 * both read as 0.0, and passing a null Double to the setter throws NullPointerException on
	 * unboxing.
	 */
	private double suiyigouJiajiFee;
	private String suiyigouJiajiFeeDesc;
	private List<CsNotice> suiyigouNotices;
	private CsNotice suiyigouMenu;
	private List<CsExtraDeliverTime> suiyigouExtraDeliverTime;
	private String daisongHintText;
	private String daisongProtoclUrl;
	private String delayPaymentTip;
	private String rechargeTip;
	private String rechargeBtnText;
	private String rechargeLinkUrl;
	/**
	 * Like bonusDeductionFee, a deduction stored as given. This class never subtracts it from any
	 * fee, so fees and deductions read back unchanged.
	 */
	private Double privilegeCardDeductionFee;
	private String privilegeCardDeductionTip;
	private Double maxPurchaseDistance;
	private Double merchantLatitude;
	private Double merchantLongitude;
	/**
	 * Each list element is a separate map from String to Double. This class fixes no key names, so
	 * writers and readers must agree on them, and the list and its maps are shared by reference.
	 */
	private List<Map<String, Double>> priceList;// 价格和距离
	private Double paiduiAttributeBasePrice;
	private String paiduiAttribute;
	private String paiduiFeeNotice;
	private String attrTips;
	private String startReserveTime;
	/**
	 * Holds a whole CsOrder object by reference rather than an id, so changes made to that order
	 * after setting it show through this response.
	 */
	private CsOrder watingPayProductMoneyOrder;// 待支付订单
	private Double bonusDeductionFee;// 红包抵扣
	private String bonusDeductionTip; // 红包抵扣说明
	private Double bonusReward; // 订单红包奖励
	private String wnptServiceFeeDesc;// 万能跑腿代买服务费说明
	private List<String> wnptSubtags;// 万能跑腿标签列表
	
	
	
	public String getWnptServiceFeeDesc() {
		return wnptServiceFeeDesc;
	}

	public void setWnptServiceFeeDesc(String wnptServiceFeeDesc) {
		this.wnptServiceFeeDesc = wnptServiceFeeDesc;
	}

	public Double getBonusReward() {
		return bonusReward;
	}

	public void setBonusReward(Double bonusReward) {
		this.bonusReward = bonusReward;
	}

	/**
	 * A get prefix on a Boolean wrapper makes JavaBeans-style introspection name the property
	 * isDefaultSelectedVip, not defaultSelectedVip, so serialized output uses that key. The same
	 * applies to isDiscussPrice.
	 */
	public void setIsDefaultSelectedVip(Boolean isDefaultSelectedVip) {
		this.isDefaultSelectedVip = isDefaultSelectedVip;
	}
	
	public Boolean getIsDefaultSelectedVip() {
		return isDefaultSelectedVip;
	}
	

	/**
	 * @param vipOriginPrice the vipOriginPrice to set
	 */
	public void setVipOriginPrice(Double vipOriginPrice) {
		// Stores the value as given, null included, without comparing it to vipPrice.
		this.vipOriginPrice = vipOriginPrice;
	}

	/**
	 * @return the vipOriginPrice
	 */
	public Double getVipOriginPrice() {
		return vipOriginPrice;
	}

	/**
	 * @param originDeliverFee the originDeliverFee to set
	 */
	public void setOriginDeliverFee(Double originDeliverFee) {
		this.originDeliverFee = originDeliverFee;
	}

	/**
	 * @return the originDeliverFee
	 */
	public Double getOriginDeliverFee() {
		return originDeliverFee;
	}


	/**
	 * @return the vipDeductionDesc
	 */
	public String getVipDeductionDesc() {
		return vipDeductionDesc;
	}

	/**
	 * @param vipDeductionDesc the vipDeductionDesc to set
	 */
	public void setVipDeductionDesc(String vipDeductionDesc) {
		this.vipDeductionDesc = vipDeductionDesc;
	}

	/**
	 * @return the vipTagUrl
	 */
	public String getVipTagUrl() {
		return vipTagUrl;
	}

	/**
	 * @param vipTagUrl the vipTagUrl to set
	 */
	public void setVipTagUrl(String vipTagUrl) {
		this.vipTagUrl = vipTagUrl;
	}

	/**
	 * @return the vipTitle
	 */
	public String getVipTitle() {
		return vipTitle;
	}

	/**
	 * @param vipTitle the vipTitle to set
	 */
	public void setVipTitle(String vipTitle) {
		this.vipTitle = vipTitle;
	}

	/**
	 * @return the vipDesc
	 */
	public String getVipDesc() {
		return vipDesc;
	}

	/**
	 * @param vipDesc the vipDesc to set
	 */
	public void setVipDesc(String vipDesc) {
		this.vipDesc = vipDesc;
	}

	/**
	 * @return the vipPrice
	 */
	public Double getVipPrice() {
		return vipPrice;
	}

	/**
	 * @param vipPrice the vipPrice to set
	 */
	public void setVipPrice(Double vipPrice) {
		this.vipPrice = vipPrice;
	}
	
	/**
	 * 
	 * @return the privilegeCardDeductionTip
	 */
	public String getPrivilegeCardDeductionTip() {
		return privilegeCardDeductionTip;
	}

	/**
	 * 
	 * @param privilegeCardDeductionTip the privilegeCardDeductionTip to set
	 */
	public void setPrivilegeCardDeductionTip(String privilegeCardDeductionTip) {
		this.privilegeCardDeductionTip = privilegeCardDeductionTip;
	}
	
	/**
	 * @return the privilegeCardDeductionFee
	 */
	public Double getPrivilegeCardDeductionFee() {
		return privilegeCardDeductionFee;
	}

	/**
	 * @param privilegeCardDeductionFee the privilegeCardDeductionFee to set
	 */
	public void setPrivilegeCardDeductionFee(Double privilegeCardDeductionFee) {
		this.privilegeCardDeductionFee = privilegeCardDeductionFee;
	}
	
	/**
	 * 
	 * @return the bonusDeductionTip
	 */
	public String getBonusDeductionTip() {
		return bonusDeductionTip;
	}

	/**
	 * 
	 * @param bonusDeductionTip the bonusDeductionTip to set
	 */
	public void setBonusDeductionTip(String bonusDeductionTip) {
		this.bonusDeductionTip = bonusDeductionTip;
	}
	
	/**
	 * @return the bonusDeductionFee
	 */
	public Double getBonusDeductionFee() {
		return bonusDeductionFee;
	}

	/**
	 * @param bonusDeductionFee the bonusDeductionFee to set
	 */
	public void setBonusDeductionFee(Double bonusDeductionFee) {
		this.bonusDeductionFee = bonusDeductionFee;
	}

	/**
	 * Kept as a raw String with no time parsing or range check here, so format errors surface only
	 * where the value is read.
	 */
	public void setStartReserveTime(String startReserveTime) {
        this.startReserveTime = startReserveTime;
    }

    public String getStartReserveTime() {
        return startReserveTime;
    }

    public void setAttrTips(String attrTips) {
        this.attrTips = attrTips;
    }

    public String getAttrTips() {
        return attrTips;
    }

    /**
     * Replaces only the reference. merchantId, merchantLatitude and merchantLongitude are not
     * updated from it.
     */
    public void setMerchant(CsMerchant merchant) {
        this.merchant = merchant;
    }

    public CsMerchant getMerchant() {
        return merchant;
    }

    public void setPaiduiAttributeBasePrice(Double paiduiAttributeBasePrice) {
        this.paiduiAttributeBasePrice = paiduiAttributeBasePrice;
    }

    public Double getPaiduiAttributeBasePrice() {
        return paiduiAttributeBasePrice;
    }

    public void setPaiduiAttribute(String paiduiAttribute) {
        this.paiduiAttribute = paiduiAttribute;
    }

    public String getPaiduiAttribute() {
        return paiduiAttribute;
    }

    public void setPaiduiFeeNotice(String paiduiFeeNotice) {
        this.paiduiFeeNotice = paiduiFeeNotice;
    }

    public String getPaiduiFeeNotice() {
        return paiduiFeeNotice;
    }

    public void setDeliverTimeList(List<CsPointVO> deliverTimeList) {
        this.deliverTimeList = deliverTimeList;
    }

    public List<CsPointVO> getDeliverTimeList() {
        return deliverTimeList;
    }

    public void setServiceTags(List<CsServiceTag> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public List<CsServiceTag> getServiceTags() {
        return serviceTags;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Integer getPaiduiSetDuration() {
        return paiduiSetDuration;
    }

    public void setPaiduiSetDuration(Integer paiduiSetDuration) {
        this.paiduiSetDuration = paiduiSetDuration;
    }

    /**
     * Returns the boxed Integer, so null stays possible, and unboxing it into an int without a
     * check throws NullPointerException.
     */
    public Integer getPackageDeduction() {
        return packageDeduction;
    }

    public void setPackageDeduction(Integer packageDeduction) {
        this.packageDeduction = packageDeduction;
    }

    public Double getDeliverTimeFee() {
        return deliverTimeFee;
    }

    public void setDeliverTimeFee(Double deliverTimeFee) {
        this.deliverTimeFee = deliverTimeFee;
    }

    public Double getDeliverDistanceFee() {
        return deliverDistanceFee;
    }

    public void setDeliverDistanceFee(Double deliverDistanceFee) {
        this.deliverDistanceFee = deliverDistanceFee;
    }

    public void setServiceFeeName(String serviceFeeName) {
        this.serviceFeeName = serviceFeeName;
    }

    public String getServiceFeeName() {
        return serviceFeeName;
    }

    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    public void setDeliverInsuranceFee(Double deliverInsuranceFee) {
        this.deliverInsuranceFee = deliverInsuranceFee;
    }

    public Double getDeliverInsuranceFee() {
        return deliverInsuranceFee;
    }

    public void setDeliverInsuranceProtocol(String deliverInsuranceProtocol) {
        this.deliverInsuranceProtocol = deliverInsuranceProtocol;
    }

    public String getDeliverInsuranceProtocol() {
        return deliverInsuranceProtocol;
    }

    public void setPaotuiHintText(String paotuiHintText) {
        this.paotuiHintText = paotuiHintText;
    }

    public String getPaotuiHintText() {
        return paotuiHintText;
    }

    public void setPaotuiBtnTip(String paotuiBtnTip) {
        this.paotuiBtnTip = paotuiBtnTip;
    }

    public String getPaotuiBtnTip() {
        return paotuiBtnTip;
    }

    public void setPaotuiFeeRange(String paotuiFeeRange) {
        this.paotuiFeeRange = paotuiFeeRange;
    }

    public String getPaotuiFeeRange() {
        return paotuiFeeRange;
    }

    public void setPaotuiServiceFeeNotice(String paotuiServiceFeeNotice) {
        this.paotuiServiceFeeNotice = paotuiServiceFeeNotice;
    }

    public String getPaotuiServiceFeeNotice() {
        return paotuiServiceFeeNotice;
    }

    public void setIsDiscussPrice(Boolean isDiscussPrice) {
        this.isDiscussPrice = isDiscussPrice;
    }

    public Boolean getIsDiscussPrice() {
        return isDiscussPrice;
    }

    public void setDiscussPriceTitle(String discussPriceTitle) {
        this.discussPriceTitle = discussPriceTitle;
    }

    public String getDiscussPriceTitle() {
        return discussPriceTitle;
    }

    public void setDiscussPriceTip(String discussPriceTip) {
        this.discussPriceTip = discussPriceTip;
    }

    public String getDiscussPriceTip() {
        return discussPriceTip;
    }

    public void setSuiyigouProtocolUrl(String suiyigouProtocolUrl) {
        this.suiyigouProtocolUrl = suiyigouProtocolUrl;
    }

    public String getSuiyigouProtocolUrl() {
        return suiyigouProtocolUrl;
    }

	/**
	 * @param maxPurchaseDistance the maxPurchaseDistance to set
	 */
	public void setMaxPurchaseDistance(Double maxPurchaseDistance) {
		// No check against distance or deliverDistance happens when this limit is set, so any
		// comparison is left to the reader.
		this.maxPurchaseDistance = maxPurchaseDistance;
	}

	/**
	 * @return the maxPurchaseDistance
	 */
	public Double getMaxPurchaseDistance() {
		return maxPurchaseDistance;
	}

    /**
     * Latitude and longitude have separate setters, so a caller must set both. Setting only one
     * leaves the other null or stale.
     */
    public void setMerchantLatitude(Double merchantLatitude) {
        this.merchantLatitude = merchantLatitude;
    }

    public Double getMerchantLatitude() {
        return merchantLatitude;
    }

    public void setMerchantLongitude(Double merchantLongitude) {
        this.merchantLongitude = merchantLongitude;
    }

    public Double getMerchantLongitude() {
        return merchantLongitude;
    }
	

	/**
	 * @param watingPayProductMoneyOrder the watingPayProductMoneyOrder to set
	 */
	public void setWatingPayProductMoneyOrder(CsOrder watingPayProductMoneyOrder) {
		this.watingPayProductMoneyOrder = watingPayProductMoneyOrder;
	}

	/**
	 * @return the watingPayProductMoneyOrder
	 */
	public CsOrder getWatingPayProductMoneyOrder() {
		return watingPayProductMoneyOrder;
	}

	public String getDialogTiptilte() {
		return dialogTiptilte;
	}

	public void setDialogTiptilte(String dialogTiptilte) {
		this.dialogTiptilte = dialogTiptilte;
	}

	public String getDialogTipTipMessage() {
		return dialogTipTipMessage;
	}

	public void setDialogTipTipMessage(String dialogTipTipMessage) {
		this.dialogTipTipMessage = dialogTipTipMessage;
	}

	/**
	 * Returns the stored list itself, so adding or removing buttons through it changes this
	 * response.
	 */
	public ArrayList<CsActionButton> getDialogActionButtons() {
		return dialogActionButtons;
	}

	public void setDialogActionButtons(ArrayList<CsActionButton> dialogActionButtons) {
		this.dialogActionButtons = dialogActionButtons;
	}


	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}

	public String getTipMessage() {
		return tipMessage;
	}

	public void setDaisongProtoclUrl(String daisongProtoclUrl) {
		this.daisongProtoclUrl = daisongProtoclUrl;
	}

	public String getDaisongProtoclUrl() {
		return daisongProtoclUrl;
	}

	public void setRemarkHintText(String remarkHintText) {
		this.remarkHintText = remarkHintText;
	}

	public String getRemarkHintText() {
		return remarkHintText;
	}

	public void setRechargeLinkUrl(String rechargeLinkUrl) {
		this.rechargeLinkUrl = rechargeLinkUrl;
	}

	public String getRechargeLinkUrl() {
		return rechargeLinkUrl;
	}

	public void setRechargeBtnText(String rechargeBtnText) {
		this.rechargeBtnText = rechargeBtnText;
	}

	public String getRechargeBtnText() {
		return rechargeBtnText;
	}

	public void setRechargeTip(String rechargeTip) {
		this.rechargeTip = rechargeTip;
	}

	public String getRechargeTip() {
		return rechargeTip;
	}

	public void setDelayPaymentTip(String delayPaymentTip) {
		this.delayPaymentTip = delayPaymentTip;
	}

	public String getDelayPaymentTip() {
		return delayPaymentTip;
	}

	public void setDelayPaymentEnable(Boolean delayPaymentEnable) {
		this.delayPaymentEnable = delayPaymentEnable;
	}

	public Boolean getDelayPaymentEnable() {
		return delayPaymentEnable;
	}

	public void setDaisongHintText(String daisongHintText) {
		this.daisongHintText = daisongHintText;
	}

	public String getDaisongHintText() {
		return daisongHintText;
	}

	/**
	 * Stores the caller's list as is, so later changes to the list or to its maps show up here.
	 */
	public void setPriceList(List<Map<String, Double>> priceList) {
		this.priceList = priceList;
	}

	public List<Map<String, Double>> getPriceList() {
		return priceList;
	}

	public void setSuiyigouDeliverFeeDes(String suiyigouDeliverFeeDes) {
		this.suiyigouDeliverFeeDes = suiyigouDeliverFeeDes;
	}

	public String getSuiyigouDeliverFeeDes() {
		return suiyigouDeliverFeeDes;
	}

	public void setSuiyigouVoiceTip(String suiyigouVoiceTip) {
		this.suiyigouVoiceTip = suiyigouVoiceTip;
	}

	public String getSuiyigouVoiceTip() {
		return suiyigouVoiceTip;
	}

	public void setSuiyigouProductNameHint(String suiyigouProductNameHint) {
		this.suiyigouProductNameHint = suiyigouProductNameHint;
	}

	public String getSuiyigouProductNameHint() {
		return suiyigouProductNameHint;
	}

	public void setSuiyigouPurchaseAddressHint(String suiyigouPurchaseAddressHint) {
		this.suiyigouPurchaseAddressHint = suiyigouPurchaseAddressHint;
	}

	public String getSuiyigouPurchaseAddressHint() {
		return suiyigouPurchaseAddressHint;
	}

	public void setSuiyigouTipMessage(String suiyigouTipMessage) {
		this.suiyigouTipMessage = suiyigouTipMessage;
	}

	public String getSuiyigouTipMessage() {
		return suiyigouTipMessage;
	}

	public void setSuiyigouSubTitleIconUrl(String suiyigouSubTitleIconUrl) {
		this.suiyigouSubTitleIconUrl = suiyigouSubTitleIconUrl;
	}

	public String getSuiyigouSubTitleIconUrl() {
		return suiyigouSubTitleIconUrl;
	}

	public void setSuiyigouSubTitle(String suiyigouSubTitle) {
		this.suiyigouSubTitle = suiyigouSubTitle;
	}

	public String getSuiyigouSubTitle() {
		return suiyigouSubTitle;
	}

	public List<CsNotice> getSuiyigouNotices() {
		return suiyigouNotices;
	}

	public void setSuiyigouNotices(List<CsNotice> suiyigouNotices) {
		this.suiyigouNotices = suiyigouNotices;
	}

	public CsNotice getSuiyigouMenu() {
		return suiyigouMenu;
	}

	public void setSuiyigouMenu(CsNotice suiyigouMenu) {
		this.suiyigouMenu = suiyigouMenu;
	}

	public void setSuiyigouExtraDeliverTime(
			List<CsExtraDeliverTime> suiyigouExtraDeliverTime) {
		this.suiyigouExtraDeliverTime = suiyigouExtraDeliverTime;
	}

	public List<CsExtraDeliverTime> getSuiyigouExtraDeliverTime() {
		return suiyigouExtraDeliverTime;
	}

	public List<CsSuiyigouTag> getSuiyigouSubtags() {
		return suiyigouSubtags;
	}

	public void setSuiyigouSubtags(List<CsSuiyigouTag> suiyigouSubtags) {
		this.suiyigouSubtags = suiyigouSubtags;
	}

	public void setDaisongTags(List<String> daisongTags) {
		this.daisongTags = daisongTags;
	}

	public List<String> getDaisongTags() {
		return daisongTags;
	}

	public void setPremium(Double premium) {
		this.premium = premium;
	}

	public Double getPremium() {
		return premium;
	}
	
	/**
	 * A boxed Double, so null (not supplied) stays distinct from 0.0.
	 */
	public Double getDeliverMoney() {
		return deliverMoney;
	}
	public void setDeliverMoney(Double deliverMoney) {
		this.deliverMoney = deliverMoney;
	}
	public Integer getDeliverDistance() {
		return deliverDistance;
	}
	public void setDeliverDistance(Integer deliverDistance) {
		this.deliverDistance = deliverDistance;
	}
	public String getDeliverNote() {
		return deliverNote;
	}
	public void setDeliverNote(String deliverNote) {
		this.deliverNote = deliverNote;
	}
	public String getDeliverDate() {
		return deliverDate;
	}
	public void setDeliverDate(String deliverDate) {
		this.deliverDate = deliverDate;
	}
	public String getDeliverTimes() {
		return deliverTimes;
	}
	public void setDeliverTimes(String deliverTimes) {
		this.deliverTimes = deliverTimes;
	}
	public String getPayWays() {
		return payWays;
	}
	public void setPayWays(String payWays) {
		this.payWays = payWays;
	}
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public Integer getCredit() {
		return credit;
	}
	public void setCredit(Integer credit) {
		this.credit = credit;
	}
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public Double getDestLatitude() {
		return destLatitude;
	}
	/**
	 * As with the merchant coordinates, setting this does not touch destLongitude, so both must be
	 * set together.
	 */
	public void setDestLatitude(Double destLatitude) {
		this.destLatitude = destLatitude;
	}
	public Double getDestLongitude() {
		return destLongitude;
	}
	public void setDestLongitude(Double destLongitude) {
		this.destLongitude = destLongitude;
	}
	public List<CsCoupon> getCoupons() {
		return coupons;
	}
	public void setCoupons(List<CsCoupon> coupons) {
		this.coupons = coupons;
	}
	public String[] getDatePeriods() {
		return datePeriods;
	}
	public void setDatePeriods(String[] datePeriods) {
		this.datePeriods = datePeriods;
	}
	public String[] getTimePeriods() {
		return timePeriods;
	}
	public void setTimePeriods(String[] timePeriods) {
		this.timePeriods = timePeriods;
	}
	public List<String> getCommentOptions() {
		return commentOptions;
	}
	public void setCommentOptions(List<String> commentOptions) {
		this.commentOptions = commentOptions;
	}
	/**
	 * Returns the live map, so a caller that adds entries changes this response for every later
	 * reader.
	 */
	public Map<Long, Float> getActivityMoneys() {
		return activityMoneys;
	}
	public void setActivityMoneys(Map<Long, Float> activityMoneys) {
		this.activityMoneys = activityMoneys;
	}
	public Map<Long, CsProduct> getActivityProducts() {
		return activityProducts;
	}
	public void setActivityProducts(Map<Long, CsProduct> activityProducts) {
		this.activityProducts = activityProducts;
	}
	public Double getDeliverFeeRate() {
		return deliverFeeRate;
	}
	public void setDeliverFeeRate(Double deliverFeeRate) {
		this.deliverFeeRate = deliverFeeRate;
	}
	public String getDeliverFeeRateNote() {
		return deliverFeeRateNote;
	}
	public void setDeliverFeeRateNote(String deliverFeeRateNote) {
		this.deliverFeeRateNote = deliverFeeRateNote;
	}

	public List<String> getSuiyigouTags() {
		return suiyigouTags;
	}

	public void setSuiyigouTags(List<String> suiyigouTags) {
		this.suiyigouTags = suiyigouTags;
	}

	public String getSuiyigouPriceDesc() {
		return suiyigouPriceDesc;
	}

	public void setSuiyigouPriceDesc(String suiyigouPriceDesc) {
		this.suiyigouPriceDesc = suiyigouPriceDesc;
	}

	public double getSuiyigouJiajiFee() {
		return suiyigouJiajiFee;
	}

	public void setSuiyigouJiajiFee(double suiyigouJiajiFee) {
		this.suiyigouJiajiFee = suiyigouJiajiFee;
	}

	public String getSuiyigouJiajiFeeDesc() {
		return suiyigouJiajiFeeDesc;
	}

	public void setSuiyigouJiajiFeeDesc(String suiyigouJiajiFeeDesc) {
		this.suiyigouJiajiFeeDesc = suiyigouJiajiFeeDesc;
	}

	/**
	 * Returns the stored list by reference, like the other list getters, and does not turn null
	 * into an empty list or the reverse.
	 */
	public List<String> getWnptSubtags() {
		return wnptSubtags;
	}

	/**
	 * Stores the reference as given, so a null argument clears the list rather than being ignored.
	 */
	public void setWnptSubtags(List<String> wnptSubtags) {
		this.wnptSubtags = wnptSubtags;
	}
	
}
