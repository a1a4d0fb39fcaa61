/*
 * Carries the result of a merchant recommendation query: a titled list of recommended products, a
 * list of recommended merchants, paging state and a list of search channels, on top of the fields
 * inherited from AbstractActionResponse. Every member is a plain field with a getter and setter,
 * so any list may be null.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetRecomendMerchantResponse extends AbstractActionResponse {
	private String recommendProductsTitle;
	private String recommendProductsSubTitle;

	/**
	 * Spelled recomend in the field and in its accessors, so callers must use setRecomendProducts
	 * and getRecomendProducts.
	 */
	private List<CsProduct> recomendProducts;

	private List<CsMerchant> recommendMerchants;

	private Boolean hasMore;
	/**
	 * Same name and type as the request's startIndex, so a caller can pass it straight back when
	 * asking for the next page.
	 */
	private Integer startIndex;

	/**
	 * An Integer here rather than the request's SortType enum, so a reader has to map the number
	 * to a sort choice itself.
	 */
	private Integer sortType;

	/**
	 * 排序方式
	 */
	private List<CsMerchantSearchChannel> searchChannels;

	public void setRecommendProductsTitle(String recommendProductsTitle) {
		this.recommendProductsTitle = recommendProductsTitle;
	}

	public String getRecommendProductsTitle() {
		return recommendProductsTitle;
	}

	public void setRecommendProductsSubTitle(String recommendProductsSubTitle) {
		this.recommendProductsSubTitle = recommendProductsSubTitle;
	}

	public String getRecommendProductsSubTitle() {
		return recommendProductsSubTitle;
	}

	public void setRecomendProducts(List<CsProduct> recomendProducts) {
		this.recomendProducts = recomendProducts;
	}

	public List<CsProduct> getRecomendProducts() {
		return recomendProducts;
	}

	public void setSearchChannels(List<CsMerchantSearchChannel> searchChannels) {
		this.searchChannels = searchChannels;
	}

	public List<CsMerchantSearchChannel> getSearchChannels() {
		return searchChannels;
	}

	public void setSortType(Integer sortType) {
		this.sortType = sortType;
	}

	public Integer getSortType() {
		return sortType;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	public Boolean getHasMore() {
		return hasMore;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public void setRecommendMerchants(List<CsMerchant> recommendMerchants) {
		this.recommendMerchants = recommendMerchants;
	}

	public List<CsMerchant> getRecommendMerchants() {
		return recommendMerchants;
	}

}
