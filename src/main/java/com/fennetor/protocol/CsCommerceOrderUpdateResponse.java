/*
 * Response that extends AbstractActionResponse with a CsOrder plus display values: a notice, a
 * link URL, a timeout, a user-info collection flag and three thanks-reward values. Each field has
 * its own getter and setter, and none touches another field. No field has a default, so each reads
 * null until it is set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCommerceOrderUpdateResponse extends AbstractActionResponse {
	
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

	public CsOrder getOrder() {
		return order;
	}

	public void setOrder(CsOrder order) {
		this.order = order;
	}

	private CsOrder order;
	private String notice;
	private String linkUrl;
	/**
	 * A boxed Integer, so it stays null until set; nothing in this class fixes its unit.
	 */
	private Integer timeout;

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
	
    // 是否需要显示收集用户信息
	private Boolean isCollectUserInfo;

	public void setIsCollectUserInfo(Boolean isCollectUserInfo) {
		this.isCollectUserInfo = isCollectUserInfo;
	}

	public Boolean getIsCollectUserInfo() {
		return isCollectUserInfo;
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * Declared after the accessors that use them; field order inside a class does not affect those
	 * accessors.
	 */
	private Boolean thanksRewardEnable;
	private String thanksRewardTip;
	/**
	 * The list is stored as passed, so later changes to it by the caller show through.
	 */
	private List<Double> thanksRewardMoneys;
}
