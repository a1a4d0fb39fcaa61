package com.fennetor.protocol;

/**
 * Only held by CsFeiEPrinterOperateRequest, CsFeiEPrinterOperateResponse, CsFeiEPrinterSelectResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsFeiEPrinter {
}
