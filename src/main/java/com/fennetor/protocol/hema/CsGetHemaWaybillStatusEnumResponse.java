/*
 * Response carrying the list of waybill status entries, each a CsWaybillStatusEnum, stored as the
 * caller sets it.
 */
package com.fennetor.protocol.hema;

import com.fennetor.protocol.AbstractActionResponse;

import java.util.List;

public class CsGetHemaWaybillStatusEnumResponse extends AbstractActionResponse {

	private List<CsWaybillStatusEnum> enums;

	public List<CsWaybillStatusEnum> getEnums() {
		return enums;
	}

	public void setEnums(List<CsWaybillStatusEnum> enums) {
		this.enums = enums;
	}

}
