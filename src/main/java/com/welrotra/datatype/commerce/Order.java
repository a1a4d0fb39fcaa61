/*
 * Holds one delivery order as a serializable set of fields, filled by setters and read by getters,
 * plus byte code constants for payment method, status, dispatch mode, order type and subtype. A
 * few methods derive values from that state. getTotalPrice sums the orderItems list,
 * getRealOrderMoney builds on it with fees, coupon, tip and activity money, and
 * getRealOrderMoneyWithVipPrice adds further charges and deductions on top. getPayDescription and
 * getSubject turn the type code and item lists into short text, and isPaiDuiOrder classifies the
 * type code. equals and hashCode rest only on createTime, so set that field before comparing
 * orders or putting them in hash-based collections.
 */
package com.welrotra.datatype.commerce;

import com.fennetor.protocol.OrderBill;
import com.welrotra.datatype.Banner;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.Employee;
import com.welrotra.datatype.ProductAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class implements Serializable, every object held in a non-transient field must
 * itself be serializable when the order is written, or writeObject throws
 * NotSerializableException. That applies to the lists, DeliverUser, Employee, ProductAddress,
 * Banner, OrderBill and ActionButton values as well as to this class.
 */
public class Order implements Serializable {
    /**
     * Keeping the UID fixed lets a stream written before a field was added still be read. Field
     * initializers do not run during deserialization, so a field absent from that stream comes
     * back as null, false or 0. It does not take its declared default, such as STATUS_WAITING, an
     * empty list or true.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Payment method codes for payWay. The values have gaps: no constant uses 4, 6 or 8. Nothing
     * in this class turns a payWay code into text.
     */
    public static final byte PAY_WITHOUT_MONEY = 3;
    public static final byte PAY_OFFLINE = 0;
    public static final byte PAY_WEIXIN = 2;
    public static final byte PAY_ALI = 1;
    public static final byte PAY_CMB = 5;//招商银行
    public static final byte PAY_UNION = 7;//银联
    public static final byte PAY_ANDROID_HUAWEI = 9;
    public static final byte PAY_ANDROID_XIAOMI = 10;
    public static final byte PAY_ANDROID_SANXING = 11;
    public static final byte PAY_ANDROID_MEIZU = 12;


    /**
     * Status codes for the status field. Real statuses run from -1 to 5, while STATUS_ALL sits far
     * outside that range at -100. setStatus stores any Byte, so no transition between these codes
     * is checked here.
     */
    public static final byte STATUS_PROCESSING = 1;//undone
    public static final byte STATUS_DONE = 2;
    public static final byte STATUS_WAITING = 0;
    public static final byte STATUS_CANCELED = -1;
    public static final byte STATUS_WAITING_PAY = 3;//顾客下了订单未付费
    public static final byte STATUS_ALL = -100;//所有订单，只是用来显示使用
    public static final byte STATUS_ACCEPTED = 4;//用户已接单，但还未取货
    public static final byte STATUS_PICKUPED = 5;

    /**
     * Dispatch mode codes for deliverType, which starts as null rather than as any of these
     * values.
     */
    public static final byte DELIVER_TYPE_QIANGDAN = 1;//抢单
    public static final byte DELIVER_TYPE_PAIDAN = 2;//自动派单
    public static final byte DELIVER_TYPE_3RD_PARTY = 4;//第三方配送

    public static final byte DEST_PAYWAY_YES = 1;//第三方配送做代付款
    public static final byte DEST_PAYWAY_NO = 2;

    /**
     * Order type codes held in type. Codes 1, 2 and 3 each select a branch in getPayDescription
     * and getSubject. Codes 5, 6 and 7 match no branch, so getPayDescription returns an empty
     * string for them, and so does getSubject. Every negative code falls into getSubject's
     * tag-or-fallback branch.
     */
    public static final byte TYPE_DAIGOU = 1;
    public static final byte TYPE_DAISONG = 2;
    public static final byte TYPE_SUIYIGOU = 3;
    public static final byte TYPE_BENBEN_PINDAN = 5;
    public static final byte TYPE_EXPRESS = 6;
    public static final byte TYPE_PACKAGE = 7;//快递(代取)
    /**
     * Every type code must fit in a signed byte, -128 to 127, because the constants and the type
     * field are bytes. This one, -121, is near the lower limit.
     */
    public static final byte TYPE_NEW_PAOTUI = -121;
    /**
     * TYPE_CANGUAN_ZHANZUO, TYPE_YIYUAN_GUAHAO and TYPE_WANNENG_PAIDUI are the three codes
     * isPaiDuiOrder accepts. TYPE_NEW_PAOTUI and TYPE_DANGRIDA are also negative but are not among
     * them.
     */
    public static final byte TYPE_CANGUAN_ZHANZUO = -2;
    public static final byte TYPE_DANGRIDA = -19;//当日达
    public static final byte TYPE_YIYUAN_GUAHAO = -6;
    public static final byte TYPE_WANNENG_PAIDUI = -1;

