/*
 * Customer phone response with no fields of its own beyond AbstractActionResponse.
 */
package com.fennetor.protocol;

public class  CsGetCustomerPhoneResponse extends AbstractActionResponse{

}
