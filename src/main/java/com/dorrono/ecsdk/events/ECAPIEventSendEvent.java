package com.dorrono.ecsdk.events;

import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * Posted when a send of created events has ended: the sent events, or the error.
 */
public class ECAPIEventSendEvent {

    /**
     * events holds the events that were sent. error tells why the send failed.
     */
    public final List<ECEventBaseData> events;
    public final ECError error;

    public ECAPIEventSendEvent(List<ECEventBaseData> events, ECError error) {
        this.events = events;
        this.error = error;
    }
}
