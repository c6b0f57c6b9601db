package com.dorrono.ecsdk.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Commonly used URIs in the SDK
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ECURIType {

    /**
     * Web page
     */
    String WEB = "web";
    /**
     * Privacy statement page
     */
    String PRIVACY = "privacy";
    /**
     * See Something Say Something page
     */
    String SEE_SOMETHING_SAY_SOMETHING = "seeSomethingSaySomething";
    /**
     * Human trafficking page
     */
    String HUMAN_TRAFFICKING = "humanTrafficking";
    /**
     * Powered page
     */
    String POWERED = "powered";
    /**
     * FAQ page
     */
    String FAQ = "faq";
    /**
     * Share app
     */
    String SHARE = "share";
    /**
     * Safety procedures page
     */
    String SAFETY_PROCEDURES = "safety_procedures";
}
