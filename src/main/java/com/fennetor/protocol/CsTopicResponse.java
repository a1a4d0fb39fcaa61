/*
 * Holds the data of one response as plain fields: topic lists with their titles and links, channel
 * and banner lists, merchant and recommendation lists, activity and coupon alerts, colours and
 * image URLs, and display flags. Every method is a getter or setter that stores or returns the
 * value as given, with no checks, copying or links between fields, so fields can be set in any
 * order and any field left unset stays null. Six fields start with defaults. Three Boolean flags
 * start true. The three Byte style fields start at 0x01, which matches the first constant of their
 * group.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsTopicResponse extends AbstractActionResponse {
	/**
	 * Values for channleType, which starts at 0x01 (BYTE_CHANNEL_TYPE_SEVEN). Compare with the
	 * constant on the left, as BYTE_CHANNEL_TYPE_SEVEN.equals(x), so that a null field gives false
	 * instead of a NullPointerException from unboxing.
	 */
	public static Byte BYTE_CHANNEL_TYPE_SEVEN = 0x01;
	public static Byte BYTE_CHANNEL_TYPE_EIGHT = 0x02;

	/**
	 * Values for bannerType, which starts at 0x01 (BYTE_BANNER_TYPE_NARROW).
	 */
	public static Byte BYTE_BANNER_TYPE_NARROW = 0x01;
	public static Byte BYTE_BANNER_TYPE_WIDE = 0x02;

	/**
	 * Values for topicType, which starts at 0x01 (BYTE_TOPIC_TYPE_NARROW). These use the same
	 * numbers 0x01 and 0x02 as the banner constants, so a byte alone does not show which group it
	 * belongs to.
	 */
	public static Byte BYTE_TOPIC_TYPE_NARROW = 0x01;
	public static Byte BYTE_TOPIC_TYPE_WIDE = 0x02;

	/*
	 * 主推推荐类型
	 */
	public static Integer RECOMMEND_TYPE_MERCHANT = 1;
	/**
	 * Values meant for recommendType; setRecommendType accepts any Integer, so nothing here keeps
	 * that field to 1 or 2.
	 */
	public static Integer RECOMMEND_TYPE_ZC = 2;

	/**
	 * Set separately from preferentialTopics and preferentialTopicTitle, so any one of the three
	 * may be present while the others are null.
	 */
	private String preferentialTopicLink; // 查看优惠专场的链接
	private List<CsTopic> preferentialTopics; // 优惠专场
	/**
	 * Title for topics; topicLink, declared further down among the accessors, belongs to the same
	 * group.
	 */
	private String topicTitle;
	private String preferentialTopicTitle;
	private List<CsTopic> topics;

	/**
	 * Filled on its own; daojiaTopicTitle is not derived from it, and the title is not checked
	 * against the list.
	 */
	private List<CsTopic> daojiaTopics; // 到家生活list页
	private String daojiaTopicTitle;

	/**
	 * Paired with categoryTopicTitle; both are set independently.
	 */
	private List<CsTopic> categoryTopics;
	private String categoryTopicTitle;
	/**
	 * Strings stored as given; no method here reads them or compares them with the other fields.
	 */
	private List<String> orderArray;
	/**
	 * channels and paotuiChannels are independent lists, as are suiyigouChannels, mainChannels and
	 * subChannels further down; no method builds one list from another.
	 */
	private List<CsChannel> channels;
	private List<CsChannel> paotuiChannels;
	private List<CsBanner> banners;
	private List<CsMerchant> dailyMerchants; // 每日好店
	/**
	 * A single image URL kept next to the recommends list; floatActivity further down is a lone
	 * CsRecormend, not part of this list.
	 */
	private String recormendImageUrl;
	private List<CsRecormend> recommends;
	private List<CsHotSearchWord> hotSearchKeywords;
	private String outOfServiceLink;
	private String channelBackGroundUrl; // 频道模板上的背景图
	private String newUserGiftsUrl; // 新用户有礼url
	/**
	 * The image URL and activityLinkUrl are set independently, so one may be null while the other
	 * is set.
	 */
	private String activityImageUrl;
	private String activityLinkUrl;
	private List<CsMerchantSearchTag> suiyigouMerchantTags;
	private CsHomeGrouponActivity homeGrouponActivity; // 团购活动
	private CsHomeBargainActivity homeBargainActivity; // 砍价活动

	private String deliversLinkUrl;
	private String themeColor;
	private String channelLineColor;
	private List<CsMerchantSearchChannel> searchChannels;
	private CsActivityAlert suiyigouActivityAlert;
	private CsCouponAlert couponAlert;
	private CsActivityTopic activityTopic;
	/**
	 * Starts true, so it reads true until a caller sets it; passing null to the setter makes the
	 * getter return null, not the default.
	 */
	private Boolean isShowOrderWall = true;
	private CsActivityAlert activityAlert;
	/**
	 * Integer, so it reads null (not 0) when never set, and callers must tell absence apart from a
	 * count of zero.
	 */
	private Integer nearbyDeliverCount; // 附近配送员的数量
	/**
	 * Starts at BYTE_CHANNEL_TYPE_SEVEN's value.
	 */
	private Byte channleType = 0x01;
	/**
	 * No initializer, unlike the two order-wall flags, so this one reads null until set.
	 */
	private Boolean isShowBannerMask; // 是否显示banner的mask
	/**
	 * Starts true; the same null rule applies as for isShowOrderWall.
	 */
	private Boolean isShowSygOrderWall = true; // 是否显示隨意購订单墙
	private List<CsChannel> suiyigouChannels; // 隨意購頻道
	/**
	 * Starts at BYTE_BANNER_TYPE_NARROW's value.
	 */
	private Byte bannerType = 0x01; // 所有banner的高度类型
	private Byte topicType = 0x01; // topic的样式类型
	private CsSignActivityAlert signActivityAlert;// 签到
	private List<CsChannel> mainChannels;
	private List<CsChannel> subChannels;
	/**
	 * Double, so it may be null; bonusDesc is stored separately and is not formatted from this
	 * value.
	 */
	private Double bonus;
	private String bonusDesc;
	private String recommendTitle;
	private CsRecormend floatActivity;
	/**
	 * Null until set; no default is taken from the RECOMMEND_TYPE constants.
	 */
	private Integer recommendType; // 主推类型 ex:商家 专场
	/**
	 * Starts true, like the two order-wall flags.
	 */
	private Boolean isAgentUser = true;

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getOrderArray; every list setter here behaves the same way.
	 */
	public void setOrderArray(List<String> o) {
		orderArray = o;
	}

	public List<String> getOrderArray() {
		return orderArray;
	}

	public void setSearchChannels(List<CsMerchantSearchChannel> c) {
		searchChannels = c;
	}

	public List<CsMerchantSearchChannel> getSearchChannels() {
		return searchChannels;
	}

	/**
	 * No initializer, so it is null until setTopicLink is called.
	 */
	private String topicLink;

	public void setTopicLink(String s) {
		topicLink = s;
	}

	public String getTopicLink() {
		return topicLink;
	}

	public void setPreferentialTopicLink(String s) {
		preferentialTopicLink = s;
	}

	public String getPreferentialTopicLink() {
		return preferentialTopicLink;
	}

	public void setHotSearchKeywords(List<CsHotSearchWord> h) {
		hotSearchKeywords = h;
	}

	public List<CsHotSearchWord> getHotSearchKeywords() {
		return hotSearchKeywords;
	}

	public List<CsChannel> getMainChannels() {
		return mainChannels;
	}

	public void setMainChannels(List<CsChannel> mainChannels) {
		this.mainChannels = mainChannels;
	}

	public List<CsChannel> getSubChannels() {
		return subChannels;
	}

	public void setSubChannels(List<CsChannel> subChannels) {
		this.subChannels = subChannels;
	}

	public String getPreferentialTopicTitle() {
		return preferentialTopicTitle;
	}

	public void setPreferentialTopicTitle(String preferentialTopicTitle) {
		this.preferentialTopicTitle = preferentialTopicTitle;
	}

	public List<CsTopic> getPreferentialTopics() {
		return preferentialTopics;
	}

	public void setPreferentialTopics(List<CsTopic> preferentialTopics) {
		this.preferentialTopics = preferentialTopics;
	}

	public String getDaojiaTopicTitle() {
		return daojiaTopicTitle;
	}

	public void setDaojiaTopicTitle(String daojiaTopicTitle) {
		this.daojiaTopicTitle = daojiaTopicTitle;
	}

	public List<CsTopic> getDaojiaTopics() {
		return daojiaTopics;
	}

	public void setDaojiaTopics(List<CsTopic> daojiaTopics) {
		this.daojiaTopics = daojiaTopics;
	}

	public List<CsMerchant> getDailyMerchants() {
		return dailyMerchants;
	}

	public void setDailyMerchants(List<CsMerchant> dailyMerchants) {
		this.dailyMerchants = dailyMerchants;
	}

	public Double getBonus() {
		return bonus;
	}

	public void setBonus(Double bonus) {
		this.bonus = bonus;
	}

	public String getBonusDesc() {
		return bonusDesc;
	}

	public void setBonusDesc(String bonusDesc) {
		this.bonusDesc = bonusDesc;
	}

	public CsHomeBargainActivity getHomeBargainActivity() {
		return homeBargainActivity;
	}

	public void setHomeBargainActivity(CsHomeBargainActivity homeBargainActivity) {
		this.homeBargainActivity = homeBargainActivity;
	}

	public CsHomeGrouponActivity getHomeGrouponActivity() {
		return homeGrouponActivity;
	}

	public void setHomeGrouponActivity(CsHomeGrouponActivity homeGrouponActivity) {
		this.homeGrouponActivity = homeGrouponActivity;
	}

	public void setSignActivityAlert(CsSignActivityAlert o) {
		signActivityAlert = o;
	}

	public CsSignActivityAlert getSignActivityAlert() {
		return signActivityAlert;
	}

	public void setTopicTitle(String t) {
		topicTitle = t;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setCategoryTopics(List<CsTopic> t) {
		categoryTopics = t;
	}

	public List<CsTopic> getCategoryTopics() {
		return categoryTopics;
	}

	public void setCategoryTopicTitle(String t) {
		categoryTopicTitle = t;
	}

	public String getCategoryTopicTitle() {
		return categoryTopicTitle;
	}

	public void setActivityTopic(CsActivityTopic activityTopic) {
		this.activityTopic = activityTopic;
	}

	public CsActivityTopic getActivityTopic() {
		return activityTopic;
	}

	public void setRecommendTitle(String recommendTitle) {
		this.recommendTitle = recommendTitle;
	}

	public String getRecommendTitle() {
		return recommendTitle;
	}

	public void setRecommendType(Integer recommendType) {
		this.recommendType = recommendType;
	}

	public Integer getRecommendType() {
		return recommendType;
	}

	public void setFloatActivity(CsRecormend floatActivity) {
		this.floatActivity = floatActivity;
	}

	public CsRecormend getFloatActivity() {
		return floatActivity;
	}

	/**
	 * Accepts any Byte, including values outside the two BYTE_TOPIC_TYPE constants; a null
	 * replaces the 0x01 default.
	 */
	public void setTopicType(Byte topicType) {
		this.topicType = topicType;
	}

	public Byte getTopicType() {
		return topicType;
	}

	public void setCouponAlert(CsCouponAlert o) {
		couponAlert = o;
	}

	public CsCouponAlert getCouponAlert() {
		return couponAlert;
	}

	public void setDeliversLinkUrl(String s) {
		deliversLinkUrl = s;
	}

	public String getDeliversLinkUrl() {
		return deliversLinkUrl;
	}

	/**
	 * Only this setter gives the flag a value; without it the getter returns null.
	 */
	public void setIsShowBannerMask(Boolean b) {
		isShowBannerMask = b;
	}

	public Boolean getIsShowBannerMask() {
		return isShowBannerMask;
	}

	/**
	 * Accepts any Byte; a null replaces the 0x01 default.
	 */
	public void setBannerType(Byte bannerType) {
		this.bannerType = bannerType;
	}

	public Byte getBannerType() {
		return bannerType;
	}

	public void setNearbyDeliverCount(Integer nearbyDeliverCount) {
		this.nearbyDeliverCount = nearbyDeliverCount;
	}

	public Integer getNearbyDeliverCount() {
		return nearbyDeliverCount;
	}

	public void setIsShowSygOrderWall(Boolean b) {
		isShowSygOrderWall = b;
	}

	public Boolean getIsShowSygOrderWall() {
		return isShowSygOrderWall;
	}

	public void setSuiyigouMerchantTags(List<CsMerchantSearchTag> tags) {
		suiyigouMerchantTags = tags;
	}

	public List<CsMerchantSearchTag> getSuiyigouMerchantTags() {
		return suiyigouMerchantTags;
	}

	public void setActivityAlert(CsActivityAlert b) {
		activityAlert = b;
	}

	public CsActivityAlert getActivityAlert() {
		return activityAlert;
	}

	/**
	 * Accepts any Byte; a null replaces the 0x01 default, which equals BYTE_CHANNEL_TYPE_SEVEN.
	 */
	public void setChannleType(Byte channleType) {
		this.channleType = channleType;
	}

	public Byte getChannleType() {
		return channleType;
	}

	/**
	 * Overwrites the true default, and null is stored as given.
	 */
	public void setIsShowOrderWall(Boolean b) {
		isShowOrderWall = b;
	}

	public Boolean getIsShowOrderWall() {
		return isShowOrderWall;
	}

	public void setSuiyigouActivityAlert(CsActivityAlert c) {
		suiyigouActivityAlert = c;
	}

	public CsActivityAlert getSuiyigouActivityAlert() {
		return suiyigouActivityAlert;
	}

	public void setThemeColor(String s) {
		themeColor = s;
	}

	public String getThemeColor() {
		return themeColor;
	}

	public void setChannelLineColor(String s) {
		channelLineColor = s;
	}

	public String getChannelLineColor() {
		return channelLineColor;
	}

	public void setActivityImageUrl(String s) {
		activityImageUrl = s;
	}

	public String getActivityImageUrl() {
		return activityImageUrl;
	}

	public void setActivityLinkUrl(String s) {
		activityLinkUrl = s;
	}

	public String getActivityLinkUrl() {
		return activityLinkUrl;
	}

	public void setNewUserGiftsUrl(String s) {
		newUserGiftsUrl = s;
	}

	public String getNewUserGiftsUrl() {
		return newUserGiftsUrl;
	}

	public void setChannelBackGroundUrl(String s) {
		channelBackGroundUrl = s;
	}

	public String getChannelBackGroundUrl() {
		return channelBackGroundUrl;
	}

	public void setOutOfServiceLink(String s) {
		outOfServiceLink = s;
	}

	public String getOutOfServiceLink() {
		return outOfServiceLink;
	}

	public List<CsTopic> getTopics() {
		return topics;
	}

	public void setTopics(List<CsTopic> topics) {
		this.topics = topics;
	}

	public List<CsChannel> getChannels() {
		return channels;
	}

	public void setChannels(List<CsChannel> channels) {
		this.channels = channels;
	}

	public List<CsChannel> getPaotuiChannels() {
		return paotuiChannels;
	}

	public void setPaotuiChannels(List<CsChannel> paotuiChannels) {
		this.paotuiChannels = paotuiChannels;
	}

	public void setRecommends(List<CsRecormend> r) {
		recommends = r;
	}

	public List<CsRecormend> getRecommends() {
		return recommends;
	}

	public void setRecormendImageUrl(String s) {
		recormendImageUrl = s;
	}

	public String getRecormendImageUrl() {
		return recormendImageUrl;
	}

	public void setSuiyigouChannels(List<CsChannel> suiyigouChannels) {
		this.suiyigouChannels = suiyigouChannels;
	}

	public List<CsChannel> getSuiyigouChannels() {
		return suiyigouChannels;
	}

	public List<CsBanner> getBanners() {
		return banners;
	}

	public void setBanners(List<CsBanner> banners) {
		this.banners = banners;
	}

	/**
	 * Returns true unless setIsAgentUser was called; after that it returns whatever was passed,
	 * including null.
	 */
	public Boolean getIsAgentUser() {
		return isAgentUser;
	}

	public void setIsAgentUser(Boolean isAgentUser) {
		this.isAgentUser = isAgentUser;
	}
}
