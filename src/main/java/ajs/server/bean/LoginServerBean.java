package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Login Details
 * */
public class LoginServerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId, password, pin, IMEI, deviceName, androidVersion, appVersion,
			appVersionCode;
	private int height, width;

	public LoginServerBean() {
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
