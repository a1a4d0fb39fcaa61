/*
 * Holds one process-wide set of client settings (app type, version, device, user, server host,
 * token, city and coordinates) that other code reads through getInstance. init must run before
 * getInstance returns anything but null. Only the first init call builds the instance. After that,
 * values change only through the setters for user id, server host, access token and city code.
 */
package unnamed;

import android.text.TextUtils;

public class AppConfig {
	private static AppConfig instance = null;
	private String appType = "";
	
	/**
	 * platform has no setter and no constructor argument, so getPlatform always returns "1".
	 */
	private String platform = "1";
	private String device = "";
	private String deviceId = "";
	private String version = "";
	private Long userId = null;
	private String serverHost = null;
	private String cityCode = null;
	private String accessToken = "";
	private Double latitude;
	private Double longitude;
	
	private AppConfig(String appType, String version, String device, String deviceId, Long userId, 
			String serverHost, String accessToken, String cityCode, Double latitude, Double longitude) {
		super();
		this.appType = appType;
		this.version = version;
		this.device = device;
		this.deviceId = deviceId;
		this.accessToken = accessToken;
		
		this.userId = userId;
		this.cityCode = cityCode;
		// A null serverHost falls back to ApiConfig.serverHost, read once at construction.
		setServerHost(serverHost != null ? serverHost : ApiConfig.serverHost);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static void init(String appType, String version, String device, String deviceId, Long userId, 
			String serverHost, String accessToken, String cityCode, Double latitude, Double longitude) {
		// Arguments of any init call after the first are dropped without notice.
		if (instance == null) {
			instance = new AppConfig(appType, version, device, deviceId, userId, 
					serverHost, accessToken, cityCode, latitude, longitude);
		}
	}

	public static AppConfig getInstance() {
		return instance;
	}

	public String getPlatform() {
		return platform;
	}

	public String getDevice() {
		return device;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getVersion() {
		return version;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Maps appType to an int code: "D" gives 48, "M" gives 47, "C" gives 60, and any other, empty
	 * or null value gives 46. The empty check comes first because switching on a null String
	 * throws NullPointerException.
	 */
	public int getAppTypeCode() {
		if(!TextUtils.isEmpty(appType)){
			switch (appType) {
				case "D":
					return 48;
				case "M":
					return 47;
				case "C":
					return 60;
				default:
					return 46;
			}
		}else{
			return 46;
		}
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public String getAppType() {
		return appType;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}
}
