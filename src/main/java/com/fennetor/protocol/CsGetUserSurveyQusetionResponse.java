/*
 * Returns survey questions as a list of CsSurveyQuestion.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetUserSurveyQusetionResponse extends AbstractActionResponse {

	/**
	 * The field name starts with a capital S, yet the accessors are getSurveyResults and
	 * setSurveyResults.
	 */
	private List<CsSurveyQuestion> SurveyResults;
	
	public void setSurveyResults(List<CsSurveyQuestion> surveyResults) {
		this.SurveyResults = surveyResults;
	}
	
	public List<CsSurveyQuestion> getSurveyResults() {
		return SurveyResults;
	}
	
	
	
}
