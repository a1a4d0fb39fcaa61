/*
 * Data holder for one search channel entry. Each of its four strings is stored and returned
 * unchanged; nothing checks that the URL fields hold valid URLs, and all four start null.
 */
package com.fennetor.protocol;

/**
 * 这是merchant search channel的实体类
 *
 */
public class CsMerchantSearchChannel {
	//商家搜索channel的名称
	private String title;
	//对应商家搜索channel的未选择icon
	private String normalImageUrl;
	//对应商家搜索channel的选择icon
	private String selectedImageUrl;
	//执行商家搜索的商家搜索url的参数
	private String searchParamUrl;
	public void setNormalImageUrl(String normalImageUrl) {
		this.normalImageUrl = normalImageUrl;
	}
	public String getNormalImageUrl() {
		return normalImageUrl;
	}
	public void setSelectedImageUrl(String selectedImageUrl) {
		this.selectedImageUrl = selectedImageUrl;
	}
	public String getSelectedImageUrl() {
		return selectedImageUrl;
	}
	/**
	 * searchParamUrl is kept as a whole string; nothing here parses or encodes its parameters.
	 */
	public void setSearchParamUrl(String searchParamUrl) {
		this.searchParamUrl = searchParamUrl;
	}
	public String getSearchParamUrl() {
		return searchParamUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
