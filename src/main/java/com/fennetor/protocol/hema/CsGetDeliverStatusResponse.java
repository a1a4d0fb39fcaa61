/*
 * Response reporting a rider's current state together with a list of stores, a queue count, the
 * previous rider's name and an update time.
 */
package com.fennetor.protocol.hema;

import com.fennetor.protocol.AbstractActionResponse;

import java.util.List;

public class CsGetDeliverStatusResponse extends AbstractActionResponse {

	// 骑手的三个状态：1.到站 2.离站 3.派单
	public final static byte STATUS_DAOZHAN = 1;

	public final static byte STATUS_LIZHAN = 2;

	public final static byte STATUS_ORDER = 3;

	/**
	 * Compared against the byte constants above; it is boxed, so it is null when unset, and
	 * unboxing it for == would throw.
	 */
	private Byte status;

	private List<CsStore> stores;

	/**
	 * Queue count as a boxed Integer that is null when unset.
	 */
	private Integer paiduiNum;

	private String previousDeliverName;

	private Long updateTime;

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public List<CsStore> getStores() {
		return stores;
	}

	public void setStores(List<CsStore> stores) {
		this.stores = stores;
	}

	public Integer getPaiduiNum() {
		return paiduiNum;
	}

	public void setPaiduiNum(Integer paiduiNum) {
		this.paiduiNum = paiduiNum;
	}

	public String getPreviousDeliverName() {
		return previousDeliverName;
	}

	public void setPreviousDeliverName(String previousDeliverName) {
		this.previousDeliverName = previousDeliverName;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

}
