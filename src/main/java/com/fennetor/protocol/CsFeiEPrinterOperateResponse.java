/*
 * Response to a printer add, update or delete, carrying one CsFeiEPrinter alongside the inherited
 * base response fields.
 */
package com.fennetor.protocol;

public class CsFeiEPrinterOperateResponse extends AbstractActionResponse {

	private CsFeiEPrinter csFeiEPrinter;

	public CsFeiEPrinter getCsFeiEPrinter() {
		return csFeiEPrinter;
	}

	public void setCsFeiEPrinter(CsFeiEPrinter csFeiEPrinter) {
		this.csFeiEPrinter = csFeiEPrinter;
	}

	

}
