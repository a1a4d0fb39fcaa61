/*
 * Carries one merchant's shop, location, delivery, account, promotion and ranking values, plus a
 * nested MerchantProfile and a list of CsMerchantActivity, each behind a getter and setter that
 * store and return the reference as given. Identity comes from id alone through equals and
 * hashCode, which agree: equal ids give equal hash codes, so hash sets and maps group merchants by
 * id the same way List.contains matches them. Java serialization of a Merchant also writes the
 * MerchantProfile and activity list it points at, so those objects travel with it. Nothing links
 * the fields to one another; each value must be set separately.
 */
package com.welrotra.datatype;

import com.fennetor.protocol.CsMerchantActivity;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable merchant (shop), the domain form of CsMerchant. Two merchants are equal when their
 * ids are equal: the order screens build one Merchant per order item and drop the repeats with
 * List.contains.
 */
public class Merchant implements Serializable {
  /**
   * Fixed UID, as in the other datatype classes: added fields read back null from older streams,
   * while a new number would reject them.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The only field equals and hashCode read; changing it while the merchant sits in a HashSet or
   * is a HashMap key leaves it filed under the old hash, where lookups no longer find it.
   */
  private Long id = null;
  private String name = null;
  private String description = null;
  private String phoneNumber = null;
  private Integer parentId = null;
  private Byte type = null;
  private Integer credit = null;
  private String smallPhotoUrl = null;
  private String rectPhotoUrl = null;
  /**
   * Double so an unknown position stays null rather than 0.0, which is a real coordinate.
   */
  private Double latitude = null;
  private Double longitude = null;
  private String address = null;
  private String detailAddress = null;
  private String city = null;
  private String county = null;
  private String availableTime = null;
  /**
   * Short holds at most 32767; a larger number must be narrowed by the caller before setting.
   */
  private Short deliverTime = null;
  private Byte flag = null;
  private Byte role = null;
  private String clientId = null;
  /**
   * Held by reference: the setter keeps the caller's object and the getter hands it back, so edits
   * on either side are shared; its merchantId is not checked against this id.
   */
  private MerchantProfile merchantProfile = null;
  private Double minDeliverFee = null;
  private String loginName = null;
  private String password = null;
  private String code = null;
  private String notice = null;
  private Double priceRate = null;
  private String photoPath = null;
  /**
   * Stored and returned as the same List, so adding to the result of getActivies changes this
   * merchant; it is null until set, so a loop over it needs a null check first.
   */
  private List<CsMerchantActivity> activies = null;
  /**
   * manjianActivities and discountActivities are plain strings kept apart from activies; nothing
   * here builds one from the other, so they agree only if the caller sets both.
   */
  private String manjianActivities = null;
  private String discountActivities = null;
  private String hxUserId = null;
  private String hxPassword = null;
  private Double qualityRate = null;
  private Double completeRate = null;
  private String linkUrl = null;
  private Boolean supportAddSubCategoryEnable = null;
  /**
   * distance, rating and orderMoney are Double and null until set; unboxing an unset one, as in
   * getDistance() < 1.0, throws NullPointerException.
   */
  private Double distance = null;
  private Double rating = null;
  private String displayTag = null;
  private Integer playPrice = null;
  /**
   * isNew is a Boolean, so its getter is getIsNew; if (m.getIsNew()) throws NullPointerException
   * when it was never set.
   */
  private Boolean isNew = null;
  private Double orderMoney = null;
  private String categoryTag = null;
  private String merchantSlogan = null;
  private String nearbyOrderTip = null;
  private String rankCoverImageUrl = null;

  /**
   * Every accessor here keeps or returns the value as given, with no copy or check.
   */
  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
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

  public String getPhoneNumber() {
    return phoneNumber;
  }
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public Integer getParentId() {
    return parentId;
  }
  public void setParentId(Integer parentId) {
    this.parentId = parentId;
  }

  public Byte getType() {
    return type;
  }
  public void setType(Byte type) {
    this.type = type;
  }

  public Integer getCredit() {
    return credit;
  }
  public void setCredit(Integer credit) {
    this.credit = credit;
  }

  public String getSmallPhotoUrl() {
    return smallPhotoUrl;
  }
  public void setSmallPhotoUrl(String smallPhotoUrl) {
    this.smallPhotoUrl = smallPhotoUrl;
  }

  public String getRectPhotoUrl() {
    return rectPhotoUrl;
  }
  public void setRectPhotoUrl(String rectPhotoUrl) {
    this.rectPhotoUrl = rectPhotoUrl;
  }

  public Double getLatitude() {
    return latitude;
  }
  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public Double getLongitude() {
    return longitude;
  }
  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public String getAddress() {
    return address;
  }
  public void setAddress(String address) {
    this.address = address;
  }

