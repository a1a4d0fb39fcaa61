package com.fennetor.protocol;

/**
 * 提交调查问卷
 */
public class CsCommitUserSurveyQusetionResponse extends AbstractActionResponse {

	
}
