package com.dorrono.ecsdk.utils;

import android.net.Uri;

import com.dorrono.ecsdk.ECSDKConfig;

/**
 * Class to build URIs used in the app (like FAQ page, etc.)
 */
public class ECURIBuilder {

    /**
     * Builds a link to a web page
     * @param url URI relative to the web path
     * @return Built URI including the base from ECSDKConfig
     */
    public static String buildURL(String url) {
        // No separator is added, so url should start with "/" and the base end with "/".
        return urlBase() + "web" + url;
    }

    /**
     * @return Base URI
     */
    private static String urlBase() {
        // The development URL is used only when debug and dev-API are both on and the URL is
        // non-empty; otherwise the fixed production base applies.
        if (ECSDKConfig.getIsDebug() && ECSDKConfig.getUseDevApi()
                && ECSDKConfig.getDevApiURL() != null && !ECSDKConfig.getDevApiURL().isEmpty()) {
            return ECSDKConfig.getDevApiURL();
        }

        return "https://webapi.service.example/";
    }

    /**
     * Builds URI for layout
     * @param type in which type of page user needs to go
     * @param poweredType type for powered (airport or transit)
     * @param token user's token
     * @param government organization id
     * @return URI with built parameters
     */
    public static Uri uriForType(@ECURIType String type, String poweredType, String token, Integer government) {
        // appendEncodedPath keeps the slash in "comm/url" as a path separator rather than encoding
        // it.
        Uri.Builder builder = Uri.parse(urlBase()).buildUpon().appendEncodedPath("comm/url");

        if (government != null) {
            builder.appendQueryParameter("organization_id", String.valueOf(government));
        }
        if (token != null) {
            builder.appendQueryParameter("token", token);
        }
        builder.appendQueryParameter("product", ECSDKConfig.getProduct());

        String enumType;
        switch (type) {
            case ECURIType.FAQ:
                enumType = "app_faq";
                break;
            case ECURIType.HUMAN_TRAFFICKING:
                enumType = "app_human_trafficking";
                break;
            case ECURIType.POWERED:
                // The powered type returns early, so its "type" parameter is set here and the
                // shared one below is not added.
                builder.appendQueryParameter("type", "app_powered");
                String powered = null;
                if (poweredType != null) {
                    // Only "airport" and "transit" are passed on; any other value, or null, leaves
                    // powered_type out.
                    switch (poweredType) {
                        case "airport":
                            powered = "airport";
                            break;
                        case "transit":
                            powered = "transit";
                            break;
                    }
                }
                if (powered != null) {
                    builder.appendQueryParameter("powered_type", powered);
                }

                return builder.build();
            case ECURIType.SAFETY_PROCEDURES:
                enumType = "app_safetyProcedures";
                break;
            case ECURIType.SEE_SOMETHING_SAY_SOMETHING:
                enumType = "app_see_something_say_something";
                break;
            case ECURIType.PRIVACY:
                enumType = "app_privacy";
                break;
            case ECURIType.SHARE:
                enumType = "app_share";
                break;
            case ECURIType.WEB:
            // Any unknown type falls back to the generic web page.
            default:
                enumType = "app_web";
                break;
        }
        builder.appendQueryParameter("type", enumType);

        return builder.build();
    }
}
