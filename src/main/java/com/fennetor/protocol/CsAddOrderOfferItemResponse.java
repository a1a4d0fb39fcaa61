package com.fennetor.protocol;

// 投标订单报价
public class CsAddOrderOfferItemResponse extends AbstractActionResponse {
}
