/*
 * Keeps a lazily created shared instance whose deprecated methods forward straight to
 * ECOrganizationHelper, the ECSDKHelper singleton or ECNotificationUtils. They add no logic of
 * their own beyond filling in default arguments.
 */
package com.dorrono.ecsdk.ui.utility;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.utils.ECNotificationUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECSDKHelper;

import java.util.List;
import java.util.Map;

public class ECAPIHelper {

    public static ECAPIHelper instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the field is
     * public, so it can also be replaced from outside.
     */
    public static ECAPIHelper getInstance() {
        if (instance == null)
            instance = new ECAPIHelper();
        return instance;
    }

    @Deprecated
    public void apiOrganizationList(Context context, Boolean fromTS, ECAPIListener<Map<String, List<ECOrganizationData>>> completion) {
        ECOrganizationHelper.apiOrganizationList(context, fromTS, completion);
    }

    @Deprecated
    public void apiTopicsList(Context context, ECAPIListener<Map<String, List<ECTopicData>>> completion, List<ECOrganizationData> orgs) {
        ECOrganizationHelper.apiTopicsList(context, completion, orgs);
    }

    @Deprecated
    public void apiEventSend(Context context) {
        // Passes a null listener, so the caller gets no result or error from this send.
        ECSDKHelper.getInstance().apiEventSend(context, null);
    }

    @Deprecated
    public void apiEventMediaSend(Context context) {
        ECSDKHelper.getInstance().apiEventMediaSend(context, null);
    }

    @Deprecated
    public void apiEventList(Context context) {
        // The overloads chain down to the three-argument form, defaulting to no listener and
        // includingMedia false.
        apiEventList(context, null);
    }

    @Deprecated
    public void apiEventList(Context context, ECAPIListener<List<ECEventBaseData>> completion) {
        apiEventList(context, completion, false);
    }

    @Deprecated
    public void apiEventList(Context context, ECAPIListener<List<ECEventBaseData>> completion, Boolean includingMedia) {
        ECSDKHelper.getInstance().apiEventList(context, completion, includingMedia);
    }

    @Deprecated
    private void playNotificationSound(Context activity) {
        ECNotificationUtils.getInstance().playNotificationSound(activity);
    }

    @Deprecated
    public void uploadMedia(Context context, List<ECMediaData> images) {
        // Passes a null listener here too, so the upload's outcome is not reported back.
        ECSDKHelper.getInstance().uploadMedia(context, images, null);
    }
}
