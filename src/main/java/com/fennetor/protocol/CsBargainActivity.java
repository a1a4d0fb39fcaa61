/*
 * Holds one bargain or flash-sale activity entry as a plain mutable bean. Each private field is a
 * boxed value, an array, a list or a nested object, read and written through a matching getter and
 * setter. No accessor checks, defaults or derives anything. The byte constants give names to
 * status codes. Because the fields are Byte objects and the constants are primitive byte, each
 * comparison between them unboxes the field. Callers own all consistency between related fields,
 * such as prices, counts, times, and the id fields that sit beside their nested objects.
 */
package com.fennetor.protocol;

import java.util.Date;
import java.util.List;

/**
 * Every field starts as null rather than zero or false, because each one has a boxed or reference
 * type. Before doing arithmetic on prices or counts from a partly filled instance, test them for
 * null. Otherwise unboxing throws NullPointerException.
 */
public class CsBargainActivity {

    // 普通商品，砍一刀
    public static final byte STATUS_NOEMAL = 1;
    //已砍价
    public static final byte STATUS_HAS_CUT = 2;
    // 继续帮砍
    public static final byte STATUS_CONTINUE = 3;
    // 抢光了
    public static final byte STATUS_SOLD = 4;
    //  到底了
    public static final byte STATUS_MIN = 5;
    // 锁定中-多次请求时显示该状态
    public static final byte STATUS_LOCK = 6;
    // 活动等待中
    public static final byte STATUS_SECKILL_WAITING = 7;
    // 活动抢购中
    public static final byte STATUS_SECKILL_ING = 8;
    // 活动卖光了
    public static final byte STATUS_SECKILL_SOLDOUT = 9;
    // 活动等待支付
    public static final byte STATUS_SECKILL_WAITING_PAY = 10;

    // 活动也过期了
    public static final byte STATUS_EXPIRE = -1;

    // 0初始化到预约中，1为预约成功
    public static final byte STATUS_RESERVE_INIT = 0;
    /**
     * STATUS_RESERVE_SUCCESS has the same value, 1, as STATUS_NOEMAL, so a raw 1 only has a
     * meaning together with the field it came from. STATUS_RESERVE_INIT is the only code equal to
     * 0, and STATUS_EXPIRE is the only negative code.
     */
    public static final byte STATUS_RESERVE_SUCCESS = 1;

    // notice
    private String notice;
    // 买家头像
    private String buyPersonPhoto;
    // 买家名称
    private String buyPersonName;
    /**
     * This is a mutable java.util.Date. The getter returns, and the setter stores, that same
     * object, so changing it through either side also changes this instance. The same holds for
     * expireTime, createTime and dealTime.
     */
    private Date buyTime;
    // id
    private Integer id;
    // 商品名称
    private String name;
    // 商品描述
    private String description;
    // 当前价格
    private Double currentPrice;
    // 原价
    private Double originPrice;
    /**
     * productName is held apart from name, and coverImageUrl is held apart from thumbImageUrl. No
     * setter touches the other field of its pair, so the two values in a pair can differ.
     */
    private String productName;
    private String coverImageUrl;
    // 商户id
    private Long merchantId;
    // 商户logo
    private String thumbImageUrl;
    // 砍价过期时间
    private Date expireTime;
    // 浏览数
    private Integer browseCount;
    // 参与砍价人数
    private Integer joinCount;
    // 库存
    private Integer stock;
    // 商品id
    private Long productId;
    // 最低价(当前价格>=minPrice)
    private Double minPrice;
    // 商品库存
    private Integer leftCount;
    // 过期分钟数
    private Integer expireMinutes;
    // 最小时间(多少分钟砍1分钱)
    private Integer timeRateMinutes;
    /**
     * startTime and endTime are Long numbers, unlike the Date fields and the String openingTime.
     * This class fixes no unit or zone for them, so any conversion must match whatever code sets
     * them.
     */
    private Long startTime;
    private Long endTime;
    /**
     * A null reserveStatus makes an == test against a byte constant such as STATUS_RESERVE_SUCCESS
     * throw NullPointerException, because the Byte is unboxed first. Check for null before
     * comparing.
     */
    private Byte reserveStatus;
    private Double realPrice;// 活动实际价格
    private Double commission;// 活动佣金
    private String openingTime;
    private Integer salerId;

    private String linkUrl;

    private String shareTitle;

