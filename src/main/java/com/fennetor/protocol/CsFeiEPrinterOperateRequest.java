package com.fennetor.protocol;

/**
 * Request to add, update or delete a printer for one merchant; the printer body travels in
 * csFeiEPrinter.
 */
public class CsFeiEPrinterOperateRequest {

	private Long merchantId;
	private CsFeiEPrinterOperateRequest.OperateType operateType;

	/**
	 * A DEL request still goes through the same setters, so nothing here forces csFeiEPrinter to
	 * be set or left null for any type.
	 */
	public enum OperateType {
		
		ADD,//新增
		UPDATE,//修改
		DEL//删除
	}

	/**
	 * @return the merchantId
	 */
	public Long getMerchantId() {
		return merchantId;
	}

	/**
	 * @param merchantId the merchantId to set
	 */
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * @return the operateType
	 */
	public CsFeiEPrinterOperateRequest.OperateType getOperateType() {
		return operateType;
	}

	/**
	 * @param operateType the operateType to set
	 */
	public void setOperateType(CsFeiEPrinterOperateRequest.OperateType operateType) {
		this.operateType = operateType;
	}
	



	/**
	 * Printer data for the operation; declared apart from the other fields but serialised the same
	 * way.
	 */
	private CsFeiEPrinter csFeiEPrinter;

	public CsFeiEPrinter getCsFeiEPrinter() {
		return csFeiEPrinter;
	}

	public void setCsFeiEPrinter(CsFeiEPrinter csFeiEPrinter) {
		this.csFeiEPrinter = csFeiEPrinter;
	}

}
