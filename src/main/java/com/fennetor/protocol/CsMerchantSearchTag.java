/*
 * Pairs a displayTag string with a searchTag string; both start null and are stored and returned
 * as given, with no check that they match.
 */
package com.fennetor.protocol;

/**
 * 这是商家搜索所有的tag的实体类
 *
 */
public class CsMerchantSearchTag {
	//商家搜索tag在手机端展示的名称
    private String displayTag;
    //商家搜索的参数，代表一个商家搜索tag
    private String searchTag;
    
    
	public void setDisplayTag(String displayTag) {
		this.displayTag = displayTag;
	}
	public String getDisplayTag() {
		return displayTag;
	}
	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}
	public String getSearchTag() {
		return searchTag;
	}
}
