package com.fennetor.protocol.hema;

/**
 * One operation a waybill status offers (not a Java enum): its status codes and description.
 */
public class CsOperateEnum {
	/**
	 * Both codes are boxed Bytes and may be null; desc is the text for the pair.
	 */
	private Byte status;
	private Byte secondStatus;
	private String desc;

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Byte getSecondStatus() {
		return secondStatus;
	}

	public void setSecondStatus(Byte secondStatus) {
		this.secondStatus = secondStatus;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
