/*
 * Response holding money figures as nullable Double values, plus a bank account string and a
 * verification flag. Every field is set and read on its own, and no figure here is computed from
 * another, so any relation between them is up to the code that fills them.
 */
package com.fennetor.protocol;

public class CsMerchantBalanceResponse extends AbstractActionResponse {
	
	/*
	 * 是否需要验证
	 */
	private Boolean isNeedVertify = false;
	
	/**
	 * isNeedVertify starts as false rather than null, so a response that never calls this setter
	 * still reports false, unlike the Double fields below, which stay null.
	 */
	public void setIsNeedVertify(Boolean isNeedVertify) {
		this.isNeedVertify = isNeedVertify;
	}
	
	public Boolean getIsNeedVertify() {
		return this.isNeedVertify;
	}
	
	/**
	 * These amounts default to null, so callers must tell an unset value apart from zero before
	 * unboxing.
	 */
	private Double banlance = null;
	private Double withdraw = null;
	private String bankAccount = null;
	private Double totalOutcome = null;
	private Double totalReward = null;
	
	/**
	 * remainRechargeMoney and totalRechargePayMoney have no initializer but, as object fields,
	 * also start null.
	 */
	private Double remainRechargeMoney;
	
	/*
	 * 累计充值金额
	 */
	private Double totalRechargeMoney;
	
	/*
	 * 累计奖励金额
	 */
	private Double totalRechargeRewardMoney;
	
	private Double totalRechargePayMoney;
	
	/*
	 * 账户余额
	 */
	public Double getBanlance() {
		return banlance;
	}
	public void setBanlance(Double banlance) {
		this.banlance = banlance;
	}
	
	/*
	 * 提现金额
	 */
	public Double getWithdraw() {
		return withdraw;
	}
	public void setWithdraw(Double withdraw) {
		this.withdraw = withdraw;
	}
	
	/*
	 * 银行账号
	 */
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	
	/*
	 * 卖出总金额
	 */
	public Double getTotalOutcome() {
		return totalOutcome;
	}
	public void setTotalOutcome(Double totalOutcome) {
		this.totalOutcome = totalOutcome;
	}
	
	public Double getTotalReward() {
		return totalReward;
	}
	public void setTotalReward(Double totalReward) {
		this.totalReward = totalReward;
	}
	public Double getRemainRechargeMoney() {
		return remainRechargeMoney;
	}
	public void setRemainRechargeMoney(Double remainRechargeMoney) {
		this.remainRechargeMoney = remainRechargeMoney;
	}
	public Double getTotalRechargeMoney() {
		return totalRechargeMoney;
	}
	public void setTotalRechargeMoney(Double totalRechargeMoney) {
		this.totalRechargeMoney = totalRechargeMoney;
	}
	public Double getTotalRechargeRewardMoney() {
		return totalRechargeRewardMoney;
	}
	public void setTotalRechargeRewardMoney(Double totalRechargeRewardMoney) {
		this.totalRechargeRewardMoney = totalRechargeRewardMoney;
	}
	public Double getTotalRechargePayMoney() {
		return totalRechargePayMoney;
	}
	public void setTotalRechargePayMoney(Double totalRechargePayMoney) {
		this.totalRechargePayMoney = totalRechargePayMoney;
	}
	
}
