/*
 * Groups, under one Byte type code, the list of CsOperateEnum operations for that type. The list
 * is stored by reference, so the getter returns the very list that was set, not a copy.
 */
package com.fennetor.protocol.hema;

import java.util.List;

/**
 * The operations one waybill status type offers.
 */
public class CsWaybillStatusEnum {
	private Byte type;
	private List<CsOperateEnum> operateEnums;

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public List<CsOperateEnum> getOperateEnums() {
		return operateEnums;
	}

	public void setOperateEnums(List<CsOperateEnum> operateEnums) {
		this.operateEnums = operateEnums;
	}
}
