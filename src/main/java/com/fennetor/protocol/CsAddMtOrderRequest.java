/*
 * Batch of orders for one merchant, with a helper that totals them.
 */
package com.fennetor.protocol;

import java.math.BigDecimal;
import java.util.List;

public class CsAddMtOrderRequest {
	private Long merchantId; //商店Id
	List<CsMtOrder> orderList;

	public List<CsMtOrder> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<CsMtOrder> orderList) {
		this.orderList = orderList;
	}
	public Long getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
	/**
	 * Adds each order's total as a BigDecimal and converts to double once at the end; a null list
	 * gives 0, and a null element throws. For example, totals of 12.5 and 7.25 give 19.75.
	 */
	public double getTotalMoney() {
		if (orderList == null) {
			return 0;
		}
		BigDecimal result = new BigDecimal(0);
		for (CsMtOrder mt : orderList) {
			result = result.add(new BigDecimal(mt.getTotalMoney()));
		}
		return result.doubleValue();
	}
}
