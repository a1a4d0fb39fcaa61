/*
 * Describes the VIP card offer shown to a user: the purchase options, card name and description,
 * original and current price, and whether the user already bought the card.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetVipOptionResponse extends AbstractActionResponse {

	private List<CsVipOption> csVipOptions;//购买会员的各种类型信息

	private String cardDesc;//会员卡描述信息

	private String cardName;//会员卡名字

	/**
	 * Both prices are Integer values with no unit stated in this class, so every caller must agree
	 * on the unit.
	 */
	private Integer vipMoney;//原价

	private Integer vipPurchaseMoney;//现价

	private String statusDesc;//状态描述

	/**
	 * Only 0 and 1 are described, and nothing here rejects other values.
	 */
	private Byte status;//0 表示没有购买会员 1 表示已购买会员

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public List<CsVipOption> getCsVipOptions() {
		return csVipOptions;
	}

	public void setCsVipOptions(List<CsVipOption> csVipOptions) {
		this.csVipOptions = csVipOptions;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public Integer getVipMoney() {
		return vipMoney;
	}

	public void setVipMoney(Integer vipMoney) {
		this.vipMoney = vipMoney;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public Integer getVipPurchaseMoney() {
		return vipPurchaseMoney;
	}

	public void setVipPurchaseMoney(Integer vipPurchaseMoney) {
		this.vipPurchaseMoney = vipPurchaseMoney;
	}
}
