/*
 * Carries one CsOrder, a flag for auto-order users and an mtOrders list, on top of the inherited
 * response fields; that list holds CsThirdPartyOrder, not the CsMtOrder used by the ignore and
 * third-order requests.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsKfwResponse extends AbstractActionResponse {
	private CsOrder order;
	private Boolean isAutoOrder;//true自动接单用户
	private List<CsThirdPartyOrder> mtOrders;

	public void setOrder(CsOrder order) {
		this.order = order;
	}

	public CsOrder getOrder() {
		return order;
	}

	public void setIsAutoOrder(Boolean isAutoOrder) {
		this.isAutoOrder = isAutoOrder;
	}

	public Boolean getIsAutoOrder() {
		return isAutoOrder;
	}

	public void setMtOrders(List<CsThirdPartyOrder> mtOrders) {
		this.mtOrders = mtOrders;
	}

	public List<CsThirdPartyOrder> getMtOrders() {
		return mtOrders;
	}
}
