/*
 * Records the device's OS release, model name and network operator name when it is built, as
 * Gson-exposed fields.
 */
package com.dorrono.ecsdk.api.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.Expose;

import timber.log.Timber;

public class ECPhoneData {
    @Expose
    String osVersion;
    @Expose
    String phoneType;
    @Expose
    String network;

    public ECPhoneData(Context context){
        osVersion = Build.VERSION.RELEASE;
        phoneType = Build.MODEL;
        // A failure while reading the telephony service is only logged, and network stays null.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            network = telephonyManager.getNetworkOperatorName();
        }catch (Exception e) {
            Timber.e(e);

        }
    }
}
