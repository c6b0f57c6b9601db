/*
 * Declares one Retrofit POST for a push-notification subscription. Its leading slash makes the
 * path absolute, so only the host of the base URL is kept.
 */
package org.mivario.android.app.services.apiinterfaces;

import org.mivario.android.app.services.apiinterfaces.model.PushNotifSubscriptionRequest;
import org.mivario.android.app.services.apiinterfaces.model.PushNotifSubscriptionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushNotificationSubscriptionService {

    @POST("/prod/pushnotification/subscription")
    Call<PushNotifSubscriptionResponse> setNotificationSubscription(@Body PushNotifSubscriptionRequest pushNotifSubscriptionRequest);
}
