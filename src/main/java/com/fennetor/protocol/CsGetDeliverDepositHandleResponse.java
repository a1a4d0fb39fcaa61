/*
 * Response holding a list of CsDeliverDepositHandle entries, with no startIndex or hasMore fields.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetDeliverDepositHandleResponse extends AbstractActionResponse {

	private List<CsDeliverDepositHandle> csDeliverDepositHandleList;

	public List<CsDeliverDepositHandle> getCsDeliverDepositHandleList() {
		return csDeliverDepositHandleList;
	}

	public void setCsDeliverDepositHandleList(List<CsDeliverDepositHandle> csDeliverDepositHandleList) {
		this.csDeliverDepositHandleList = csDeliverDepositHandleList;
	}
	
	
}
