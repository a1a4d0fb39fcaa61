package com.fennetor.protocol;

/**
 * Only held by CsCommitUserSurveyQusetionRequest, CsGetUserSurveyQusetionResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsSurveyQuestion {
}
