/*
 * A request holding an Operation to perform, a GetBy that selects which key identifies the
 * employee, and the CsEmployee data itself. All three are set separately, and none is checked
 * against the others.
 */
package com.fennetor.protocol;

public class CsEmployeeManageRequest {
	private GetBy getBy;
	private CsEmployee employee;
	private Operation operation;
	public GetBy getGetBy() {
		return getBy;
	}
	public void setGetBy(GetBy getBy) {
		this.getBy = getBy;
	}
	public CsEmployee getEmployee() {
		return employee;
	}
	public void setEmployee(CsEmployee employee) {
		this.employee = employee;
	}
	public Operation getOperation() {
		return operation;
	}
	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public enum GetBy {
		Id,
		Phone,
		OpenId
	}

	public enum Operation {
		Add,
		Delete,
		Update,
		Get
	}

}
