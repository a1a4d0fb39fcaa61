/*
 * Plain holder for three delivery-time strings: a displayed time, a real time and a description.
 * Each field starts null and is read or written only through its own getter and setter, and no
 * format is checked on any of them.
 */
package com.fennetor.protocol;

public class CsExtraDeliverTime {
	
	private String displayDeliverTime;
	private String realDeliverTime;
	private String deliverDesc;
	public String getDisplayDeliverTime() {
		return displayDeliverTime;
	}
	public void setDisplayDeliverTime(String displayDeliverTime) {
		this.displayDeliverTime = displayDeliverTime;
	}
	public String getRealDeliverTime() {
		return realDeliverTime;
	}
	public void setRealDeliverTime(String realDeliverTime) {
		this.realDeliverTime = realDeliverTime;
	}
	public String getDeliverDesc() {
		return deliverDesc;
	}
	public void setDeliverDesc(String deliverDesc) {
		this.deliverDesc = deliverDesc;
	}
}
