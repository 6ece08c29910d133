/*
 * Declares the contract for reading and writing the user's saved session and app settings: account
 * token, first-launch flag, sound switch, phone number, user and channel ids, location fields and
 * two counters. Each setter reports success as a boolean, while getters return the stored value or
 * a fallback.
 */
package cn.garvanor.express.user.prefs.api;

public interface UserPrefs {

	/**
	 * In the implementation a setter returns false when the value could not be stored.
	 */
	public boolean setAccountToken(String token);

	public boolean setFirstOpenApp(boolean isFirst);

	public String getAccountToken();

	public boolean isFirstOpenApp();

	public boolean setUnreadMsgCount(int msgNum);

	public boolean setUnfinishOrderCount(int count);

	public boolean setPhoneNumber(String phone);

	public boolean setSoundOnOff(boolean isSoundOnOff);

	public String getPhoneNumber();

	public boolean setProvince(String province);

	public String getProvince();

	public boolean setCity(String city);

	public String getCity();

	public boolean setUserId(String userId);

	public String getUserId();

	public boolean setChannelId(String channelId);

	public String getChannelId();

	public boolean setRegion(String region);

	public boolean isSoundOnOff();

	public boolean setAddress(String address);

	public String getRegion();

	public boolean setLatitude(String latitude);

	public String getAddress();

	public boolean setLongitude(String longitude);

	public String getLatitude();

	public String getLongitude();

	public int getUnfinishOrderCount();

	public int getUnreadMsgCount();

}
