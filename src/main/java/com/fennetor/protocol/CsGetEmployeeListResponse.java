/*
 * Page of CsEmployee entries with an Integer startIndex and a Boolean hasMore, all null until
 * their setters run; nothing here checks that hasMore agrees with the list.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetEmployeeListResponse extends AbstractActionResponse{

	private List<CsEmployee> employeeList;
	
	public List<CsEmployee> getEmployeeList() {
		return employeeList;
	}


	public void setEmployeeList(List<CsEmployee> employeeList) {
		this.employeeList = employeeList;
	}

	private Integer startIndex;

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	private Boolean hasMore;

	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
}
