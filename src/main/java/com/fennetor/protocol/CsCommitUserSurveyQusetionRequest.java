/*
 * Request holding an accountId and a list of CsSurveyQuestion results, each with a plain getter
 * and setter.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * 提交调查问卷
 */
public class CsCommitUserSurveyQusetionRequest {

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setSurveyResults(List<CsSurveyQuestion> surveyResults) {
		// Assigns without "this." because the field SurveyResults and the parameter surveyResults
		// differ only in case.
		SurveyResults = surveyResults;
	}

	public List<CsSurveyQuestion> getSurveyResults() {
		return SurveyResults;
	}

	private Integer accountId;
	private List<CsSurveyQuestion> SurveyResults;
}
