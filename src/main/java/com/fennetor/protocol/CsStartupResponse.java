/*
 * Carries the values a startup action returns: a response type that extends AbstractActionResponse
 * and adds a flat set of private fields, each with a public getter and setter that read or assign
 * it directly. Nothing here computes, validates or links one field to another. A caller fills the
 * object through the setters in any order, and a reader gets back exactly what was stored, or the
 * field's initial value if it was never set. Nested data is held by reference through other
 * protocol types: CsMerchant, CsUser, CsDeliverUser, CsOrder, CsCity and CsTabbar. Every setter
 * returns void except setMtOrderNums, which returns the instance.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsStartupResponse extends AbstractActionResponse{

	/**
	 * The token and both times start null. No order between startTime and endTime is enforced, so
	 * a reader that compares them must check for null first.
	 */
	private String accessToken;
	private Long startTime;
	private Long endTime;
	
	/**
	 * The splash image, duration and link are independent fields, so any one of them can be set
	 * without the others.
	 */
	private String splashImageUrl;
	private Integer splashDuration;
	private String splashLinkUrl;

	/**
	 * Kept as one string rather than a list. Any structure inside it is up to the code that sets
	 * and reads it, since nothing in this class parses it.
	 */
	private String orderTypes;
	private Integer orderTrackingGap;
	private String merchantPhoneNumber;
	private String consultTip;
	/**
	 * The merchant, user and deliverUser objects are stored by reference, so changes made to them
	 * after the setter call show through the getters.
	 */
	private CsMerchant merchant;
	private CsUser user;
	private CsDeliverUser deliverUser;
	private String deliverPhoneNumber;
	private String customerPhoneNumber;
	/**
	 * A boxed Integer with no unit or range check; it stays null until set, and zero or negative
	 * values are stored as given.
	 */
	private Integer gpsTimeInterval;
	/**
	 * A single string, separate from the citys list of CsCity further down. The two are never kept
	 * in step by this class.
	 */
	private String cityList;
	private String text;
	private String creditShopUrl;
	/**
	 * Holds one CsOrder reference, not a copy, and stays null unless set.
	 */
	private CsOrder pendingCommentOrder;
	private Integer updateAppType;
	private String updateAppUrl;
	private Integer activityPopCycle;
	
	/**
	 * Both values are boxed and start null, so a reader doing arithmetic on them must null-check
	 * before unboxing.
	 */
	private Integer todayOrderNumber;
	private Double todayOutcome;
	
	private String latestAppVersion;
	private String updateInfo;
	/**
	 * Starts null, not false, so code such as if (r.getIsForceUpdate()) throws
	 * NullPointerException when the setter was never called.
	 */
	private Boolean isForceUpdate;
	private String baskOrderHint;
	
	/**
	 * Like orderTypes, these tag and key lists are plain strings that no code here splits or
	 * checks.
	 */
	private String recommendTagList;
	private String recommendHint;
	private String activityUrl;
	private String productAddressListTip;
	private String productAddressListKeys;
	private String merchantBillUrl;
	
	/**
	 * The four list setters store the caller's list itself without copying. Later changes to that
	 * list, or to the one a getter returns, alter this response.
	 */
	private List<String> workOps;
	private List<String> educationOps;
	private List<String> skillTagsOps;
	private List<CsCity> citys;
	
	/**
	 * The explicit null is the same as the default, so this field starts unset like the others
	 * without an initializer.
	 */
	private String inviteFriendsLinkUrl = null;
	/**
	 * Defaults to true, so a fresh response reports true unless the setter changes it. Passing
	 * null makes the getter return null.
	 */
	private Boolean isAddressSearchByServer = true;
	private String rechargeTip;
	private String commentTip;
	private String searchLink;
	private String searchText;
	private String suiyigouSearchHint;
	/**
	 * Unlike its neighbour above, this flag has no initializer and starts null.
	 */
	private Boolean isNotFindAddressEnable;
	
	private String vehicleList;
	private String titleHint;
	/**
	 * The list and the single acivityTabbar both use CsTabbar, and the single tab is not required
	 * to appear in the list.
	 */
	private List<CsTabbar> tabbarList;
	private String deliverIconUrl;
	private String rejectPaidanOrderTip;
	private CsTabbar acivityTabbar;
	private String paotuiInputTip;
	private String shareCoverImageUrl;
	private String spreadUrl;
	private String daigouSearchHint;
	private Integer mtOrderNums;
	private String returnHomeTownUrl;
	/**
	 * Both flags default to true, so a response built without calling their setters reports true
	 * for each.
	 */
	private Boolean isAgentUser = true;
	private Boolean hasNewBaskOrder = true;
	private String baskOrderTip;
	
	/**
	 * Defaults to false, so getIsSupportKfw returns false, not null, until a setter call changes
	 * it.
	 */
	private Boolean isSupportKfw = false;

	/**
	 * Accepts null, which replaces the false default and makes later unboxing of the getter's
	 * result throw NullPointerException.
	 */
	public void setIsSupportKfw(Boolean isSupportKfw) {
		this.isSupportKfw = isSupportKfw;
	}

	public Boolean getIsSupportKfw() {
		return isSupportKfw;
	}

	public void setSpreadUrl(String spreadUrl) {
		this.spreadUrl = spreadUrl;
	}

	public String getSpreadUrl() {
		return spreadUrl;
	}

	public void setDaigouSearchHint(String daigouSearchHint) {
		this.daigouSearchHint = daigouSearchHint;
	}

	public String getDaigouSearchHint() {
		return daigouSearchHint;
	}
	
	public void setShareCoverImageUrl(String shareCoverImageUrl) {
		this.shareCoverImageUrl = shareCoverImageUrl;
	}

	public String getShareCoverImageUrl() {
		return shareCoverImageUrl;
	}

	public void setPaotuiInputTip(String paotuiInputTip) {
		this.paotuiInputTip = paotuiInputTip;
	}

	public String getPaotuiInputTip() {
		return paotuiInputTip;
	}

	public void setAcivityTabbar(CsTabbar acivityTabbar) {
		this.acivityTabbar = acivityTabbar;
	}

	public CsTabbar getAcivityTabbar() {
		return acivityTabbar;
	}

	public void setDeliverIconUrl(String deliverIconUrl) {
		this.deliverIconUrl = deliverIconUrl;
	}

	public String getDeliverIconUrl() {
		return deliverIconUrl;
	}
	
	public void setEducationOps(List<String> educationOps) {
		this.educationOps = educationOps;
	}

	public List<String> getEducationOps() {
		return educationOps;
	}
	
	public void setWorkOps(List<String> workOps) {
		this.workOps = workOps;
	}

	public List<String> getWorkOps() {
		return workOps;
	}
	
	public void setSkillTagsOps(List<String> skillTagsOps) {
		this.skillTagsOps = skillTagsOps;
	}

	public List<String> getSkillTagsOps() {
		return skillTagsOps;
	}
	
	/**
	 * The citys list is stored as passed; an empty list and null are kept distinct.
	 */
	public void setCitys(List<CsCity> citys) {
		this.citys = citys;
	}

	public List<CsCity> getCitys() {
		return citys;
	}

	public void setInviteFriendsLinkUrl(String inviteFriendsLinkUrl) {
		this.inviteFriendsLinkUrl = inviteFriendsLinkUrl;
	}

	public String getInviteFriendsLinkUrl() {
		return inviteFriendsLinkUrl;
	}
	
	public void setIsAddressSearchByServer(Boolean isAddressSearchByServer) {
		this.isAddressSearchByServer = isAddressSearchByServer;
	}

	public Boolean getIsAddressSearchByServer() {
		return isAddressSearchByServer;
	}
	public void setRechargeTip(String rechargeTip) {
		this.rechargeTip = rechargeTip;
	}

	public String getRechargeTip() {
		return rechargeTip;
	}

	public void setCommentTip(String commentTip) {
		this.commentTip = commentTip;
	}

	public String getCommentTip() {
		return commentTip;
	}

	public void setSearchLink(String searchLink) {
		this.searchLink = searchLink;
	}

	public String getSearchLink() {
		return searchLink;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSuiyigouSearchHint(String suiyigouSearchHint) {
		this.suiyigouSearchHint = suiyigouSearchHint;
	}

	public String getSuiyigouSearchHint() {
		return suiyigouSearchHint;
	}



	public void setConsultTip(String consultTip) {
		this.consultTip = consultTip;
	}

	public String getConsultTip() {
		return consultTip;
	}
	
	public void setOrderTrackingGap(Integer orderTrackingGap) {
		this.orderTrackingGap = orderTrackingGap;
	}

	public Integer getOrderTrackingGap() {
		return orderTrackingGap;
	}
	
	public void setIsNotFindAddressEnable(Boolean isNotFindAddressEnable) {
		this.isNotFindAddressEnable = isNotFindAddressEnable;
	}

	public Boolean getIsNotFindAddressEnable() {
		return isNotFindAddressEnable;
	}
	
	public void setOrderTypes(String orderTypes) {
		this.orderTypes = orderTypes;
	}

	public String getOrderTypes() {
		return orderTypes;
	}
	
	public void setTitleHint(String titleHint) {
		this.titleHint = titleHint;
	}

	public String getTitleHint() {
		return titleHint;
	}
	
	public void setVehicleList(String vehicleList) {
		this.vehicleList = vehicleList;
	}

	public String getVehicleList() {
		return vehicleList;
	}
	
	/**
	 * Stores the caller's list by reference; the same list object comes back from getTabbarList.
	 */
	public void setTabbarList(List<CsTabbar> tabbarList) {
		this.tabbarList = tabbarList;
	}

	public List<CsTabbar> getTabbarList() {
		return tabbarList;
	}
	
	public void setRejectPaidanOrderTip(String rejectPaidanOrderTip) {
		this.rejectPaidanOrderTip = rejectPaidanOrderTip;
	}

	public String getRejectPaidanOrderTip() {
		return rejectPaidanOrderTip;
	}

	/**
	 * These getters and setters keep the same field access as the rest of the class.
	 */
	public Integer getUpdateAppType() {
		return updateAppType;
	}

	public void setUpdateAppType(Integer updateAppType) {
		this.updateAppType = updateAppType;
	}

	public String getUpdateAppUrl() {
		return updateAppUrl;
	}

	public void setUpdateAppUrl(String updateAppUrl) {
		this.updateAppUrl = updateAppUrl;
	}

	public void setActivityPopCycle(Integer activityPopCycle) {
		this.activityPopCycle = activityPopCycle;
	}

	public Integer getActivityPopCycle() {
		return activityPopCycle;
	}

	public String getMerchantPhoneNumber() {
		return merchantPhoneNumber;
	}

	public void setMerchantPhoneNumber(String merchantPhoneNumber) {
		this.merchantPhoneNumber = merchantPhoneNumber;
	}

	public CsMerchant getMerchant() {
		return merchant;
	}

	public void setMerchant(CsMerchant merchant) {
		this.merchant = merchant;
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

	public String getDeliverPhoneNumber() {
		return deliverPhoneNumber;
	}

	public void setDeliverPhoneNumber(String deliverPhoneNumber) {
		this.deliverPhoneNumber = deliverPhoneNumber;
	}
	
	
	public String getCustomerPhoneNumber() {
		return customerPhoneNumber;
	}

	public void setCustomerPhoneNumber(String customerPhoneNumber) {
		this.customerPhoneNumber = customerPhoneNumber;
	}

	public Integer getGpsTimeInterval() {
		return gpsTimeInterval;
	}

	public void setGpsTimeInterval(Integer gpsTimeInterval) {
		this.gpsTimeInterval = gpsTimeInterval;
	}

	public String getCityList() {
		return cityList;
	}

	public void setCityList(String cityList) {
		this.cityList = cityList;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public String getSplashImageUrl() {
		return splashImageUrl;
	}

	public void setSplashImageUrl(String splashImageUrl) {
		this.splashImageUrl = splashImageUrl;
	}

	public Integer getSplashDuration() {
		return splashDuration;
	}

	public void setSplashDuration(Integer splashDuration) {
		this.splashDuration = splashDuration;
	}

	public String getCreditShopUrl() {
		return creditShopUrl;
	}

	public void setCreditShopUrl(String creditShopUrl) {
		this.creditShopUrl = creditShopUrl;
	}

	public CsOrder getPendingCommentOrder() {
		return pendingCommentOrder;
	}

	public void setPendingCommentOrder(CsOrder pendingCommentOrder) {
		this.pendingCommentOrder = pendingCommentOrder;
	}

	public Integer getTodayOrderNumber() {
		return todayOrderNumber;
	}

	public void setTodayOrderNumber(Integer todayOrderNumber) {
		this.todayOrderNumber = todayOrderNumber;
	}

	public Double getTodayOutcome() {
		return todayOutcome;
	}

	public void setTodayOutcome(Double todayOutcome) {
		this.todayOutcome = todayOutcome;
	}

	public String getLatestAppVersion() {
		return latestAppVersion;
	}

	public void setLatestAppVersion(String latestAppVersion) {
		this.latestAppVersion = latestAppVersion;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	

	/**
	 * Returns the boxed value as stored; it is null until setIsForceUpdate is called.
	 */
	public Boolean getIsForceUpdate() {
		return isForceUpdate;
	}

	public void setIsForceUpdate(Boolean isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	public void setSplashLinkUrl(String splashLinkUrl) {
		this.splashLinkUrl = splashLinkUrl;
	}

	public String getSplashLinkUrl() {
		return splashLinkUrl;
	}

	public void setBaskOrderHint(String baskOrderHint) {
		this.baskOrderHint = baskOrderHint;
	}

	public String getBaskOrderHint() {
		return baskOrderHint;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public String getRecommendTagList() {
		return recommendTagList;
	}

	public void setRecommendTagList(String recommendTagList) {
		this.recommendTagList = recommendTagList;
	}

	public String getRecommendHint() {
		return recommendHint;
	}

	public void setRecommendHint(String recommendHint) {
		this.recommendHint = recommendHint;
	}

	public String getProductAddressListTip() {
		return productAddressListTip;
	}

	public void setProductAddressListTip(String productAddressListTip) {
		this.productAddressListTip = productAddressListTip;
	}

	public String getProductAddressListKeys() {
		return productAddressListKeys;
	}

	public void setProductAddressListKeys(String productAddressListKeys) {
		this.productAddressListKeys = productAddressListKeys;
	}

	public String getMerchantBillUrl() {
		return merchantBillUrl;
	}

	public void setMerchantBillUrl(String merchantBillUrl) {
		this.merchantBillUrl = merchantBillUrl;
	}
	public Integer getMtOrderNums() {
		return mtOrderNums;
	}
	/**
	 * Returns this so the call can be chained, for example new
	 * CsStartupResponse().setMtOrderNums(3) yields the response with mtOrderNums 3. It is the only
	 * setter in this class with a non-void return.
	 */
	public CsStartupResponse setMtOrderNums(Integer mtOrderNums) {
		this.mtOrderNums = mtOrderNums;
		return this;
	}
	public String getReturnHomeTownUrl() {
		return returnHomeTownUrl;
	}

	public void setReturnHomeTownUrl(String returnHomeTownUrl) {
		this.returnHomeTownUrl = returnHomeTownUrl;
	}
	
	/**
	 * Returns the stored Boolean, which is true until setIsAgentUser assigns another value or
	 * null.
	 */
	public Boolean getIsAgentUser() {
		return isAgentUser;
	}

	public void setIsAgentUser(Boolean isAgentUser) {
		this.isAgentUser = isAgentUser;
	}

	public Boolean getHasNewBaskOrder() {
		return hasNewBaskOrder;
	}

	public void setHasNewBaskOrder(Boolean hasNewBaskOrder) {
		this.hasNewBaskOrder = hasNewBaskOrder;
	}

	public String getBaskOrderTip() {
		return baskOrderTip;
	}

	public void setBaskOrderTip(String baskOrderTip) {
		this.baskOrderTip = baskOrderTip;
	}

	
}
