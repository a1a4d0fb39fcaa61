/*
 * Models a sellable product together with a copy of its merchant's details: prices, package fee,
 * attribute choices, stock, sale count, status and promotion codes, and the merchant's name,
 * address, phone, location, hours and delivery time. Every field is a nullable wrapper or String
 * with a plain getter and setter, so null stands for not set and no value is checked or derived.
 * The byte constants name the codes for availableStatus, promotionType and paywayType, along with
 * merchant promotion codes. clone gives a field-by-field copy whose setters leave the original
 * unchanged.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

import unnamed.ErrorLogger;

public class Product implements Serializable, Cloneable {
  /**
   * availableStatus codes are 0 to 2. Because availableStatus is a Byte, null is distinct from
   * AVAILABLE_STATUS_ACTIVE, and an == test against a constant unboxes it and throws
   * NullPointerException when null.
   */
  public static final byte AVAILABLE_STATUS_ACTIVE   = 0;
  public static final byte AVAILABLE_STATUS_INACTIVE = 1;
  public static final byte AVAILABLE_STATUS_SOLDOUT  = 2;
  public static final byte MERCHANT_PROMOTION_TYPE_DAZHE     = 0;
  /**
   * MERCHANT_PROMOTION_TYPE_NOT_DAZHE is -1, so a test for these codes cannot assume non-negative
   * values.
   */
  public static final byte MERCHANT_PROMOTION_TYPE_NOT_DAZHE = -1;

  public static final byte PROMOTION_TYPE_NONE          = 0;
  public static final byte PROMOTION_TYPE_FIRST_ORDER   = 1;
  public static final byte PROMOTION_TYPE_ONCE_EVERYDAY = 2;
  public static final byte PROMOTION_TYPE_UNLIMITTED = 3;

  /**
   * Payway codes start at 1, so a paywayType of 0 matches neither PAYWAY_TYPE_CASH nor
   * PAYWAY_TYPE_GROUPON.
   */
  public static final byte PAYWAY_TYPE_CASH    = 1;
  public static final byte PAYWAY_TYPE_GROUPON = 2;

  /**
   * serialVersionUID 1L must stay unchanged for previously serialized products to be read back.
   */
  private static final long serialVersionUID = 1L;
  private Long id = null;
  /**
   * price, originPrice, realOriginPrice, packageFee, attributePrice and unitPrice are separate
   * Doubles. Nothing here computes one from another, so each must be set on its own.
   */
  private Double price = null;
  private Double originPrice = null;
  private Double realOriginPrice = null;
  private Double packageFee = null;
  private String name = null;
  private String description = null;
  private String unit = null;
  private String photoUrl = null;
  private String largePhotoUrl = null;
  private Integer saleCount = null;
  private Long createTime = null;
  private Byte availableStatus = null;
  private Byte paywayType = null;
  private Byte promotionType = null;

  private String attribute = null;
  private Double attributePrice = null;
  /**
   * selectedAttribute is stored apart from attribute; no check ties the selected value to the
   * attribute text.
   */
  private String selectedAttribute = null;

  private Long merchantId = null;
  private String merchantName = null;
  private String merchantAddress = null;
  private String merchantPhone = null;
  private Double merchantLatitude = null;
  private Double merchantLongitude = null;
  private String merchantAvailableTime = null;
  /**
   * A Short, so delivery time values above 32767 cannot be held.
   */
  private Short merchantDeliverTime = null;
  private String merchantPhotoUrl = null;
  /**
   * merchantPlayPrice is an Integer, unlike the Double price fields, so fractional amounts cannot
   * be stored in it.
   */
  private Integer merchantPlayPrice = null;
  /**
   * stock is an Integer where null means not set, which differs from a stock of 0.
   */
  private Integer stock = null;
  private String tag = null;
  private String linkUrl = null;

  private Double unitPrice = null;
  public void setUnitPrice(Double unitPrice) {
    this.unitPrice = unitPrice;
  }

  public Double getUnitPrice() {
    return unitPrice;
  }

  public Integer getStock() {
    return stock;
  }

  public void setStock(Integer stock) {
    this.stock = stock;
  }

  public String getSelectedAttribute() {
    return selectedAttribute;
  }

  public void setSelectedAttribute(String selectedAttribute) {
    this.selectedAttribute = selectedAttribute;
  }

  public Double getAttributePrice() {
    return attributePrice;
  }

  public void setAttributePrice(Double attributePrice) {
    this.attributePrice = attributePrice;
  }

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
  public String getUnit() {
    return unit;
  }
  public void setUnit(String unit) {
    this.unit = unit;
  }
  public String getPhotoUrl() {
    return photoUrl;
  }
  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }

  public void setPrice(Double price) {
    this.price = price;
  }

  public Double getPrice() {
    return price;
  }

  public Integer getSaleCount() {
    return saleCount;
  }

  public void setSaleCount(Integer saleCount) {
    this.saleCount = saleCount;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public String getLargePhotoUrl() {
    return largePhotoUrl;
  }

  public void setLargePhotoUrl(String largePhotoUrl) {
    this.largePhotoUrl = largePhotoUrl;
  }

  public Double getOriginPrice() {
    return originPrice;
  }

  public void setOriginPrice(Double originPrice) {
    this.originPrice = originPrice;
  }

  public Byte getAvailableStatus() {
    return availableStatus;
  }

  public void setAvailableStatus(Byte availableStatus) {
    this.availableStatus = availableStatus;
  }

  public Byte getPaywayType() {
    return paywayType;
  }

  public void setPaywayType(Byte paywayType) {
    this.paywayType = paywayType;
  }

  public Byte getPromotionType() {
    return promotionType;
  }

  public void setPromotionType(Byte promotionType) {
    this.promotionType = promotionType;
  }

  public Double getRealOriginPrice() {
    return realOriginPrice;
  }

  public void setRealOriginPrice(Double realOriginPrice) {
    this.realOriginPrice = realOriginPrice;
  }

  public Long getMerchantId() {
    return merchantId;
  }

  public void setMerchantId(Long merchantId) {
    this.merchantId = merchantId;
  }

  public String getMerchantName() {
    return merchantName;
  }

  public void setMerchantName(String merchantName) {
    this.merchantName = merchantName;
  }

  public String getMerchantAddress() {
    return merchantAddress;
  }

  public void setMerchantAddress(String merchantAddress) {
    this.merchantAddress = merchantAddress;
  }

  public Double getMerchantLatitude() {
    return merchantLatitude;
  }

  public void setMerchantLatitude(Double merchantLatitude) {
    this.merchantLatitude = merchantLatitude;
  }

  public Double getMerchantLongitude() {
    return merchantLongitude;
  }

  public void setMerchantLongitude(Double merchantLongitude) {
    this.merchantLongitude = merchantLongitude;
  }

  public String getMerchantPhone() {
    return merchantPhone;
  }

  public void setMerchantPhone(String merchantPhone) {
    this.merchantPhone = merchantPhone;
  }

  public String getMerchantAvailableTime() {
    return merchantAvailableTime;
  }

  public void setMerchantAvailableTime(String merchantAvailableTime) {
    this.merchantAvailableTime = merchantAvailableTime;
  }

  public Short getMerchantDeliverTime() {
    return merchantDeliverTime;
  }

  public void setMerchantDeliverTime(Short merchantDeliverTime) {
    this.merchantDeliverTime = merchantDeliverTime;
  }

  public Double getPackageFee() {
    return packageFee;
  }

  public void setPackageFee(Double packageFee) {
    this.packageFee = packageFee;
  }

  public String getAttribute() {
    return attribute;
  }

  public void setAttribute(String attribute) {
    this.attribute = attribute;
  }

  public String getMerchantPhotoUrl() {
    return merchantPhotoUrl;
  }

  public void setMerchantPhotoUrl(String merchantPhotoUrl) {
    this.merchantPhotoUrl = merchantPhotoUrl;
  }

  public Integer getMerchantPlayPrice() {
    return merchantPlayPrice;
  }

  public void setMerchantPlayPrice(Integer merchantPlayPrice) {
    this.merchantPlayPrice = merchantPlayPrice;
  }

  /**
   * Object.clone copies each field reference. Since the fields are Strings and boxed numbers,
   * which are immutable, a setter called on the copy replaces only the copy's own reference and
   * leaves the original unchanged.
   */
  public Product clone() {
    Product product = null;
    try {
      // Product implements Cloneable, so super.clone does not throw here; if it did, the exception
      // would go to ErrorLogger.log and the method would return null.
      product = (Product)super.clone();
    }catch(CloneNotSupportedException e) {
      ErrorLogger.log(e);
    }
    return product;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }
}
