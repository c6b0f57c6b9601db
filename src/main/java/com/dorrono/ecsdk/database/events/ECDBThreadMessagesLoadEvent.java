package com.dorrono.ecsdk.database.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * This returns a list of loaded thread messages
 */
public class ECDBThreadMessagesLoadEvent {

    /**
     * A list of messages (Thread + Messages)
     */
    public final List<ECEventBaseData> messages;

    /**
     * The list holds both the thread and its messages.
     */
    public ECDBThreadMessagesLoadEvent(List<ECEventBaseData> messages) {
        this.messages = messages;
    }
}