    /**
     * Subtype codes are only declared in this class; no method here reads them.
     */
    public static final byte SUBTYPE_TONGCHENGQUSONG = 5;//同城取送
    public static final byte SUBTYPE_DAIQU = 3;
    public static final byte SUBTYPE_DAISONG = 4;
    public static final byte SUBTYPE_FLOWERQUSONG = 6;//鲜花
    public static final byte SUBTYPE_PHOTO = 7;
    public static final byte SUBTYPE_QUICK_PHOTO = 8;
    public static final byte SUBTYPE_MEITUAN = 9;

    private Integer customerAccountId = null;
    private String curStatusDes;
    private Long id = null;
    private Long customerId = null;
    private String customerName = null;
    private String customerAddress = null;
    private String customerPhone = null;
    private DeliverUser deliverUser = null;
    private String deliverName = null;

    /**
     * createTime is the only input to equals and hashCode. If it changes while the order is a
     * HashSet element or a HashMap key, the order sits in the wrong bucket and lookups and
     * removals miss it.
     */
    private Long createTime = null;
    //已提交给商户的时间，快递代取单会到商家获取物品后，才提交
    private Long submitTime = null;
    private Long acceptTime = null;
    private Long cancelTime = null;
    private Long endTime = null;
    private Long pickupTime = null;//取货时间
    /**
     * A newly constructed order starts in STATUS_WAITING, so getStatus returns 0 until setStatus
     * is called. A deserialized order whose stream lacked this field reads null instead.
     */
    private Byte status = STATUS_WAITING;
    //抢单或者派单
    private Byte deliverType = null;
    private String linkUrl;

    /**
     * The list starts empty and mutable. getOrderItems returns this same list object, so callers
     * that add or remove through it change the order directly. setOrderItems replaces the
     * reference and accepts null; after that, getItemCount, getPayDescription for TYPE_DAIGOU and
     * getTotalPackageMoney would throw on the null list, though getTotalPrice returns 0.
     */
    private List<OrderItem> orderItems = new ArrayList<OrderItem>();

    /**
     * 快递代取单物品明细
     */
    private List<DaisongOrderItem> daisongOrderItems = new ArrayList<DaisongOrderItem>();
    /**
     * 随意购订单明细
     */
    private List<SuiyigouOrderItem> suiyigouOrderItems = new ArrayList<SuiyigouOrderItem>();
    private Double deliverDistance = null;
    /**
     * getRealOrderMoney unboxes this value with no null fallback. It must therefore be set before
     * that method or getRealOrderMoneyWithVipPrice runs, or they throw NullPointerException.
     */
    private Double deliverFee = null;
    private Double deliverInsuranceFee;//配送保险费用
    /**
     * deliverFeeOffset is separate from offsetMoney, and getRealOrderMoney reads only offsetMoney.
     */
    private Double deliverFeeOffset = null;

    private Double deliverFeeAllowance = null;//配送费补贴
    private Float reward = null;
    private String feeNote = null;
    private String comment = null;

    private String priceDesc = "";
    private String code = null;
    private String cancelCode = null;

    private Double latitude = null;
    private Double longitude = null;

    private Byte payWay = null;
    //订单号
    private String orderNumber = null;
    /**
     * A primitive boolean, so an unset or missing value reads false rather than null. Its accessor
     * is isHasPaid rather than getHasPaid.
     */
    private boolean hasPaid = false;
    private String deliverTime = null;

    private Byte quality = null;
    private String qualityComment = null;
    private Long qualityCommentTime = null;
    /**
     * getRealOrderMoney subtracts offsetMoney after unboxing it without a null check, so it has
     * the same non-null precondition as deliverFee.
     */
    private Double offsetMoney = null;
    private String description = null;

    private Double deliverMoney = null;
    private Long deliverId = null;
    /**
     * setType accepts null. getPayDescription and getSubject compare type with == against byte
     * constants, which unboxes it, so a null type makes them throw NullPointerException.
     * isPaiDuiOrder checks for null first. addOrderItem overwrites this field with TYPE_DAIGOU.
     */
    private Byte type = null;

    //代付款标志,1-第三方代付款，2-不需要代付款
    private Byte destPayway = null;
    private Integer accountCouponId = null;
    /**
     * getRealOrderMoney treats a null couponMoney as 0, so an order without a coupon needs no
     * explicit zero here.
     */
    private Double couponMoney = null;

    /**
     * getRealOrderMoney adds tipFee and treats null as 0.
     */
    private Double tipFee = null;
    //偏远费
    private Double extraDeliverMoney = null;

    private String photoUrl = null;
    private String customerHxId = null;
    private Integer linmi = null;
    private String rewardTime = null;
    private String extraMoneyDesc = null;
    private String customerPhoto = null;
    /**
     * For any negative type, getSubject returns tag when it is non-null and non-empty, and a fixed
     * fallback label otherwise.
     */
    private String tag = null;
    private String deliverPhoto = null;
    private String deliverPhone = null;
    /**
     * getRealOrderMoneyWithVipPrice adds vipPrice to the result of getRealOrderMoney. A null value
     * adds nothing.
     */
    private Double vipPrice;

