/*
 * Home-page response that bundles topics, banners, channel entries, recommendations, brand
 * recommendations, merchant search tags, an activity alert, a theme colour and a rank banner. The
 * caller sets each field on its own and the getters return it as stored, so any field left unset
 * stays null.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsWmHomeResponse extends AbstractActionResponse {

	private List<CsTopic> topics;

	/**
	 * Channel type codes: 1 marks the seven-entry block and 2 the eight-entry block. These fields
	 * are static but not final, so an assignment anywhere changes the value for every reader.
	 */
	public static Byte BYTE_CHANNEL_TYPE_SEVEN = 1;// 频道入口(邻家特推)7个
	public static Byte BYTE_CHANNEL_TYPE_EIGHT = 2;// 频道入口(邻家鲜选)8个
	private List<CsChannel> suiyigouChannels;// 频道入口,随意购

	private CsActivityAlert activityAlert;

	private List<CsRecormend> recommends;

	private List<CsMerchantSearchTag> merchantTags;// 商家页搜索tag

	private List<CsRecormend> recommendBrands; //品牌推荐列表

	/**
	 * Colour text stored exactly as given; the class does no format check on it.
	 */
	private String themeColor; // product_classify表内color

	/**
	 * A single CsChannel rather than a list like suiyigouChannels; it stays null when no rank
	 * banner is set.
	 */
	private CsChannel rankBanner; // 头肩榜信息

	public void setMerchantTags(List<CsMerchantSearchTag> merchantTags) {
		this.merchantTags = merchantTags;
	}

	public List<CsMerchantSearchTag> getMerchantTags() {
		return merchantTags;
	}

	public void setRankBanner(CsChannel rankBanner) {
		this.rankBanner = rankBanner;
	}

	public CsChannel getRankBanner() {
		return rankBanner;
	}

	public void setActivityAlert(CsActivityAlert activityAlert) {
		this.activityAlert = activityAlert;
	}

	public CsActivityAlert getActivityAlert() {
		return activityAlert;
	}

	public void setRecommendBrands(List<CsRecormend> recommendBrands) {
		this.recommendBrands = recommendBrands;
	}

	public List<CsRecormend> getRecommendBrands() {
		return recommendBrands;
	}

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}

	public String getThemeColor() {
		return themeColor;
	}

	public List<CsTopic> getTopics() {
		return topics;
	}

	public void setTopics(List<CsTopic> topics) {
		this.topics = topics;
	}

	public void setRecommends(List<CsRecormend> recommends) {
		this.recommends = recommends;
	}

	public List<CsRecormend> getRecommends() {
		return recommends;
	}

	public void setSuiyigouChannels(List<CsChannel> suiyigouChannels) {
		this.suiyigouChannels = suiyigouChannels;
	}

	public List<CsChannel> getSuiyigouChannels() {
		return suiyigouChannels;
	}

	/**
	 * Declared after the methods, but it is an instance field of the response like the others,
	 * with its own getter and setter.
	 */
	private List<CsBanner> banners;

	public List<CsBanner> getBanners() {
		return banners;
	}

	public void setBanners(List<CsBanner> banners) {
		this.banners = banners;
	}

}
