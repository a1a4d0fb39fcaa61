/*
 * Returns one page of a user's addresses as CsUserAddress objects, with startIndex and hasMore as
 * paging state beside the inherited common response fields.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetUserAddressResponse extends AbstractActionResponse {
	
	private List<CsUserAddress> addresses;

	private Integer startIndex;
	private Boolean hasMore;
	
	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	public Boolean getHasMore() {
		return hasMore;
	}
	
	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public List<CsUserAddress> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<CsUserAddress> addresses) {
		this.addresses = addresses;
	}
}
