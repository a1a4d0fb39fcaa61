/*
 * A withdrawal request carrying an account type, a delivery user id, a type code and a
 * first-attempt flag. ACCOUNT_TYPE_BANK_CARD is 0 and ACCOUNT_TYPE_CMBC_ACCOUNT is 1, but
 * setAccountType accepts any Byte.
 */
package com.fennetor.protocol;

public class CsDeliverWithdrawMoneyRequest {
//	银行卡账号类型
	public static Byte ACCOUNT_TYPE_BANK_CARD = 0;
//	招行账号类型
	public static Byte ACCOUNT_TYPE_CMBC_ACCOUNT = 1;
	
//	账号类型
	private Byte accountType;

	public void setAccountType(Byte accountType) {
		this.accountType = accountType;
	}

	public Byte getAccountType() {
		return accountType;
	}

	/**
	 * A primitive int, so an unset deliverId reads as 0, not null like the boxed fields.
	 */
	private int deliverId;

	public int getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(int deliverId) {
		this.deliverId = deliverId;
	}

	private Byte type;

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	/**
	 * 是否是第一次提现
	 */
	private Boolean isTryFirst;

	/**@return 是否是第一次提现*/
	public Boolean getIsTryFirst() {
		return isTryFirst;
	}

	/**@param isTryFirst 是否是第一次提现*/
	public void setIsTryFirst(Boolean isTryFirst) {
		this.isTryFirst = isTryFirst;
	}
}
