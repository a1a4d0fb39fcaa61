/*
 * Reply envelope pairing a CsMandatoryResponse with a response string. Both fields start null, and
 * each is stored and returned exactly as given, with no checks.
 */
package com.fennetor.protocol;

public class CsResponse {

	private CsMandatoryResponse mandatoryResponse;
	private String response;
	
	public CsMandatoryResponse getMandatoryResponse() {
		return mandatoryResponse;
	}

	public void setMandatoryResponse(CsMandatoryResponse mandatoryResponse) {
		this.mandatoryResponse = mandatoryResponse;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
