/*
 * Flattens a product and the merchant selling it into one mutable bean, so merchant name, address,
 * position and phone travel with each product rather than in a separate object. Every field is a
 * boxed type that stays null until its setter runs; getters return it unchanged and nothing is
 * computed between fields, so price, originPrice, realOriginPrice, unitPrice and attributePrice
 * are all set independently and the class never checks how they relate.
 */
package com.fennetor.protocol;

/**
 * Product as the server sends it; CommerceDataConverter and UserDataConverter copy it to and from
 * com.welrotra.datatype.commerce.Product.
 */
public class CsProduct {
	/**
	 * The price-like fields are Doubles, so arithmetic on them uses binary floating point: adding
	 * 0.1 and 0.2 gives 0.30000000000000004, which matters if totals are summed from these values.
	 */
	private Double unitPrice;
	/**
	 * stock and saleCount are Integers with no lower bound here, so a negative or null value is
	 * stored as given.
	 */
	private Integer stock;
	/**
	 * selectedAttribute and attribute are separate strings; the class does not check that one
	 * appears in the other.
	 */
	private String selectedAttribute;
	private Double attributePrice;
	private String name;
	private String description;
	private String unit;
	private String photoUrl;
	/**
	 * id and merchantId are Longs; reading them into an int needs a narrowing cast that drops the
	 * high bits of values above 2147483647.
	 */
	private Long id;
	private Double price;
	private Integer saleCount;
	private Long createTime;
	private String largePhotoUrl;
	private Double originPrice;
	/**
	 * availableStatus, paywayType and promotionType are signed Bytes, so only codes from -128 to
	 * 127 fit, and the class accepts any of them.
	 */
	private Byte availableStatus;
	private Byte paywayType;
	private Byte promotionType;
	private Double realOriginPrice;
	private Long merchantId;
	private String merchantName;
	private String merchantAddress;
	/**
	 * merchantLatitude and merchantLongitude are separate Doubles, so either can be null while the
	 * other is set; code using them as a position should check both.
	 */
	private Double merchantLatitude;
	private Double merchantLongitude;
	private String merchantPhone;
	private String merchantAvailableTime;
	/**
	 * merchantDeliverTime is a Short, range -32768 to 32767, and unboxing it when unset throws
	 * NullPointerException.
	 */
	private Short merchantDeliverTime;
	private Double packageFee;
	private String attribute;
	private String merchantPhotoUrl;
	/**
	 * merchantPlayPrice is an Integer while the other prices are Doubles, so mixing it with them
	 * in arithmetic promotes it to double.
	 */
	private Integer merchantPlayPrice;
	/**
	 * tag and linkUrl are stored as plain text with no format check.
	 */
	private String tag;
	private String linkUrl;

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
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

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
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
