package com.fennetor.protocol;

/**
 * 银联在线 后台确认支付结果 接口
 */

public class CsUnionPayResultQueryResponse extends AbstractActionResponse {
}
