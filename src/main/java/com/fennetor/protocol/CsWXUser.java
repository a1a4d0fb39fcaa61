/*
 * Holds a WeChat user's profile: ids, phone, nickname, sex, province and city, avatar and
 * privilege text. Every String setter trims surrounding whitespace and passes null through
 * unchanged, so stored strings never carry leading or trailing spaces. id and sex are stored as
 * given.
 */
package com.fennetor.protocol;

public class CsWXUser {
	
	private Integer id;  //id

	private String openId;  //微信id

	private String phoneNumber;  //微信手机号

	private String nickName;  //微信用户昵称

	private Byte sex;    //性别

	private String province;//省

	private String city;  //市

	private String headimageURL;  //头像

	private String unionId;

	/**
	 * Stored as raw text; when the user has no privileges the value is the literal "[]", not an
	 * empty list or null.
	 */
	private String priviledge;     //权限 用户没有相关权限，值为“[]”

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		// Trim example: " abc " is stored as "abc", and a value made only of spaces trims to empty
		// rather than null, so a check for a missing value must test for both cases.
		this.openId = openId == null ? null : openId.trim();
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber == null ? null : phoneNumber.trim();
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName == null ? null : nickName.trim();
	}

	public Byte getSex() {
		return sex;
	}

	public void setSex(Byte sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province == null ? null : province.trim();
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city == null ? null : city.trim();
	}

	public String getHeadimageURL() {
		return headimageURL;
	}

	public void setHeadimageURL(String headimageURL) {
		this.headimageURL = headimageURL == null ? null : headimageURL.trim();
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId == null ? null : unionId.trim();
	}

	public String getPriviledge() {
		return priviledge;
	}

	public void setPriviledge(String priviledge) {
		this.priviledge = priviledge == null ? null : priviledge.trim();
	}
	
	
}
