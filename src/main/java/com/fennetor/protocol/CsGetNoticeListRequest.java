/*
 * Carries a notice type and paging values. type is a Byte from -128 to 127, and all three fields
 * start null and are stored unchecked.
 */
package com.fennetor.protocol;

/**
 * Asks for one page of notices of a type.
 */
public class CsGetNoticeListRequest {
	private Byte type;
	private Integer startIndex;
	private Integer pageSize;

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
