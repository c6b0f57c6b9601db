/*
 * Constants for mobile ticketing: display labels, placeholder values for device registration, the
 * default start and end zone, and two integer limits.
 */
package org.mivario.android.app.ticketing.util;

public interface MobileTicketConstants {
    String ACTIVE_TICKET = "ACTIVE TICKET";
    String EXPIRED = "Expired";
    String REGISTER_DEVICE_PHONE_NUMBER_DEFAULT = "000-000-0000";
    String REGISTER_DEVICE_STRING_DEFAULT = "unknown";
    String REVERSAL_TYPE_TICKET = "ticket";
    String DEFAULT_START_ZONE = "101";
    String DEFAULT_END_ZONE = "101";

    int EXPIRATION_TIMER_DELAY_SECONDS = 5;
    int MAXIMUM_ACTIVATION_AMOUNT = 5;
}
