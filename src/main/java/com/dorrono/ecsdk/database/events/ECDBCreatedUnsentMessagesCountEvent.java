/*
 * Immutable holder for one message count, exposed through its public field.
 */
package com.dorrono.ecsdk.database.events;

public class ECDBCreatedUnsentMessagesCountEvent {

    public final int count;

    public ECDBCreatedUnsentMessagesCountEvent(int count) {
        this.count = count;
    }

}