    /**
     * activityMoney has package access, so classes in this package can assign it without going
     * through setActivityMoney. It is a Float and is widened to double when subtracted. For
     * example, 0.1f becomes 0.10000000149011612, so totals that include it can carry such small
     * tails.
     */
    Float activityMoney = null;

    private Double timeReward = null;
    private Double photoReward = null;
    private Double haopingReward = null;
    private Double miscReward = null;

    //预期可获得奖励
    private Double expectTimeReward = null;
    private Double expectPhotoReward = null;
    private Double expectHaopingReward = null;

    //预期偏远费以及说明
    private Double limitErtraMoney = null;
    private String limitErtraDesc = null;

    //外卖/随意购提交订单需要提供取货码flag
    private boolean isNeedSendCode = false;

    //是否分享晒单
    private boolean enableBaskOrder = false;
    //分享晒单Id
    private Integer baskOrderId = null;
    //晒单链接
    private String orderLink = null;

    //轮播图
    private List<Banner> banners = null;
    //轮播图之外的分享图片
    private String shareImageUrl = null;

    //录音URL
    private String recordUrl = null;
    //录音时间秒
    private Integer recordSeconds = null;
    //当前活动信息
    private String extraData = null;

    /**
     * isUseAnonymousCall and isAnonymousCall are two independent fields with separate accessor
     * pairs. Setting one does not change the other.
     */
    private Boolean isUseAnonymousCall = null;//是否是匿名电话
    private Boolean isAnonymousCall = null;//是否是匿名电话

    /**
     * 代取所需要填写或者显示的取件码
     */
    private String pickupNotice = null;

    /*
     * 快递代取是否需要拍照
     * 默认为false
     */
    private Boolean isTakePhotoRequired = false;

    /**
     * 蜂鸟配置取货按钮提示
     */
    private String pickupBtnText = null;

    /**
     * 取消订单弹窗提示
     */
    private String cancelOrderTipText = null;

    /**
     * 取消订单弹窗提示
     */
    private String cancelOrderHintTipText = null;

    /**
     * 联系配送员
     */
    private String dialDeliverBtnText = null;

    private String extraText = null;

    /**
     * 咨询数目
     */
    private Integer consultNum = 0;

    private Boolean zhuanXiangAccepted = null;

    /**
     * 排队相关属性
     **/
    //是否已开始排队
    private Boolean isStartedPaidui = false;
    private String paiduiUrl;//排队H5的地址
    private Integer paiduiTimeLength;//排队时长

    /**
     * 订单维表信息
     **/
    private String extraTipMessage;//用户自己填写的小费备注
    /**
     * trackOrderEnable starts as true, as do callCustomerPhoneEnable and isShowArrivedMerchant.
     * Most other Boolean flags here start as false or null. A deserialized order whose stream
     * lacked one of these fields reads null for it.
     */
    private Boolean trackOrderEnable = true;//用户是否可以追踪订单
    private String doneOrderTipText = null;//已完成订单评价弹窗文案
    private Boolean userDoneEnable = false;//用户是否可确认完成订单
    private Employee employee;//商家信息
    private Boolean isGuanFang;//是否是官方订单
    private Boolean isVVIP;//是否是vvip
    private Boolean isNeedFinishPaidui;//是否需要结束排队

    private Boolean isDaojia = false;//是否是到家中订单
    private ProductAddress productAddress;//支持自定义商品地址
    private String productAddressTip;//商品运输地址来源
    private Long lastPhotoUploadTime;//用户最新一次上传照片的时间
    private String deliverDiscussPriceBtnText;
    private String customerDiscussPriceBtnText;//顾客提出的修改价格按钮文案

    private Double productPrice;//商品的价格
    private Double weight;//商品的重量
    private Boolean isPartner;//是否是合作方的订单
    private Integer bizSource;//外部的业务订单渠道
    private String city;//城市
    private String county;//区域
    private String customerPhotoUrl;
    private String rewardTimeTip;

    private String preDoneOrderTips = "";//快捷订单，完成订单前的tips
    private Boolean doneOrderWithoutCodeEnable = false;
    private Boolean discussPriceEnable = false;
    private String defaultAddOfferItemMessage;//顾客非自配送代下单，当配送员报价成功时，默认弹窗选中留言的文本
    private Boolean reviewDiscussPriceMessageEnable = false;//商家自行配送代下单新增按钮"更多留言"

    private String extraMoneyLink;//自行配送代下单新增额外费用H5

    private String deliveryTag;//配送服务标签

    private Boolean lordDispachEnable = false;//是否是老板手动派单而成
    private String shareBtnText;
    private String payExtraMoneyBtnText;//缴纳额外费用 按钮内容

    //闪购订单字段
    private Boolean mtptOrderType;//是否是美团单
    private String mtptShopUrl;//美团店铺H5链接
    private String mtptReceiptUrl;//美团订单H5链接

