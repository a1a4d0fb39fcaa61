/*
 * Reply holding a money overview of one account: income and outcome totals, remaining and
 * withdrawn balances, reward amounts, and the settings and texts the client needs for quick and
 * monthly withdrawal. It is a plain holder, and no field is computed from another here, so any
 * relation between the totals must be kept by whoever fills it. Every numeric field starts at 0,
 * each flag at false and the monthly notices at empty text, so unset values read as defined values
 * rather than null. The exceptions are the two quick-withdraw strings, which start null.
 */
package com.fennetor.protocol;

public class CsAccountOverviewResponse extends AbstractActionResponse {
	/**
	 * Account status codes numbered 0 to 3; nothing in this class reads them, so callers compare
	 * them against a status value held elsewhere, and since autoboxing caches every Byte value,
	 * boxed comparisons by identity still match.
	 */
	public static Byte CMBC_ACCOUNT_STATUS_ID_CARD_UPLOADED = 0;
	public static Byte CMBC_ACCOUNT_STATUS_SUBMITED = 1;
	public static Byte CMBC_ACCOUNT_STATUS_OPEN_SUCCESS = 2;
	public static Byte CMBC_ACCOUNT_STATUS_SIGNED = 3;

	/**
	 * Float amounts carry only about seven significant digits; the money field further down is the
	 * only double.
	 */
	private float deliverFeeIncomeOffline = 0;// 线下收入
	private float deliverFeeIncomeOnline = 0; // 线上收入
	private float deliverRewardIncome = 0; 	  // 奖励收入 
	private float deliverOutcome = 0;         // 外卖员支出
	
	private float deliverWithdrawMoney = 0;	  // 已提现余额
	private float deliverRemainMoney = 0;     // 可提现余额
	private float deliverRemainSalary = 0;    // 剩余工资余额
	private float deliverRemainOutcome = 0;   // 剩余支出余额
	
	private float deliverInviteReward = 0;  // 邀请有奖
	private float orderCorrectReward = 0;   // 实单核实有奖
	private float productCorrectReward = 0; // 商品核实有奖
	private float paidanReward = 0;			// 帮我排队/帮人排队
	
	/**
	 * Kept apart from deliverRemainMoney despite the matching comment; each is set on its own and
	 * nothing here keeps the two equal.
	 */
	private double money = 0;					// 可提现余额
	/**
	 * The field name is capitalised, but its accessors are getIsAlertWithdrawSelection and
	 * setIsAlertWithdrawSelection, so bean introspection exposes the property as
	 * isAlertWithdrawSelection.
	 */
	private Boolean IsAlertWithdrawSelection = false;
	
	/**
	 * Quick-withdraw settings: the flag tells whether the option applies, and the amount, fee,
	 * agreement link and description go with it.
	 */
	private Boolean isSupportQuickWithdraw = false;
	private float quickWithdrawMoney = 0;
	private float quickWithdrawServiceFee = 0;
	private String quickWithdrawServiceProtocolUrl;
	private String quickWithdrawDesc;
	
	/**
	 * Monthly withdrawal settings; the two notices start as empty strings, so readers can use them
	 * without a null check unless a setter stores null.
	 */
	private Boolean isMonthWithdrawDeliver = false;			// 是否选择每月提现方式
	private Boolean isNeedPopMonthWithdrawDialog = false;	// 是否需要弹出每月提现提示框
	private String openMonthWithdrawNotice = "";			// 开通每月提现通知
	private String cancelMonthWithdrawNotice = "";			// 取消每月提现通知
	
	/**
	 * Boxed setters like this one accept null, which replaces the false default; a caller that
	 * unboxes the getter result must then check for null first.
	 */
	public void setIsMonthWithdrawDeliver(Boolean isMonthWithdrawDeliver) {
		this.isMonthWithdrawDeliver = isMonthWithdrawDeliver;
	}

	public Boolean getIsMonthWithdrawDeliver() {
		return isMonthWithdrawDeliver;
	}

	public void setIsNeedPopMonthWithdrawDialog(Boolean isNeedPopMonthWithdrawDialog) {
		this.isNeedPopMonthWithdrawDialog = isNeedPopMonthWithdrawDialog;
	}

	public Boolean getIsNeedPopMonthWithdrawDialog() {
		return isNeedPopMonthWithdrawDialog;
	}

	public void setOpenMonthWithdrawNotice(String openMonthWithdrawNotice) {
		this.openMonthWithdrawNotice = openMonthWithdrawNotice;
	}

	public String getOpenMonthWithdrawNotice() {
		return openMonthWithdrawNotice;
	}

