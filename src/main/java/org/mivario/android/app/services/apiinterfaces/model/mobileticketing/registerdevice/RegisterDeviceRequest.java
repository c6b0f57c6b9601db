/*
 * Builds the JSON body for registering a device, with Gson taking each key from @SerializedName. A
 * caller creates the object and calls setRegisterDeviceRequest with the device ID, which fills
 * every field but deviceOS from android.os.Build values and fixed strings. Until that call those
 * fields stay null, while deviceOS already holds "android" from its initializer. getDeviceModel
 * and getDeviceManufacturerVersion read Build directly, so they return live device values rather
 * than whatever the matching setters stored.
 */
package org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterDeviceRequest implements Serializable {

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("device_manufacturer_version")
    private String deviceManufacturerVersion;

    @SerializedName("os_release_version")
    private String osReleaseVersion;

    /**
     * Set by the field initializer and not touched by setRegisterDeviceRequest, so it stays
     * "android" unless setDeviceOS changes it.
     */
    @SerializedName("device_os")
    private String deviceOS = "android";

    @SerializedName("network_type")
    private String networkType;

    @SerializedName("carrier_name")
    private String carrierName;

    @SerializedName("rooted")
    private String rooted;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("app_interface_version")
    private String appInterfaceVersion;

    @SerializedName("os_sdk_version")
    private String osSdkVersion;

    @SerializedName("device_phone_number")
    private String devicePhoneNumber; // 000-000-0000

    @SerializedName("country_code")
    private String countryCode; // 1

    @SerializedName("device_imei_number")
    private String deviceImeiNumber;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * Get device model as "device model", or "unknown".
     */
    public String getDeviceModel() {
        // Joins the build's device code and model with one space, e.g. DEVICE "abc" and MODEL "XYZ
        // 1" give "abc XYZ 1"; if either is null the result is "unknown". The deviceModel field is
        // not read here.
        if (Build.DEVICE != null && Build.MODEL != null) {
            return Build.DEVICE + " " + Build.MODEL;
        }
        return "unknown";
    }

    public String getDeviceManufacturerVersion() {
        // Falls back to "unknown" only when Build.MANUFACTURER is null; an empty value is returned
        // as it is.
        if (Build.MANUFACTURER != null) {
            return Build.MANUFACTURER;
        }
        return "unknown";
    }

    /**
     * Populates the Register Device Request Object
     *
     * @param deviceId - Android Device ID.
     */
    public void setRegisterDeviceRequest(String deviceId) {
        // Overwrites all fields except deviceOS, so values set earlier through setters are
        // replaced; a null ID leaves both deviceId and deviceImeiNumber null.
        this.deviceId = deviceId;
        // Copies the Build-derived strings into the fields, because Gson serializes fields and the
        // same-named getters do not read them.
        this.deviceModel = getDeviceModel();
        this.deviceManufacturerVersion = getDeviceManufacturerVersion();
        // networkType, carrierName and rooted are sent as the literal "unknown"; nothing here
        // inspects the network, carrier or root state.
        this.networkType = "unknown";
        this.carrierName = "unknown";
        this.rooted = "unknown";
        // appId, appInterfaceVersion, the phone number, country code and appVersion are fixed
        // literals, so changing what is sent means editing this method.
        this.appId = "org.mivario.android.app";
        this.appInterfaceVersion = "411";
        // Concatenating with an empty string turns the int API level into text, e.g. 30 becomes
        // "30".
        this.osSdkVersion = Build.VERSION.SDK_INT + "";
        this.devicePhoneNumber = "000-000-0000";
        this.countryCode = "1";
        this.deviceImeiNumber = deviceId; // same value as deviceId
        // Build.VERSION.RELEASE is copied without the null check used for the model and
        // manufacturer.
        this.osReleaseVersion = Build.VERSION.RELEASE;
        this.appVersion = "2.2.411-null";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getRooted() {
        return rooted;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppInterfaceVersion() {
        return appInterfaceVersion;
    }

    public String getOsSdkVersion() {
        return osSdkVersion;
    }

    public String getDevicePhoneNumber() {
        return devicePhoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceImeiNumber() {
        return deviceImeiNumber;
    }

    public String getOsReleaseVersion() {
        return osReleaseVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceManufacturerVersion(String deviceManufacturerVersion) {
        this.deviceManufacturerVersion = deviceManufacturerVersion;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setRooted(String rooted) {
        this.rooted = rooted;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppInterfaceVersion(String appInterfaceVersion) {
        this.appInterfaceVersion = appInterfaceVersion;
    }

    public void setOsSdkVersion(String osSdkVersion) {
        this.osSdkVersion = osSdkVersion;
    }

    public void setDevicePhoneNumber(String devicePhoneNumber) {
        this.devicePhoneNumber = devicePhoneNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceImeiNumber(String deviceImeiNumber) {
        this.deviceImeiNumber = deviceImeiNumber;
    }

    public void setOsReleaseVersion(String osReleaseVersion) {
        this.osReleaseVersion = osReleaseVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
