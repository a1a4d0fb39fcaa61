/*
 * Bundles a user's profile: the CsUser record, a CsDeliverUser record, extra order info strings, a
 * topic list, and entry URLs for the merchant login, credit shop, VIP rules, VIP upgrade and
 * insurance pages. All fields are plain properties with getters and setters, and no field is
 * derived from another.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetUserProfileResponse extends AbstractActionResponse {
	private CsUser user;
	/**
	 * Same CsDeliverUser type that the resident deliverer list response returns.
	 */
	private CsDeliverUser deliverUser;
	private List<String> extraOrderInfos;
	private String merchantUrl; // 商户登陆入口
	private String creditShopUrl;// 积分商城
    /**
     * Public static final Byte codes 1, 2 and 3 for the auto-certification stages; none of this
     * class's own fields holds such a status.
     */
    public static final Byte STATUS_AUTO_CER_RECHARGED = (byte) (1);//自动认证充值状态
    public static final Byte STATUS_AUTO_CER_EXAM_PASSED = (byte) (2);//自动认证考试状态
    public static final Byte STATUS_AUTO_CER_DONE = (byte) (3);//自动认证完成状态

    private String vipPrivilegeRuleUrl;//兑换规则

    private String upgradeVipLevelUrl;//升级vip的url

    private String insuranceUrl;//保险的链接

	//话题列表
	private List<CsTopic> topics;

	public void setTopics(List<CsTopic> topics) {
		this.topics = topics;
	}

	public List<CsTopic> getTopics() {
		return topics;
	}

	public void setInsuranceUrl(String insuranceUrl) {
		this.insuranceUrl = insuranceUrl;
	}

	public String getInsuranceUrl() {
		return insuranceUrl;
	}

	public void setUpgradeVipLevelUrl(String upgradeVipLevelUrl) {
		this.upgradeVipLevelUrl = upgradeVipLevelUrl;
	}

	public String getUpgradeVipLevelUrl() {
		return upgradeVipLevelUrl;
	}

	public void setVipPrivilegeRuleUrl(String vipPrivilegeRuleUrl) {
		this.vipPrivilegeRuleUrl = vipPrivilegeRuleUrl;
	}

	public String getVipPrivilegeRuleUrl() {
		return vipPrivilegeRuleUrl;
	}

	public List<String> getExtraOrderInfos() {
		return extraOrderInfos;
	}

	public void setExtraOrderInfos(List<String> extraOrderInfos) {
		this.extraOrderInfos = extraOrderInfos;
	}

	public CsUser getUser() {
		return user;
	}

	public void setUser(CsUser user) {
		this.user = user;
	}

	public CsDeliverUser getDeliverUser() {
		return deliverUser;
	}

	public void setDeliverUser(CsDeliverUser deliverUser) {
		this.deliverUser = deliverUser;
	}

	public String getMerchantUrl() {
		return merchantUrl;
	}

	public void setMerchantUrl(String merchantUrl) {
		this.merchantUrl = merchantUrl;
	}

	public String getCreditShopUrl() {
		return creditShopUrl;
	}

	public void setCreditShopUrl(String creditShopUrl) {
		this.creditShopUrl = creditShopUrl;
	}

}
