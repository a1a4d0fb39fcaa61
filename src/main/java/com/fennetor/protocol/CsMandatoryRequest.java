/*
 * Holds identity, client and position values as independent nullable wrappers with no checks or
 * defaults. Whatever builds the envelope fills each one, since a field left unset stays null.
 */
package com.fennetor.protocol;

/**
 * Part of every request envelope: who sends it, from which app and device, and where.
 */
public class CsMandatoryRequest {
	private String app;
	private String appVersion;
	/**
	 * protocolVersion is an Integer while appVersion is free text, so only the protocol number can
	 * be compared numerically, as in protocolVersion >= 3.
	 */
	private Integer protocolVersion;
	private String platform;
	private String deviceId;
	private String deviceName;
	/**
	 * accessToken and userId are separate fields; nothing here ties one to the other, so the code
	 * that fills the envelope keeps them consistent.
	 */
	private String accessToken;
	private Long userId;
	/**
	 * latitude and longitude are set independently and default to null, not 0.0, so a request can
	 * carry one coordinate without the other.
	 */
	private Double latitude;
	private Double longitude;

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public Integer getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(Integer protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