    /**
     * 已砍刀数，可砍刀数
     */
    private Integer hasCutNum;
    /**
     * leftCanCutNum is stored independently of hasCutNum. Nothing here keeps either value
     * non-negative or ties their sum to any total.
     */
    private Integer leftCanCutNum;
    /**
     * 0是普通砍一刀，1是云仓，2是老用户回归，3是新用户帮砍，4是1分钱秒秒杀
     */
    private Byte activityType;

    /**
     * status holds a STATUS_ code as a Byte object. It follows the same unboxing rule as
     * reserveStatus when compared with ==. Its setter accepts any byte, including values that have
     * no constant.
     */
    private Byte status;
    private String convertCode;

    // 活动id
    private Integer bargainActivityId;

    private Integer couponId;
    private Integer minCount;
    private Integer accountId;
    private Date createTime;
    private Date dealTime;
    /**
     * orderId, merchantId and productId are Long, while id, accountId, couponId and salerId are
     * Integer. Copying a value between the two groups needs an explicit widening or narrowing.
     */
    private Long orderId;
    private Integer soldNum;

    private String qrImageUrl;
    private String qrCode;
    // 无库存 VIP 秒杀 赠送逻辑特征
    private Byte type;
    private Byte flag;

    private String productAttribute;

    private Boolean needDeliverTime;

    private String useDesc;
    // 活动项目描述
    private String productDesc;

    /**
     * displayExposedCount is a String kept apart from the Integer exposedCount. Setting one never
     * updates the other, so a caller that changes the count must also set this text itself if the
     * two should agree.
     */
    private String displayExposedCount;

    private Boolean needAddress;
    // 标签，原创、爆款等
    private String tag;
    // 视频地址
    private String videoUrl;
    // 小程序看到的曝光次数
    private Integer exposedCount;
    /**
     * Like every price here, vipPrice is a nullable Double. Binary doubles cannot hold values such
     * as 0.01 exactly, so adding or subtracting several prices can leave tiny rounding
     * differences.
     */
    private Double vipPrice;

    // 分佣的佣金
    private Double secondCommission;
    // 砍价活动标记
    private String[] activityTags;
    // 下单时的物流单号
    private String expressNum;
    private String richContent;

    /**
     * baskOrderId and the baskOrder object are stored separately, and setting one neither sets nor
     * checks the other. The same holds for merchantId, merchant and merchantList.
     */
    private Integer baskOrderId;
    private CsBaskOrder baskOrder;
    private CsMerchant merchant;
    /**
     * The setter keeps the caller's list object itself and the getter hands that same object back.
     * Adding to or removing from it on either side therefore changes this instance. It stays null
     * until set.
     */
    private List<CsMerchant> merchantList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public Integer getBaskOrderId() {
        return baskOrderId;
    }

    public void setBaskOrderId(Integer baskOrderId) {
        this.baskOrderId = baskOrderId;
    }

    public Integer getExpireMinutes() {
        return expireMinutes;
    }

