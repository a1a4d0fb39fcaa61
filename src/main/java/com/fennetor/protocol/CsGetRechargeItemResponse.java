/*
 * Bundles recharge introduction text and a protocol URL, a list of CsRechargeItem entries,
 * banners, a CsRechargeActivity, a toast tip, a pay ways string and a list of CsPayType entries
 * into one AbstractActionResponse. All of these are independent fields set by their own setters.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetRechargeItemResponse extends AbstractActionResponse {
    /**
     * A compile-time constant: Java inlines its value 1 into callers at compile time, so changing
     * it requires recompiling every class that reads it.
     */
    public static final int ERROR_NO_ACCOUNT = 1;

    private String rechargeIntroductions;
    private String rechargeProtocolUrl;
    private List<CsRechargeItem> rechargeItems;
    private List<CsBanner> banners;
    private CsRechargeActivity rechargeActivity;
    private String toastTip;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or write it
     * without going through the accessors.
     */
    String payWays = null;
    /**
     * payWays as a String and payTypes as a list are stored separately, and nothing here keeps
     * them consistent.
     */
    private List<CsPayType> payTypes;

	public void setToastTip(String toastTip) {
		this.toastTip = toastTip;
	}

	public String getToastTip() {
		return toastTip;
	}

	public void setRechargeProtocolUrl(String rechargeProtocolUrl) {
		this.rechargeProtocolUrl = rechargeProtocolUrl;
	}

	public String getRechargeProtocolUrl() {
		return rechargeProtocolUrl;
	}

	public void setRechargeIntroductions(String rechargeIntroductions) {
        this.rechargeIntroductions = rechargeIntroductions;
    }

    public String getRechargeIntroductions() {
        return rechargeIntroductions;
    }

    public List<CsRechargeItem> getRechargeItems() {
        return rechargeItems;
    }

    public void setRechargeItems(List<CsRechargeItem> rechargeItems) {
        this.rechargeItems = rechargeItems;
    }

    public String getPayWays() {
        return payWays;
    }

    public void setPayWays(String payWays) {
        this.payWays = payWays;
    }

    public List<CsBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<CsBanner> banners) {
        this.banners = banners;
    }

    public CsRechargeActivity getRechargeActivity() {
        return rechargeActivity;
    }

    public void setRechargeActivity(CsRechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

	public List<CsPayType> getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(List<CsPayType> payTypes) {
		this.payTypes = payTypes;
	}
}
