/*
 * Recharge item description holding display texts and image urls, a boxed id and name, and four
 * Double amounts, all with plain accessors and no arithmetic between them.
 */
package com.fennetor.protocol;

public class CsRechargeItem {
	
	/**
	 * couponDescription, desInfo and description are three separate strings; setting one leaves
	 * the others unchanged.
	 */
	private String couponDescription;
	
	/**
	 * The two url fields are plain strings; nothing here checks their form.
	 */
	private String backgroundUrl;
	
	private String desInfo;
	
	private String photoUrl;
	//充值项id
	private Integer id;
	//充值项名称
	private String name;
	//充值金额
	private Double rechargeMoney;
	//可用金额
	private Double usableMoney;
	//代理商补贴
	private Double dailiExtra;
	//平台补贴
	private Double platformExtra;
	//描述
	private String description;
	
	public void setCouponDescription(String couponDescription){
		this.couponDescription = couponDescription;
	}
	
	public String getCouponDescription(){
		return couponDescription;
	}

	public void setBackgroundUrl(String backgroundUrl){
		this.backgroundUrl = backgroundUrl;
	}
	
	public String getBackgroundUrl(){
		return backgroundUrl;
	}

	public void setDesInfo(String desInfo){
		this.desInfo = desInfo;
	}
	
	public String getDesInfo(){
		return desInfo;
	}

	public void setPhotoUrl(String photoUrl){
		this.photoUrl = photoUrl;
	}
	
	public String getPhotoUrl(){
		return photoUrl;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * No method here derives usableMoney from rechargeMoney, dailiExtra and platformExtra; each
	 * amount is stored as given and may be null, so keeping them consistent is left to the caller.
	 */
	public Double getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(Double rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public Double getUsableMoney() {
		return usableMoney;
	}

	public void setUsableMoney(Double usableMoney) {
		this.usableMoney = usableMoney;
	}

	public Double getDailiExtra() {
		return dailiExtra;
	}

	public void setDailiExtra(Double dailiExtra) {
		this.dailiExtra = dailiExtra;
	}

	public Double getPlatformExtra() {
		return platformExtra;
	}

	public void setPlatformExtra(Double platformExtra) {
		this.platformExtra = platformExtra;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
