/*
 * Extends AbstractActionResponse with lists of banners, hot search words, topics, categories and
 * bask orders, a single topic, a selected categoryId, paging values and a Long zcCount. Every
 * field is a plain nullable slot, set and read by reference, and none is derived from another.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsBaskOrderSearchResponse extends AbstractActionResponse{

	private List<CsBanner> banners;
	private List<CsHotSearchWord> keywords;
	private CsBaskOrderTopic baskOrderTopic;
	private List<CsBaskOrder> baskOrders;
	/**
	 * startIndex, hasMore and the size of baskOrders are not tied together here, so whoever fills
	 * the response must keep them consistent. A null hasMore throws NullPointerException when
	 * unboxed in a boolean test.
	 */
	private Integer startIndex;
	private Boolean hasMore;
	private Integer categoryId;
	private List<CsBaskOrderTopic> csBaskOrderTopics;
	private List<CsCategory> csCategories;
	private Long zcCount;

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public List<CsCategory> getCsCategories() {
		return csCategories;
	}

	public void setCsCategories(List<CsCategory> csCategories) {
		this.csCategories = csCategories;
	}

	public Long getZcCount() {
		return zcCount;
	}

	public void setZcCount(Long zcCount) {
		this.zcCount = zcCount;
	}

	public List<CsBaskOrderTopic> getCsBaskOrderTopics() {
		return csBaskOrderTopics;
	}

	public void setCsBaskOrderTopics(List<CsBaskOrderTopic> csBaskOrderTopics) {
		this.csBaskOrderTopics = csBaskOrderTopics;
	}

	public void setBaskOrders(List<CsBaskOrder> baskOrders) {
		this.baskOrders = baskOrders;
	}

	public List<CsBaskOrder> getBaskOrders() {
		return baskOrders;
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

	public List<CsBanner> getBanners() {
		return banners;
	}

	public void setBanners(List<CsBanner> banners) {
		this.banners = banners;
	}
	
	public List<CsHotSearchWord> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<CsHotSearchWord> keywords) {
		this.keywords = keywords;
	}

	public CsBaskOrderTopic getBaskOrderTopic() {
		return baskOrderTopic;
	}

	public void setBaskOrderTopic(CsBaskOrderTopic baskOrderTopic) {
		this.baskOrderTopic = baskOrderTopic;
	}

}
