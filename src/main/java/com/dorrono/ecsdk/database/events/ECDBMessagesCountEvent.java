package com.dorrono.ecsdk.database.events;

/**
 * Emits the Escanner message count or the All messages count
 */
public class ECDBMessagesCountEvent {

    public final int count;
    public final boolean escanner;

    /**
     * Without the flag this is the All messages count, never the Escanner one.
     */
    public ECDBMessagesCountEvent(int count) {
        this.count = count;
        this.escanner = false;
    }

    /**
     * Set escanner true when count is the Escanner message count.
     */
    public ECDBMessagesCountEvent(int count, boolean escanner) {
        this.count = count;
        this.escanner = escanner;
    }

}
