/*
 * Immutable holder for a list of event records. The constructor stores the given list reference
 * itself, so later changes to that list show through.
 */
package com.dorrono.ecsdk.database.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * Returns a list of ECEventBaseData
 */
public class ECDBCreatedUnsentMessagesLoadEvent {

    public final List<ECEventBaseData> messages;

    public ECDBCreatedUnsentMessagesLoadEvent(List<ECEventBaseData> messages) {
        this.messages = messages;
    }
}