	public void setCancelMonthWithdrawNotice(String cancelMonthWithdrawNotice) {
		this.cancelMonthWithdrawNotice = cancelMonthWithdrawNotice;
	}

	public String getCancelMonthWithdrawNotice() {
		return cancelMonthWithdrawNotice;
	}

	public void setQuickWithdrawMoney(float quickWithdrawMoney) {
		this.quickWithdrawMoney = quickWithdrawMoney;
	}

	public float getQuickWithdrawMoney() {
		return quickWithdrawMoney;
	}

	public void setQuickWithdrawServiceFee(float quickWithdrawServiceFee) {
		this.quickWithdrawServiceFee = quickWithdrawServiceFee;
	}

	public float getQuickWithdrawServiceFee() {
		return quickWithdrawServiceFee;
	}

	public void setQuickWithdrawServiceProtocolUrl(
			String quickWithdrawServiceProtocolUrl) {
		this.quickWithdrawServiceProtocolUrl = quickWithdrawServiceProtocolUrl;
	}

	public String getQuickWithdrawServiceProtocolUrl() {
		return quickWithdrawServiceProtocolUrl;
	}

	public void setIsSupportQuickWithdraw(Boolean isSupportQuickWithdraw) {
		this.isSupportQuickWithdraw = isSupportQuickWithdraw;
	}

	public Boolean getIsSupportQuickWithdraw() {
		return isSupportQuickWithdraw;
	}

	public void setIsAlertWithdrawSelection(Boolean b) {
		this.IsAlertWithdrawSelection = b;
	}

	public Boolean getIsAlertWithdrawSelection() {
		return this.IsAlertWithdrawSelection;
	}
	
	public float getDeliverRemainSalary() {
		return deliverRemainSalary;
	}

	public void setDeliverRemainSalary(float deliverRemainSalary) {
		this.deliverRemainSalary = deliverRemainSalary;
	}

	public float getDeliverRemainOutcome() {
		return deliverRemainOutcome;
	}

	public void setDeliverRemainOutcome(float deliverRemainOutcome) {
		this.deliverRemainOutcome = deliverRemainOutcome;
	}

	public float getDeliverFeeIncomeOffline() {
		return deliverFeeIncomeOffline;
	}

	public void setDeliverFeeIncomeOffline(float deliverFeeIncomeOffline) {
		this.deliverFeeIncomeOffline = deliverFeeIncomeOffline;
	}

	public float getDeliverFeeIncomeOnline() {
		return deliverFeeIncomeOnline;
	}

	public void setDeliverFeeIncomeOnline(float deliverFeeIncomeOnline) {
		this.deliverFeeIncomeOnline = deliverFeeIncomeOnline;
	}

	public float getDeliverRewardIncome() {
		return deliverRewardIncome;
	}

	public void setDeliverRewardIncome(float deliverRewardIncome) {
		this.deliverRewardIncome = deliverRewardIncome;
	}

	public float getDeliverOutcome() {
		return deliverOutcome;
	}

	public void setDeliverOutcome(float deliverOutcome) {
		this.deliverOutcome = deliverOutcome;
	}

	public float getDeliverWithdrawMoney() {
		return deliverWithdrawMoney;
	}

	public void setDeliverWithdrawMoney(float deliverWithdrawMoney) {
		this.deliverWithdrawMoney = deliverWithdrawMoney;
	}

	public float getDeliverRemainMoney() {
		return deliverRemainMoney;
	}

	public void setDeliverRemainMoney(float deliverRemainMoney) {
		this.deliverRemainMoney = deliverRemainMoney;
	}

	public float getDeliverInviteReward() {
		return deliverInviteReward;
	}

	public void setDeliverInviteReward(float deliverInviteReward) {
		this.deliverInviteReward = deliverInviteReward;
	}

	public float getOrderCorrectReward() {
		return orderCorrectReward;
	}

	public void setOrderCorrectReward(float orderCorrectReward) {
		this.orderCorrectReward = orderCorrectReward;
	}

	public float getProductCorrectReward() {
		return productCorrectReward;
	}

	public void setProductCorrectReward(float productCorrectReward) {
		this.productCorrectReward = productCorrectReward;
	}

	public float getPaidanReward() {
		return paidanReward;
	}

	public void setPaidanReward(float paidanReward) {
		this.paidanReward = paidanReward;
	}

	/**
	 * Returns the double balance, which is independent of getDeliverRemainMoney.
	 */
	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getQuickWithdrawDesc() {
		return quickWithdrawDesc;
	}

	public void setQuickWithdrawDesc(String quickWithdrawDesc) {
		this.quickWithdrawDesc = quickWithdrawDesc;
	}
}
