/*
 * Immutable holder for one event record, stored by reference without a null check.
 */
package com.dorrono.ecsdk.database.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

public class ECDBMessageLoadEvent {


    public final ECEventBaseData message;

    public ECDBMessageLoadEvent(ECEventBaseData message) {
        this.message = message;
    }


}