    private String acceptNotice; // 接单后的提醒文案
    private Boolean courierConfirmCancel; //订单的取消是否需要骑手确认

    private Boolean hasQrPay;//是否携带二维码,是否能扫码支付

    private Integer addPhotoGap;//用户再次上传图片的拍照时间间隔
    private Boolean contactDeliverEnable;//发短信按钮是否可用

    private String dianfuTag;//蜂鸟的店辅订单tag

    private Boolean listBtnEnable;//快捷订单是否可填入清单
    private Boolean isCustomerDeliverOrder;//C端是否已经标记为自配送代下单
    private Boolean arrivedMerchantEnable;//是否展示到店商户

    private Integer acceptOrderScore;//接单保护分
    private Long enableAcceptOrderTime; //允许接单时间
    private Long enableHandlePaotuiOrderTime; //允许配送时间

    private Integer maxPrice;
    /**
     * orderOfferItems starts as an empty mutable list, and getOrderOfferItems hands back that same
     * list object. orderOfferItemId, declared further down, is a separate field that no method
     * here ties to this list.
     */
    private List<OrderOfferItem> orderOfferItems = new ArrayList<OrderOfferItem>();//抢单的时候配送员报价的信息
    private String attrTag;
    private String merchantPhoneNumber;
    private Integer maxPickUpDistance;//取单范围
    private Integer maxArrivalPickUpLocationDistance;//到达取货点的最大距离

    private Boolean isNeedPickupCode;  //快递代取单是否需要填写取件码
    private Boolean isPickUpNeedQrCode;    //是否需要二维码

    private Double serviceMoney; //服务费
    private String serviceMoneyDesc; //服务费文案

    private Boolean hasPaidExtraMoney;  //快捷订单是否已经填写额外费用
    private Boolean residentDispachOrderEnable = false;

    private  Boolean isNotNeedTakePhoto; //是否不需要拍照
    private  String payWayDesc; //支付方式的展示文案
    private  Boolean isSupportOneKeyChangeOrderToDs; // fasttask订单是否支持一键转配送任务
    private  Byte source;
    private  Boolean isMerchantPhotoDaisong = false;  //是否是拍照代送
    private  Boolean needReminder = false;

    public String getCurStatusDes() {
        return curStatusDes;
    }

    public void setCurStatusDes(String curStatusDes) {
        this.curStatusDes = curStatusDes;
    }

