/*
 * Response holding products two ways, as a flat products list and as mProducts keyed by category,
 * alongside a CsProductCategory list, startIndex and hasMore. No method links the flat list to the
 * map or derives hasMore from either, so keeping them consistent is up to the code that sets them.
 */
package com.fennetor.protocol;

import java.util.List;
import java.util.Map;

public class CsMerchantProductGetResponse extends AbstractActionResponse {
	
	//是否支持商品类别排序
	private Boolean isSupportCategorySort = true;
	/**
	 * isSupportCategorySort starts as true, so it stays true unless this setter is called with
	 * another value, including null.
	 */
	public void setIsSupportCategorySort(Boolean isSupportCategorySort) {
		this.isSupportCategorySort = isSupportCategorySort;
	}
	public Boolean getIsSupportCategorySort() {
		return this.isSupportCategorySort;
	}
	
	private List<CsProductCategory> csProductCategorys;
	public void setCsProductCategorys(List<CsProductCategory> csProductCategorys) {
		this.csProductCategorys = csProductCategorys;
	}
	public List<CsProductCategory> getCsProductCategorys() {
		return this.csProductCategorys;
	}
	
	/*
	 * 以类别标记为key，该类别的CsProduct列表为value
	 * */
	private Map<String, List<CsProduct>> mProducts = null;
	public void setmProducts(Map<String, List<CsProduct>> mProducts) {
		this.mProducts = mProducts;
	}
	public Map<String, List<CsProduct>> getmProducts() {
		return this.mProducts;
	}

	private List<CsProduct> products = null;
	public List<CsProduct> getProducts() {
		return products;
	}
	public void setProducts(List<CsProduct> products) {
		this.products = products;
	}

	private Integer startIndex = null;
	public Integer getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	private Boolean hasMore = null;
	public Boolean getHasMore() {
		return hasMore;
	}
	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
}
