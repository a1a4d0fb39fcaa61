/*
 * Carries one listing-page response on top of AbstractActionResponse. It holds three
 * CsBargainActivity lists, three CsTopic lists, coupons, a banner, alert image fields, search
 * hints and paging values. Each is stored and returned as-is through plain getters and setters.
 * Nothing fills in defaults, so unset lists and flags read back as null rather than as empty or
 * false.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsBargainListResponse extends AbstractActionResponse {

	private List<String> notices;
	/**
	 * bargainActivities, hotBargainActivities and salerShopActivityVOs are independent lists. No
	 * field stops the same CsBargainActivity object from appearing in more than one, and a change
	 * to that object then shows in each list.
	 */
	private List<CsBargainActivity> bargainActivities;
	private List<CsBargainActivity> hotBargainActivities;
	private CsBanner banner;
	private List<CsTopic> channels;
	private List<CsTopic> mainTopics;

	private List<CsCoupon> couponVOs;
	// 首页弹窗
	private String imageAlertUrl;
	private String imageAlertLink;

	/**
	 * startIndex and hasMore are boxed. Using a null hasMore directly in an if, or a null
	 * startIndex in int arithmetic, throws NullPointerException, so readers must check for null
	 * first.
	 */
	private Integer startIndex;
	private Boolean hasMore;

	private String searchHint;
	/**
	 * The array is kept and returned by reference. Editing an element through getSearchHotWords
	 * changes this response.
	 */
	private String[] searchHotWords;

	// 专题页
	private List<CsBargainActivity> salerShopActivityVOs;

	// 秒杀 首页banner
	private String bannerUrl;

	// 直播banner
	private List<CsTopic> liveBanners;

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public List<String> getNotices() {
		return notices;
	}

	public void setNotices(List<String> notices) {
		this.notices = notices;
	}

	public List<CsBargainActivity> getBargainActivities() {
		return bargainActivities;
	}

	public void setBargainActivities(List<CsBargainActivity> bargainActivities) {
		this.bargainActivities = bargainActivities;
	}

	public List<CsBargainActivity> getHotBargainActivities() {
		return hotBargainActivities;
	}

	public void setHotBargainActivities(List<CsBargainActivity> hotBargainActivities) {
		this.hotBargainActivities = hotBargainActivities;
	}

	public List<CsCoupon> getCouponVOs() {
		return couponVOs;
	}

	public void setCouponVOs(List<CsCoupon> couponVOs) {
		this.couponVOs = couponVOs;
	}

	public CsBanner getBanner() {
		return banner;
	}

	public void setBanner(CsBanner banner) {
		this.banner = banner;
	}

	public List<CsTopic> getChannels() {
		return channels;
	}

	public void setChannels(List<CsTopic> channels) {
		this.channels = channels;
	}

	public List<CsTopic> getMainTopics() {
		return mainTopics;
	}

	public void setMainTopics(List<CsTopic> mainTopics) {
		this.mainTopics = mainTopics;
	}

	public String getImageAlertUrl() {
		return imageAlertUrl;
	}

	public void setImageAlertUrl(String imageAlertUrl) {
		this.imageAlertUrl = imageAlertUrl;
	}

	public String getImageAlertLink() {
		return imageAlertLink;
	}

	public void setImageAlertLink(String imageAlertLink) {
		this.imageAlertLink = imageAlertLink;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	public String getSearchHint() {
		return searchHint;
	}

	public void setSearchHint(String searchHint) {
		this.searchHint = searchHint;
	}

	public String[] getSearchHotWords() {
		return searchHotWords;
	}

	public void setSearchHotWords(String[] searchHotWords) {
		this.searchHotWords = searchHotWords;
	}

	public List<CsBargainActivity> getSalerShopActivityVOs() {
		return salerShopActivityVOs;
	}

	public void setSalerShopActivityVOs(List<CsBargainActivity> salerShopActivityVOs) {
		this.salerShopActivityVOs = salerShopActivityVOs;
	}

	/**
	 * Returns the stored list object itself, or null if setLiveBanners was never called.
	 */
	public List<CsTopic> getLiveBanners() {
		return liveBanners;
	}

	public void setLiveBanners(List<CsTopic> liveBanners) {
		this.liveBanners = liveBanners;
	}

}
