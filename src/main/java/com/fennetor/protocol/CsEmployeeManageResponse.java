/*
 * A response that adds one CsEmployee record to what AbstractActionResponse carries; it stays null
 * until set.
 */
package com.fennetor.protocol;

public class CsEmployeeManageResponse extends AbstractActionResponse {
	private CsEmployee employee;

	public CsEmployee getEmployee() {
		return employee;
	}

	public void setEmployee(CsEmployee employee) {
		this.employee = employee;
	}


}
