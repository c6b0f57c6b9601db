package com.dorrono.ecsdk.utils.model;

/**
 * Plain holder for application and SDK identity values. Fields are public and mutable, and the
 * constructor stores each argument as given, null included.
 */
public class ECAppInfo {

    /**
     * Unique application id for this application
     */
    public String appId;
    /**
     * Application version for this application
     */
    public String appVersion;
    /**
     * Unique SDK id for this sdk
     */
    public String sdkId;
    /**
     * sdk version for this sdk
     */
    public String sdkVersion;

    /**
     * Default API version for this sdk
     */
    public String apiVersion = "2.0";


    /**
     *
     * @param appId     Unique application id for this application
     * @param appVersion    Application version for this application
     * @param sdkId     Unique SDK id for this sdk
     * @param sdkVersion    sdk version for this sdk
     */
    public ECAppInfo(String appId, String appVersion, String sdkId, String sdkVersion){
        // apiVersion is not a constructor argument; it keeps its default of "2.0" unless a caller
        // assigns it afterwards.
        this.appId = appId;
        this.appVersion = appVersion;
        this.sdkId = sdkId;
        this.sdkVersion = sdkVersion;
    }
}
