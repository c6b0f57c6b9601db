package com.dorrono.ecsdk.events;

import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * Posted when an event listing has come back: the events new to this device, every event the
 * listing saved, or the error that stopped it.
 */
public class ECAPIEventListEvent {

    /**
     * messages holds only events new to this device. savedMessages holds everything the listing
     * stored. error is set when the listing failed.
     */
    public final List<ECEventBaseData> messages;
    public final List<ECEventBaseData> savedMessages;
    public final ECError error;

    public ECAPIEventListEvent(List<ECEventBaseData> messages, List<ECEventBaseData> savedMessages, ECError error) {
        this.messages = messages;
        this.savedMessages = savedMessages;
        this.error = error;
    }
}
