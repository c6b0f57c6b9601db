package com.dorrono.ecsdk.database.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * This returns a list of loaded messages ( Used for Escanner and/or All Messages)
 */
public class ECDBMessagesLoadEvent {


    /**
     * Loaded messages, either Escanner messages or all messages.
     */
    public final List<ECEventBaseData> messages;

    public ECDBMessagesLoadEvent(List<ECEventBaseData> messages) {
        this.messages = messages;
    }
}
