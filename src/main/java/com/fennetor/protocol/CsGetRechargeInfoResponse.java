/*
 * Holds an amount of money as a Double, recharge card text, background and link URLs, a list of
 * CsRechargeCategory entries and a CsUser, on top of AbstractActionResponse. Each value is set by
 * its own setter and stays null otherwise.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetRechargeInfoResponse extends AbstractActionResponse {
	/**
	 * A boxed Double set explicitly to null, so arithmetic on it before setMoney runs throws a
	 * NullPointerException on unboxing.
	 */
	private Double money	 = null;
	private String rechargeCardDesc = null;
	private String rechargeCardBackgroundUrl = null;
	private String rechargeLinkUrl = null;
	private List<CsRechargeCategory> rechargeCategorys	 = null;
	/**
	 * Unlike the fields above, user has no initializer, but as an object field it still starts as
	 * null.
	 */
	private CsUser user;

	public void setUser(CsUser user) {
		this.user = user;
	}

	public CsUser getUser() {
		return user;
	}
	
	public void setRechargeLinkUrl(String rechargeLinkUrl) {
        this.rechargeLinkUrl = rechargeLinkUrl;
    }

    public String getRechargeLinkUrl() {
        return rechargeLinkUrl;
    }
    
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public String getRechargeCardDesc() {
		return rechargeCardDesc;
	}
	public void setRechargeCardDesc(String rechargeCardDesc) {
		this.rechargeCardDesc = rechargeCardDesc;
	}
	public String getRechargeCardBackgroundUrl() {
		return rechargeCardBackgroundUrl;
	}
	public void setRechargeCardBackgroundUrl(String rechargeCardBackgroundUrl) {
		this.rechargeCardBackgroundUrl = rechargeCardBackgroundUrl;
	}
	public List<CsRechargeCategory> getRechargeCategorys() {
		return rechargeCategorys;
	}
	public void setRechargeCategorys(List<CsRechargeCategory> rechargeCategorys) {
		this.rechargeCategorys = rechargeCategorys;
	}
}
