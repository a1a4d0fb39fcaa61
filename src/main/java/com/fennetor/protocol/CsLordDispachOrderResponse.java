package com.fennetor.protocol;

/**
 * 
 * 在开发人员将订单派送给快递员之后的通知消息。发送 通知只要是要刷新 客户端 和商家端的 商家信息和订单信息使用。
 *
 */
public class CsLordDispachOrderResponse extends AbstractActionResponse {

}
