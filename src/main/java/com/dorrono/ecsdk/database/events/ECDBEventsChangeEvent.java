package com.dorrono.ecsdk.database.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * Carries a list of events that changed together.
 */
public class ECDBEventsChangeEvent {

    /**
     * Events that changed together in one batch.
     */
    public final List<ECEventBaseData> messages;

    public ECDBEventsChangeEvent(List<ECEventBaseData> messages) {
        this.messages = messages;
    }
}
