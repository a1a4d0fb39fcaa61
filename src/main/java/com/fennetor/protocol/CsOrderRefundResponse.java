package com.fennetor.protocol;

/**
 * 
 * 订单退单申请结果返回类
 *
 */
public class CsOrderRefundResponse extends AbstractActionResponse {

}
