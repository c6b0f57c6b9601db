/*
 * Carries one ECEventData message in a final field, fixed when the event is constructed.
 */
package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.event.ECEventData;

public class ECReplyMessageEvent {
    public final ECEventData message;
    public ECReplyMessageEvent(ECEventData message) {
        this.message = message;
    }
}