  public String getDetailAddress() {
    return detailAddress;
  }
  public void setDetailAddress(String detailAddress) {
    this.detailAddress = detailAddress;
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

  public String getAvailableTime() {
    return availableTime;
  }
  public void setAvailableTime(String availableTime) {
    this.availableTime = availableTime;
  }

  public Short getDeliverTime() {
    return deliverTime;
  }
  public void setDeliverTime(Short deliverTime) {
    this.deliverTime = deliverTime;
  }

  public Byte getFlag() {
    return flag;
  }
  public void setFlag(Byte flag) {
    this.flag = flag;
  }

  public Byte getRole() {
    return role;
  }
  public void setRole(Byte role) {
    this.role = role;
  }

  public String getClientId() {
    return clientId;
  }
  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public MerchantProfile getMerchantProfile() {
    return merchantProfile;
  }
  public void setMerchantProfile(MerchantProfile merchantProfile) {
    this.merchantProfile = merchantProfile;
  }

  public Double getMinDeliverFee() {
    return minDeliverFee;
  }
  public void setMinDeliverFee(Double minDeliverFee) {
    this.minDeliverFee = minDeliverFee;
  }

  public String getLoginName() {
    return loginName;
  }
  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public String getPassword() {
    return password;
  }
  public void setPassword(String password) {
    this.password = password;
  }

  public String getCode() {
    return code;
  }
  public void setCode(String code) {
    this.code = code;
  }

  public String getNotice() {
    return notice;
  }
  public void setNotice(String notice) {
    this.notice = notice;
  }

  public Double getPriceRate() {
    return priceRate;
  }
  public void setPriceRate(Double priceRate) {
    this.priceRate = priceRate;
  }

  public String getPhotoPath() {
    return photoPath;
  }
  public void setPhotoPath(String photoPath) {
    this.photoPath = photoPath;
  }

  public List<CsMerchantActivity> getActivies() {
    return activies;
  }
  public void setActivies(List<CsMerchantActivity> activies) {
    this.activies = activies;
  }

  public String getManjianActivities() {
    return manjianActivities;
  }
  public void setManjianActivities(String manjianActivities) {
    this.manjianActivities = manjianActivities;
  }

  public String getDiscountActivities() {
    return discountActivities;
  }
  public void setDiscountActivities(String discountActivities) {
    this.discountActivities = discountActivities;
  }

  public String getHxUserId() {
    return hxUserId;
  }
  public void setHxUserId(String hxUserId) {
    this.hxUserId = hxUserId;
  }

  public String getHxPassword() {
    return hxPassword;
  }
  public void setHxPassword(String hxPassword) {
    this.hxPassword = hxPassword;
  }

  public Double getQualityRate() {
    return qualityRate;
  }
  public void setQualityRate(Double qualityRate) {
    this.qualityRate = qualityRate;
  }

  public Double getCompleteRate() {
    return completeRate;
  }
  public void setCompleteRate(Double completeRate) {
    this.completeRate = completeRate;
  }

  public String getLinkUrl() {
    return linkUrl;
  }
  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public Boolean getSupportAddSubCategoryEnable() {
    return supportAddSubCategoryEnable;
  }
  public void setSupportAddSubCategoryEnable(Boolean supportAddSubCategoryEnable) {
    this.supportAddSubCategoryEnable = supportAddSubCategoryEnable;
  }

  public Double getDistance() {
    return distance;
  }
  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public Double getRating() {
    return rating;
  }
  public void setRating(Double rating) {
    this.rating = rating;
  }

  public String getDisplayTag() {
    return displayTag;
  }
  public void setDisplayTag(String displayTag) {
    this.displayTag = displayTag;
  }

  public Integer getPlayPrice() {
    return playPrice;
  }
  public void setPlayPrice(Integer playPrice) {
    this.playPrice = playPrice;
  }

  public Boolean getIsNew() {
    return isNew;
  }
  public void setIsNew(Boolean isNew) {
    this.isNew = isNew;
  }

  public Double getOrderMoney() {
    return orderMoney;
  }
  public void setOrderMoney(Double orderMoney) {
    this.orderMoney = orderMoney;
  }

  public String getCategoryTag() {
    return categoryTag;
  }
  public void setCategoryTag(String categoryTag) {
    this.categoryTag = categoryTag;
  }

  public String getMerchantSlogan() {
    return merchantSlogan;
  }
  public void setMerchantSlogan(String merchantSlogan) {
    this.merchantSlogan = merchantSlogan;
  }

  public String getNearbyOrderTip() {
    return nearbyOrderTip;
  }
  public void setNearbyOrderTip(String nearbyOrderTip) {
    this.nearbyOrderTip = nearbyOrderTip;
  }

  public String getRankCoverImageUrl() {
    return rankCoverImageUrl;
  }
  public void setRankCoverImageUrl(String rankCoverImageUrl) {
    this.rankCoverImageUrl = rankCoverImageUrl;
  }

  /**
   * Equality rests on id alone; a merchant without id equals no other merchant.
   */
  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so equals(null) returns false without a cast; it is true for
    // subclasses too, so a subclass instance with the same id counts as equal.
    if (!(obj instanceof Merchant)) {
      return false;
    }
    Merchant other = (Merchant) obj;
    // Only ids are compared: a merchant with id 42L equals another with id 42L even when names,
    // addresses or every other field differ.
    return id != null && id.equals(other.id);
  }

  @Override
  public int hashCode() {
    // Long.hashCode folds the value as (int)(value ^ (value >>> 32)), so id 42L hashes to 42; a
    // null id hashes to 0, the same bucket as id 0L.
    return id == null ? 0 : id.hashCode();
  }
}
