package com.fennetor.protocol;

/**
 * Response CsMessage for CsRequestVerificationCodeResponse action
 *
 */

public class CsRequestVerificationCodeResponse extends AbstractActionResponse {

}
