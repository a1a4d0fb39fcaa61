/*
 * Request with no fields, so a city lookup takes no input from it.
 */
package com.fennetor.protocol;

public class CsGetCityRequest {

}
