/*
 * Public profile of a social user: ids, an image link, descriptive text, follow and fan counts,
 * and a mutual-follow flag. Every field is a boxed number, a Boolean or a String, so any of them
 * can be null. Each setter stores its argument unchanged, with no range check and no consistency
 * check between the counts.
 */
package com.fennetor.protocol;

public class CsSocialUser {
	
	/**
	 * id and accountId are separate Integer fields; nothing here keeps them equal or otherwise
	 * related.
	 */
	private Integer id;
	private Integer accountId;
	private String homePageImageUrl;
	private String constellation;
	private String level;
	private String area;
	private Integer followCount;
	private String socialTitile;
	/**
	 * This explicit null matches the default that followCount and favAndRateCount get implicitly,
	 * so all three counts start null, not zero.
	 */
	private Integer fansCount = null;
    private String signature;
    private Integer favAndRateCount;
	
	/**
	 * Holds three states, null when unset or else true or false; unboxing it while null throws
	 * NullPointerException.
	 */
	private Boolean hasFollowedEachOther = null;
	
	public void setHasFollowedEachOther(Boolean hasFollowedEachOther) {
		this.hasFollowedEachOther = hasFollowedEachOther;
	}
	public Boolean getHasFollowedEachOther() {
		return hasFollowedEachOther;
	}
	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}
	public Integer getAccountId() {
		return accountId;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getId() {
		return id;
	}
	public String getHomePageImageUrl() {
		return homePageImageUrl;
	}
	public void setHomePageImageUrl(String homePageImageUrl) {
		this.homePageImageUrl = homePageImageUrl;
	}
	
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public Integer getFollowCount() {
		return followCount;
	}
	public void setFollowCount(Integer followCount) {
		this.followCount = followCount;
	}
	public String getSocialTitile() {
		return socialTitile;
	}
	public void setSocialTitile(String socialTitile) {
		this.socialTitile = socialTitile;
	}
	public Integer getFansCount() {
		return fansCount;
	}
	public void setFansCount(Integer fansCount) {
		this.fansCount = fansCount;
	}
	public Integer getFavAndRateCount() {
		return favAndRateCount;
	}
	public void setFavAndRateCount(Integer favAndRateCount) {
		this.favAndRateCount = favAndRateCount;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
}
