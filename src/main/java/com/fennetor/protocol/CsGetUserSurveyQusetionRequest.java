/*
 * Asks for survey questions for one account, named by an Integer accountId.
 */
package com.fennetor.protocol;

public class CsGetUserSurveyQusetionRequest {
	private Integer accountId;

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getAccountId() {
		return accountId;
	}

}
