/*
 * Source-only annotation holding int codes 1 to 7 for trigger kinds; ALERT, 4, is the typeId
 * default in ECTriggerEventData.
 */
package com.dorrono.ecsdk.api.model.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ECTriggerEventDataType {
    int LOCKDOWN = 1;
    int SHELTER = 2;
    int EVACUATE = 3;
    int ALERT = 4;
    int ENDALERT = 5;
    int CALL = 6;
    int PANIC = 7;
}
