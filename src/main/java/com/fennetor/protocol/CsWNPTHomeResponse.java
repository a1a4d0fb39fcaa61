/*
 * Home-page response that bundles five lists: channels under the business button, channels under
 * the privilege button, ad banners, recharge cards and the home button list. It only stores what
 * the caller sets, and any list that is never set stays null.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * 五女普通首頁call
 */
public class CsWNPTHomeResponse extends AbstractActionResponse {

	/**
	 * Both channel lists use the CsChannel type and differ only in which button shows them.
	 */
	private List<CsChannel> businessChannels;// 商家按鈕下的渠道,商品入口

	private List<CsChannel> ptChannels;// 尊享按鈕下的渠道,特权入口

	private List<CsBanner> adBanners;

	private List<CsDJRechargeCard> djRechargeCards;// 电据等充值渠道

	private List<CsDJChannel> djChannels;// 首页按钮列表

	public List<CsChannel> getBusinessChannels() {
		return businessChannels;
	}

	public void setBusinessChannels(List<CsChannel> businessChannels) {
		this.businessChannels = businessChannels;
	}

	public List<CsChannel> getPtChannels() {
		return ptChannels;
	}

	public void setPtChannels(List<CsChannel> ptChannels) {
		this.ptChannels = ptChannels;
	}

	public List<CsBanner> getAdBanners() {
		return adBanners;
	}

	public void setAdBanners(List<CsBanner> adBanners) {
		this.adBanners = adBanners;
	}

	public List<CsDJRechargeCard> getDjRechargeCards() {
		return djRechargeCards;
	}

	public void setDjRechargeCards(List<CsDJRechargeCard> djRechargeCards) {
		this.djRechargeCards = djRechargeCards;
	}

	public List<CsDJChannel> getDjChannels() {
		return djChannels;
	}

	public void setDjChannels(List<CsDJChannel> djChannels) {
		this.djChannels = djChannels;
	}

	

}
