/*
 * A withdrawal response that adds a tip message and a Boolean notice flag to what
 * AbstractActionResponse carries; both stay null unless they are set.
 */
package com.fennetor.protocol;

public class CsDeliverWithdrawMoneyResponse extends AbstractActionResponse {
//	如果提现失败时，展示给用户的信息
	private String tipMessage;

	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}

	public String getTipMessage() {
		return tipMessage;
	}
//	是否展示服务器对于招行列表尝试提现时，返回的其中一个字段，即"准备被停止服务的代扣协议对应的银行账号"时，给用户展示的信息告诉用户，请到银行柜台办理相关业务
	private Boolean showLqAccountNotic;

	public Boolean getShowLqAccountNotic() {
		return showLqAccountNotic;
	}

	public void setShowLqAccountNotic(Boolean showLqAccountNotic) {
		this.showLqAccountNotic = showLqAccountNotic;
	}
	
}
