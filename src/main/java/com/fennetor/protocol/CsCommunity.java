/*
 * Community bean holding id, name, description text and photo URL, plus a nested CsAddress for its
 * location.
 */
package com.fennetor.protocol;

/**
 * Community as the server sends it; CommunityDataConverter copies it to and from Community.
 */
public class CsCommunity {
	private CsAddress address;
	private Long id;
	private String name;
	private String desc;
	private String photoUrl;

	public CsAddress getAddress() {
		return address;
	}

	public void setAddress(CsAddress address) {
		// Stores the given CsAddress object itself, so later changes to it show through
		// getAddress.
		this.address = address;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
