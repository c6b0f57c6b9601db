package com.dorrono.ecsdk.database.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

/**
 * Sent when a single event changes; changeType tells what kind of change was made
 */
public class ECDBEventChangeEvent {

    /**
     * The single event the change applies to.
     */
    public final ECEventBaseData message;
    /**
     * One of the ECDBEventChangeType values: Insert, Update or Delete.
     */
    @ECDBEventChangeType
    public final int changeType;

    public ECDBEventChangeEvent(@ECDBEventChangeType int changeType, ECEventBaseData message) {
        this.message = message;
        this.changeType = changeType;
    }


}
