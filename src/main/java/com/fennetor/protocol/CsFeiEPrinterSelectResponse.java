/*
 * Response listing printers as a List of CsFeiEPrinter, which the setter stores and the getter
 * returns as is, with no startIndex or hasMore fields like the paged responses have.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsFeiEPrinterSelectResponse extends AbstractActionResponse {

	private List<CsFeiEPrinter> csFeiEPrinterList;

	public List<CsFeiEPrinter> getCsFeiEPrinterList() {
		return csFeiEPrinterList;
	}

	public void setCsFeiEPrinterList(List<CsFeiEPrinter> csFeiEPrinterList) {
		this.csFeiEPrinterList = csFeiEPrinterList;
	}

}
