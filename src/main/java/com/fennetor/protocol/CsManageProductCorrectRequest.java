/*
 * Pairs one CsProductCorrect with an Operation, Add or Update, that names what to do with it.
 */
package com.fennetor.protocol;

public class CsManageProductCorrectRequest {
	private Operation operation;
	private CsProductCorrect productCorrect;

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public CsProductCorrect getProductCorrect() {
		return productCorrect;
	}

	public void setProductCorrect(CsProductCorrect productCorrect) {
		this.productCorrect = productCorrect;
	}

	/**
	 * Only two choices; unlike address management there is no Remove.
	 */
	public static enum Operation {
		Add, Update
	}
}