    public void setExpireMinutes(Integer expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public Double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(Double realPrice) {
        this.realPrice = realPrice;
    }

    public Double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(Double originPrice) {
        this.originPrice = originPrice;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    /**
     * Accepts any value, including null or a value above currentPrice. The relation noted on the
     * field is not checked here or in setCurrentPrice.
     */
    public void setMinPrice(Double minPrice) {
        this.minPrice = minPrice;
    }

    public Byte getStatus() {
        return status;
    }

    /**
     * Stores the Byte as given, with no check against the STATUS_ constants. Any byte value, or
     * null, is kept.
     */
    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Byte getFlag() {
        return flag;
    }

    public void setFlag(Byte flag) {
        this.flag = flag;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public String getConvertCode() {
        return convertCode;
    }

    public void setConvertCode(String convertCode) {
        this.convertCode = convertCode;
    }

    public Integer getTimeRateMinutes() {
        return timeRateMinutes;
    }

    public void setTimeRateMinutes(Integer timeRateMinutes) {
        this.timeRateMinutes = timeRateMinutes;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBargainActivityId() {
        return bargainActivityId;
    }

    public void setBargainActivityId(Integer bargainActivityId) {
        this.bargainActivityId = bargainActivityId;
    }

    public Double getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Accepts null and values below minPrice. Keeping currentPrice at or above minPrice is the
     * caller's job.
     */
    public void setCurrentPrice(Double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(Integer browseCount) {
        this.browseCount = browseCount;
    }

    public Integer getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(Integer joinCount) {
        this.joinCount = joinCount;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDealTime() {
        return dealTime;
    }

    public void setDealTime(Date dealTime) {
        this.dealTime = dealTime;
    }

    public CsBaskOrder getBaskOrder() {
        return baskOrder;
    }

    public void setBaskOrder(CsBaskOrder baskOrder) {
        this.baskOrder = baskOrder;
    }

    public CsMerchant getMerchant() {
        return merchant;
    }

    public void setMerchant(CsMerchant merchant) {
        this.merchant = merchant;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public Integer getHasCutNum() {
        return hasCutNum;
    }

    public void setHasCutNum(Integer hasCutNum) {
        this.hasCutNum = hasCutNum;
    }

    /**
     * Returns the stored value unchanged. It is not derived from hasCutNum, so the two can
     * disagree if only one is updated.
     */
    public Integer getLeftCanCutNum() {
        return leftCanCutNum;
    }

    public void setLeftCanCutNum(Integer leftCanCutNum) {
        this.leftCanCutNum = leftCanCutNum;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBuyPersonName() {
        return buyPersonName;
    }

    public void setBuyPersonName(String buyPersonName) {
        this.buyPersonName = buyPersonName;
    }

    public String getBuyPersonPhoto() {
        return buyPersonPhoto;
    }

    public void setBuyPersonPhoto(String buyPersonPhoto) {
        this.buyPersonPhoto = buyPersonPhoto;
    }

    public Date getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(Date buyTime) {
        this.buyTime = buyTime;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Byte getActivityType() {
        return activityType;
    }

    public void setActivityType(Byte activityType) {
        this.activityType = activityType;
    }

    public Byte getReserveStatus() {
        return reserveStatus;
    }

    public void setReserveStatus(Byte reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public Integer getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(Integer leftCount) {
        this.leftCount = leftCount;
    }

    public String getRichContent() {
        return richContent;
    }

    public void setRichContent(String richContent) {
        this.richContent = richContent;
    }

    public String getQrImageUrl() {
        return qrImageUrl;
    }

    public void setQrImageUrl(String qrImageUrl) {
        this.qrImageUrl = qrImageUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public Integer getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(Integer soldNum) {
        this.soldNum = soldNum;
    }

    public List<CsMerchant> getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(List<CsMerchant> merchantList) {
        this.merchantList = merchantList;
    }

    /**
     * Returns the stored array itself, not a copy. Writing to an element through the result
     * changes the tags held by this instance.
     */
    public String[] getActivityTags() {
        return activityTags;
    }

    public void setActivityTags(String[] activityTags) {
        this.activityTags = activityTags;
    }

    public Boolean getNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(Boolean needAddress) {
        this.needAddress = needAddress;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns null until setExposedCount is called. Unboxing it straight into an int throws
     * NullPointerException in that case.
     */
    public Integer getExposedCount() {
        return exposedCount;
    }

    public void setExposedCount(Integer exposedCount) {
        this.exposedCount = exposedCount;
    }

    public String getDisplayExposedCount() {
        return displayExposedCount;
    }

    public void setDisplayExposedCount(String displayExposedCount) {
        this.displayExposedCount = displayExposedCount;
    }

    public String getProductAttribute() {
        return productAttribute;
    }

    public void setProductAttribute(String productAttribute) {
        this.productAttribute = productAttribute;
    }

    public Integer getMinCount() {
        return minCount;
    }

    public void setMinCount(Integer minCount) {
        this.minCount = minCount;
    }

    public Boolean getNeedDeliverTime() {
        return needDeliverTime;
    }

    public void setNeedDeliverTime(Boolean needDeliverTime) {
        this.needDeliverTime = needDeliverTime;
    }

    public Double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(Double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public Double getSecondCommission() {
        return secondCommission;
    }

    public void setSecondCommission(Double secondCommission) {
        this.secondCommission = secondCommission;
    }

    /**
     * Returns the Integer owner id, while getMerchantId returns a Long. Code mapping one kind of
     * id to the other must convert explicitly.
     */
    public Integer getSalerId() {
        return salerId;
    }

    public void setSalerId(Integer salerId) {
        this.salerId = salerId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Stores the string as given, with no format check. Null and empty values are kept unchanged.
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

}
