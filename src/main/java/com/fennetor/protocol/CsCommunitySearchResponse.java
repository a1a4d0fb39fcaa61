/*
 * Community search result that, unlike most responses in this package, extends no class and
 * carries its own errorCode and errorMessage. Alongside them it holds a community list, a hasMore
 * flag and a city. All five fields are reference types and read null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCommunitySearchResponse {
	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public List<CsCommunity> getCommunities() {
		return communities;
	}

	public void setCommunities(List<CsCommunity> communities) {
		this.communities = communities;
	}

	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	private Integer errorCode;
	private String errorMessage;
	private List<CsCommunity> communities;
	private Boolean hasMore;
	private String city;

}