    public void setLinkUrl(String url) {
        this.linkUrl = url;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public Integer getCustomerAccountId() {
        return customerAccountId;
    }

    public void setCustomerAccountId(Integer customerAccountId) {
        this.customerAccountId = customerAccountId;
    }

    /**
     * orderBills starts as null, unlike the item lists that start empty. Callers of getOrderBills
     * must therefore handle null.
     */
    private List<OrderBill> orderBills;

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

    public void setHasQrPay(Boolean hasQrPay) {
        this.hasQrPay = hasQrPay;
    }

    public Boolean getHasQrPay() {
        return hasQrPay;
    }

    public void setOrderBills(List<OrderBill> orderBills) {
        this.orderBills = orderBills;
    }

    public List<OrderBill> getOrderBills() {
        return orderBills;
    }

    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public Double getServiceFee() {
        return this.serviceFee;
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

    /**
     * privilegeCardDeductionFee, serviceFee and bonusDeductionFee are only used by
     * getRealOrderMoneyWithVipPrice. That method subtracts the two deduction fees and adds
     * serviceFee, skipping any that are null.
     */
    private String privilegeCardDeductionTip;//专享卡减免提示
    private Double privilegeCardDeductionFee;//专享卡减免金额
    private Double serviceFee;//顾客支付综合服务费

    private String bonusDeductionTip;//蜂行券优惠提示
    private Double bonusDeductionFee;//蜂行券优惠费用

    public void setIsPickUpNeedQrCode(Boolean isPickUpNeedQrCode) {
        this.isPickUpNeedQrCode = isPickUpNeedQrCode;
    }

    public Boolean getIsPickUpNeedQrCode() {
        return this.isPickUpNeedQrCode;
    }

    public void setIsVVIP(Boolean isVVIP) {
        this.isVVIP = isVVIP;
    }

    public Boolean getIsVVIP() {
        return this.isVVIP;
    }

    public void setIsGuanFang(Boolean isGuanFang) {
        this.isGuanFang = isGuanFang;
    }

    public Boolean getIsGuanFang() {
        return this.isGuanFang;
    }

    public void setIsNeedFinishPaidui(Boolean isNeedFinishPaidui) {
        this.isNeedFinishPaidui = isNeedFinishPaidui;
    }

    public Boolean getIsNeedFinishPaidui() {
        return this.isNeedFinishPaidui;
    }

    public void setServiceMoney(Double serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getServiceMoneyDesc() {
        return serviceMoneyDesc;
    }

    public Double getServiceMoney() {
        return this.serviceMoney;
    }

    public void setServiceMoneyDesc(String serviceMoneyDesc) {
        this.serviceMoneyDesc = serviceMoneyDesc;
    }

    public void setIsNeedPickupCode(Boolean isNeedPickupCode) {
        this.isNeedPickupCode = isNeedPickupCode;
    }

    public Boolean getIsNeedPickupCode() {
        return this.isNeedPickupCode;
    }

    public void setResidentDispachOrderEnable(Boolean residentDispachOrderEnable) {
        this.residentDispachOrderEnable = residentDispachOrderEnable;
    }

    public Boolean getResidentDispachOrderEnable() {
        return this.residentDispachOrderEnable;
    }

    public void setMerchantPhoneNumber(String merchantPhoneNumber) {
        this.merchantPhoneNumber = merchantPhoneNumber;
    }

    public String getMerchantPhoneNumber() {
        return this.merchantPhoneNumber;
    }


    public void setContactDeliverEnable(Boolean contactDeliverEnable) {
        this.contactDeliverEnable = contactDeliverEnable;
    }

    public Boolean getContactDeliverEnable() {
        return this.contactDeliverEnable;
    }

    public Integer getAddPhotoGap() {
        return addPhotoGap;
    }

    public void setAddPhotoGap(Integer addPhotoGap) {
        this.addPhotoGap = addPhotoGap;
    }

    public void setEnableHandlePaotuiOrderTime(Long enableHandlePaotuiOrderTime) {
        this.enableHandlePaotuiOrderTime = enableHandlePaotuiOrderTime;
    }

    public Long getEnableHandlePaotuiOrderTime() {
        return this.enableHandlePaotuiOrderTime;
    }

    public void setDeliverInsuranceFee(Double deliverInsuranceFee) {
        this.deliverInsuranceFee = deliverInsuranceFee;
    }


    public Double getDeliverInsuranceFee() {
        return this.deliverInsuranceFee;
    }

    public void setIsCustomerDeliverOrder(Boolean isCustomerDeliverOrder) {
        this.isCustomerDeliverOrder = isCustomerDeliverOrder;
    }

    public Boolean getIsCustomerDeliverOrder() {
        return this.isCustomerDeliverOrder;
    }

    public void setArrivedMerchantEnable(Boolean arrivedMerchantEnable) {
        this.arrivedMerchantEnable = arrivedMerchantEnable;
    }

    public Boolean getArrivedMerchantEnable() {
        return arrivedMerchantEnable;
    }

    public void setAcceptOrderScore(Integer acceptOrderScore) {
        this.acceptOrderScore = acceptOrderScore;
    }

    public Integer getAcceptOrderScore() {
        return this.acceptOrderScore;
    }

    public void setEnableAcceptOrderTime(Long enableAcceptOrderTime) {
        this.enableAcceptOrderTime = enableAcceptOrderTime;
    }

    public Long getEnableAcceptOrderTime() {
        return this.enableAcceptOrderTime;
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

    public List<OrderOfferItem> getOrderOfferItems() {
        return orderOfferItems;
    }

    public void setOrderOfferItems(List<OrderOfferItem> orderOfferItems) {
        this.orderOfferItems = orderOfferItems;
    }

    public Integer getOrderOfferItemId() {
        return orderOfferItemId;
    }

    public void setOrderOfferItemId(Integer orderOfferItemId) {
        this.orderOfferItemId = orderOfferItemId;
    }

    private Integer orderOfferItemId;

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

    public void setPreDoneOrderTips(String tips) {
        this.preDoneOrderTips = tips;
    }

    public String getPreDoneOrderTips() {
        return preDoneOrderTips;
    }

    /**
     * getTakePhotoRequired/setTakePhotoRequired and getIsTakePhotoRequired/setIsTakePhotoRequired
     * all read and write the same isTakePhotoRequired field. This exposes two bean property names,
     * takePhotoRequired and isTakePhotoRequired, for one value.
     */
    public Boolean getTakePhotoRequired() {
        return isTakePhotoRequired;
    }

    public void setTakePhotoRequired(Boolean isTakePhotoRequired) {
        this.isTakePhotoRequired = isTakePhotoRequired;
    }

    public Boolean getDoneOrderWithoutCodeEnable() {
        return doneOrderWithoutCodeEnable;
    }

    public void setDoneOrderWithoutCodeEnable(Boolean doneOrderWithoutCodeEnable) {
        this.doneOrderWithoutCodeEnable = doneOrderWithoutCodeEnable;
    }

    /**
     * The getter and setter drop the "is" prefix from the field name, so the bean property is
     * merchantPhotoDaisong.
     */
    public Boolean getMerchantPhotoDaisong() {
        return isMerchantPhotoDaisong;
    }

    public void setMerchantPhotoDaisong(Boolean merchantPhotoDaisong) {
        isMerchantPhotoDaisong = merchantPhotoDaisong;
    }

    public void setLordDispachEnable(Boolean lordDispachEnable) {
        this.lordDispachEnable = lordDispachEnable;
    }

    public Boolean getLordDispachEnable() {
        return lordDispachEnable;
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

    public void setPickupBtnText(String pickupBtnText) {
        this.pickupBtnText = pickupBtnText;
    }

    public String getPickupBtnText() {
        return this.pickupBtnText;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setBaskOrderId(Integer baskOrderId) {
        this.baskOrderId = baskOrderId;
    }

    public Integer getBaskOrderId() {
        return baskOrderId;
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

    /**
     * Two orders count as equal only when this order's createTime is non-null and matches the
     * other order's createTime; id and orderNumber are ignored. A null argument or an argument of
     * any other type returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Order)) {
            return false;
        }
        Order order = (Order) obj;
        // Long.equals compares numeric values, so two separately boxed Longs holding 1000L match
        // here. A == test on them could fail outside the boxing cache range of -128 to 127. A null
        // createTime on the other order gives false because Long.equals(null) is false.
        if (this.createTime != null && this.createTime.equals(order.getCreateTime())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // This matches equals: orders that compare equal share a non-null createTime and so share
        // its hash. Every order with a null createTime hashes to 0, and none of them equals any
        // order.
        return createTime != null ? createTime.hashCode() : 0;
    }


    public Float getReward() {
        return this.reward;
    }

    public void setReward(Float reward) {
        this.reward = reward;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Each call sets type to TYPE_DAIGOU, so adding an item overrides any type set earlier, even
     * if the order was built as another type.
     */
    public void addOrderItem(OrderItem orderItem) {
        this.setType(Order.TYPE_DAIGOU);
        orderItems.add(orderItem);
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public List<DaisongOrderItem> getDaisongOrderItems() {
        return daisongOrderItems;
    }

    public void setDaisongOrderItems(List<DaisongOrderItem> daisongOrderItems) {
        this.daisongOrderItems = daisongOrderItems;
    }


    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    /**
     * This counts list entries, not quantities. Two items, one with count 3 and one with count 1,
     * give 2 here.
     */
    public int getItemCount() {
        return orderItems.size();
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

    public String getFeeNote() {
        return feeNote;
    }

    public void setFeeNote(String feeNote) {
        this.feeNote = feeNote;
    }

    /**
     * getTotalPrice sums price times count over orderItems and returns 0.0 when the list is null
     * or empty. For example, items priced 3.5 with count 2 and 1.0 with count 4 give 7.0 + 4.0 =
     * 11.0. The result is autoboxed to Double and is never null.
     */
    public Double getTotalPrice() {
        double totalPrice = 0;
        if (this.orderItems != null) {
            for (OrderItem item : this.orderItems) {
                totalPrice += item.getPrice() * item.getCount();
            }
        }
        return totalPrice;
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

    /**
     * getPayDescription builds payment text from the type. TYPE_DAISONG and TYPE_SUIYIGOU each get
     * a fixed label, and TYPE_DAIGOU gets a list built from its items. Every other type, negative
     * ones included, gets an empty string. type must be non-null, as noted on the field.
     */
    public String getPayDescription() {
        String description = "";
        if (type == Order.TYPE_DAISONG) {
            description = "邻趣代送";
        } else if (type == Order.TYPE_DAIGOU) {
            // orderItems must be non-null here, because the for-each loop throws
            // NullPointerException on a null list.
            for (OrderItem item : orderItems) {
                Product product = item.getProduct();
                if (product != null) {
                    // Each item with a product appends count, unit and name followed by a comma.
                    // The result keeps a trailing comma, and items whose product is null are
                    // skipped. Two items with counts 2 and 1 give "2<unit><name>,1<unit><name>,",
                    // and an empty list gives "".
                    description += item.getCount() + product.getUnit() + product.getName() + ",";
                }
            }
        } else if (type == Order.TYPE_SUIYIGOU) {
            description = "邻趣随意购";
        }
        return description;
    }

    /**
     * getSubject builds a short title from the type. TYPE_DAISONG uses the daisong item names,
     * TYPE_DAIGOU uses the product names, TYPE_SUIYIGOU gets a fixed label, and any negative type
     * uses tag or a fallback. Types 4 to 127 get an empty string. type must be non-null.
     */
    public String getSubject() {
        String description = "";
        if (type == Order.TYPE_DAISONG) {
            // Names are joined with no separator, so items named "A" and "B" give "AB". A null
            // product name would be appended as the text "null".
            for (DaisongOrderItem i : daisongOrderItems) {
                description += i.getProductName();
            }
        } else if (type == Order.TYPE_DAIGOU) {
            for (OrderItem item : orderItems) {
                Product product = item.getProduct();
                if (product != null) {
                    description += ";" + product.getName();
                }
                // The check runs after every item, so the leading separator is stripped once the
                // first product name lands. Products "A", then one with a null product, then "B"
                // trace as ";A" to "A", then unchanged, then "A;B". If the first product is null,
                // the output starts at the next name. replaceFirst takes a regex, but ";" has no
                // special meaning in one.
                if (description.startsWith(";")) {
                    description = description.replaceFirst(";", "");
                }
            }
        } else if (type == Order.TYPE_SUIYIGOU) {
            description = "随意购";
        } else if (type < 0) {
            if (tag != null && tag.length() > 0) {
                description = tag;
            } else {
                description = "跑腿";
            }
        }


        return description;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public boolean isHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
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

    public DeliverUser getDeliverUser() {
        return deliverUser;
    }

    public void setDeliverUser(DeliverUser deliverUser) {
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

    public List<SuiyigouOrderItem> getSuiyigouOrderItems() {
        return suiyigouOrderItems;
    }

    public void setSuiyigouOrderItems(List<SuiyigouOrderItem> suiyigouOrderItems) {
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

    /**
     * getRealOrderMoney computes the amount due as total price + deliverFee - offsetMoney - coupon
     * + tip - activity money. deliverFee and offsetMoney must be non-null, while coupon, tip and
     * activity money each fall back to 0 when null. No lower bound is applied, so the result can
     * be negative.
     */
    public double getRealOrderMoney() {
        // This local variable shadows the couponMoney field. Below this line, the name refers to
        // the null-safe double copy.
        double couponMoney = (this.couponMoney != null ? this.couponMoney.doubleValue() : 0);
        // Worked example: total 20.0, deliverFee 5.0, offsetMoney 2.0 and coupon 3.0 give 20.0 +
        // 5.0 - 2.0 - 3.0 = 20.0 at this point.
        double orderMoney = getTotalPrice() + deliverFee - offsetMoney - couponMoney;
        // 顾客支付时候，支付了小费

        orderMoney += (tipFee != null ? tipFee : 0);
        // An activityMoney of 1.5f then gives 19.5. 1.5f widens to double exactly; values such as
        // 0.1f do not.
        orderMoney -= (activityMoney == null ? 0f : activityMoney);
        return orderMoney;
    }


    /**
     * This adds vipPrice and serviceFee to getRealOrderMoney and subtracts the two deduction fees,
     * skipping each one that is null. Continuing 19.5: vipPrice 10.0, serviceFee 2.0, privilege
     * card deduction 4.0 and bonus deduction 1.0 give 19.5 + 10 + 2 - 4 - 1 = 26.5. It inherits
     * the non-null deliverFee and offsetMoney precondition, and nothing clamps the result at zero.
     */
    public double getRealOrderMoneyWithVipPrice() {
        double realOrderMoney = getRealOrderMoney();
        if (this.vipPrice != null) {
            realOrderMoney += this.vipPrice;
        }

        if (this.serviceFee != null) {
            realOrderMoney += this.serviceFee;
        }

        if (this.privilegeCardDeductionFee != null) {
            realOrderMoney -= this.privilegeCardDeductionFee;
        }

        if (this.bonusDeductionFee != null) {
            realOrderMoney -= this.bonusDeductionFee;
        }

        return realOrderMoney;
    }

    public Long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Long cancelTime) {
        this.cancelTime = cancelTime;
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
     * The accessors are named isNeedSendCode and setNeedSendCode, so bean tools see the property
     * as needSendCode rather than isNeedSendCode.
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


    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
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

    /**
     * This reads the same field as getTakePhotoRequired. A change through either setter is visible
     * through both getters.
     */
    public Boolean getIsTakePhotoRequired() {
        return this.isTakePhotoRequired;
    }

    public void setIsTakePhotoRequired(Boolean required) {
        this.isTakePhotoRequired = required;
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

    private String cancelCodeTitle;
    private String cancelCodeDesc;


    public Employee getEmployee() {
        return this.employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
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

    public ProductAddress getProductAddress() {
        return productAddress;
    }

    public void setProductAddress(ProductAddress productAddress) {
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

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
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

    private String merchantSnatchTag;
    private String customerVipLevelImageUrl;
    private String timeRewardInfo;

    private String voiceTip;//语音播报文字
    private String flagOrderImgUrl;//标红订单IMG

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

    private Boolean isPaidForProduct;//是否代付商品费用

    public Boolean getCallCustomerPhoneEnable() {
        return callCustomerPhoneEnable;
    }

    public void setCallCustomerPhoneEnable(Boolean callCustomerPhoneEnable) {
        this.callCustomerPhoneEnable = callCustomerPhoneEnable;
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

    /**
     * callCustomerPhoneEnable defaults to true, so a newly constructed order allows calling the
     * customer until it is set otherwise.
     */
    private Boolean callCustomerPhoneEnable = true;//拨打电话开关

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

    public ActionButton getPayRemindBtn() {
        return payRemindBtn;
    }

    public void setPayRemindBtn(ActionButton payRemindBtn) {
        this.payRemindBtn = payRemindBtn;
    }

    public ActionButton getReceiveMoneyBtn() {
        return receiveMoneyBtn;
    }

    public void setReceiveMoneyBtn(ActionButton receiveMoneyBtn) {
        this.receiveMoneyBtn = receiveMoneyBtn;
    }

    private String payOrderTip;
    private ActionButton payRemindBtn;
    private ActionButton receiveMoneyBtn;//收款按钮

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

    public Long getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    /**
     * isShowArrivedMerchant defaults to true. arrivedMerchantEnable, declared earlier, is a
     * separate field that starts as null.
     */
    private Boolean isShowArrivedMerchant = true;//是否显示到达商家
    private String arrivedMerchantTipTitle;
    private Long arrivedTime;//到达的时间
    private String arrivedMerchantTip;//骑手已到达商家提示
    private String arrivedMerchantBtnText;//骑手已到达商家 按钮文案
    /**
     * extraMoney is not read by getRealOrderMoney or getRealOrderMoneyWithVipPrice. The same holds
     * for extraDeliverMoney, serviceMoney and paiduiFee, so none of them changes either total.
     */
    private Double extraMoney;//额外费用

    public Boolean getIsAnonymousCall() {
        return isAnonymousCall;
    }

    public void setIsAnonymousCall(Boolean anonymousCall) {
        isAnonymousCall = anonymousCall;
    }

    private String displayOrderId;
    private String shareCoverImageUrl;

    public void setDisplayOrderId(String displayOrderId) {
        this.displayOrderId = displayOrderId;
    }

    public String getDisplayOrderId() {
        return displayOrderId;
    }

    public void setShareCoverImageUrl(String shareCoverImageUrl) {
        this.shareCoverImageUrl = shareCoverImageUrl;
    }

    public String getShareCoverImageUrl() {
        return shareCoverImageUrl;
    }

    /**
     * getTotalPackageMoney sums packageFee times count over orderItems. Items with a null product
     * or a null packageFee are skipped. For example, one item with fee 0.5 and count 4, one with a
     * null fee and one with a null product give 2.0. An empty list gives 0.0.
     */
    public double getTotalPackageMoney() {
        double totalPrice = 0;
        // This loop reads the list through getOrderItems, which must be non-null, or the for-each
        // throws NullPointerException.
        for (OrderItem item : this.getOrderItems()) {
            // The null check comes before unboxing, so an item without a product or without a
            // package fee adds nothing instead of throwing.
            if (item.getProduct() != null && item.getProduct().getPackageFee() != null) {
                double packageFee = item.getProduct().getPackageFee();
                totalPrice += packageFee * item.getCount();
            }
        }
        return totalPrice;
    }

    public Boolean getIsNotNeedTakePhoto() {
        return isNotNeedTakePhoto;
    }

    public void setIsNotNeedTakePhoto(Boolean notNeedTakePhoto) {
        isNotNeedTakePhoto = notNeedTakePhoto;
    }

    public void setSource(Byte source) {
        this.source = source;
    }

    public Byte getSource() {
        return source;
    }

    public Long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setNeedReminder(Boolean needReminder) {
        this.needReminder = needReminder;
    }

    public Boolean getNeedReminder() {
        return this.needReminder;
    }

    public Boolean getSupportOneKeyChangeOrderToDs() {
        return isSupportOneKeyChangeOrderToDs;
    }

    public void setSupportOneKeyChangeOrderToDs(Boolean supportOneKeyChangeOrderToDs) {
        this.isSupportOneKeyChangeOrderToDs = supportOneKeyChangeOrderToDs;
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

    /**
     * Unlike the other setters, this one returns this so calls can be chained, as does
     * setMaxArrivalPickUpLocationDistance. Tools that follow the java.beans rule that setters
     * return void may not treat it as a setter.
     */
    public Order setMaxPickUpDistance(Integer maxPickUpDistance) {
        this.maxPickUpDistance = maxPickUpDistance;
        return this;
    }

    public Integer getMaxArrivalPickUpLocationDistance() {
        return maxArrivalPickUpLocationDistance;
    }

    public Order setMaxArrivalPickUpLocationDistance(Integer maxArrivalPickUpLocationDistance) {
        this.maxArrivalPickUpLocationDistance = maxArrivalPickUpLocationDistance;
        return this;
    }

    /**
     * paiduiFee is stored only for reading back through its getter; no money calculation in this
     * class uses it.
     */
    private Double paiduiFee;//排队费用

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

    /**
     * Delegates to the static check with this order's type, so a null type gives false rather than
     * throwing.
     */
    public boolean isPaiDuiOrder() {
        return isPaiDuiOrder(this.type);
    }

    public static boolean isPaiDuiOrder(Byte type) {
        // The null test must come first, because each == against a byte constant unboxes type.
        // Only -1, -2 and -6 return true. For example, TYPE_NEW_PAOTUI (-121) and TYPE_DANGRIDA
        // (-19) are negative but return false.
        return type != null && (type == TYPE_WANNENG_PAIDUI || type == TYPE_CANGUAN_ZHANZUO || type == TYPE_YIYUAN_GUAHAO);
    }

    public boolean isMTPTOrder() {
        // A null mtptOrderType counts as false. The explicit null test prevents the unboxing in
        // the comparison from throwing.
        return mtptOrderType != null && mtptOrderType == true;
    }

}
