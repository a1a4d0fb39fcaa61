/*
 * Request with no fields, so the site merchant query takes nothing from it.
 */
package com.fennetor.protocol;

public class CsGetDeliverySiteMerchantsRequest {

}
