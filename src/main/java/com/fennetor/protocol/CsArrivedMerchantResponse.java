package com.fennetor.protocol;

/**
 * csarrivedmerchant: 配送员到达商户
 */
public class CsArrivedMerchantResponse extends AbstractActionResponse  {
}
