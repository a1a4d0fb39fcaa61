/*
 * Reply to adding an order comment, telling the client whether a thanks reward can be given, which
 * money amounts to offer, and a tip text.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsAddOrderCommentResponse extends AbstractActionResponse {
	/**
	 * All three start null, so an unset enable flag must be null-checked before unboxing.
	 */
	private Boolean thanksRewardEnable;
	private List<Double> thanksRewardMoneys;
	private String thanksRewardTip;
	

	public void setThanksRewardMoneys(List<Double> thanksRewardMoneys) {
		this.thanksRewardMoneys = thanksRewardMoneys;
	}

	public List<Double> getThanksRewardMoneys() {
		return thanksRewardMoneys;
	}

	public void setThanksRewardTip(String thanksRewardTip) {
		this.thanksRewardTip = thanksRewardTip;
	}

	public String getThanksRewardTip() {
		return thanksRewardTip;
	}

	public void setThanksRewardEnable(Boolean thanksRewardEnable) {
		this.thanksRewardEnable = thanksRewardEnable;
	}

	public Boolean getThanksRewardEnable() {
		return thanksRewardEnable;
	}
}
