/*
 * Callback for database loads that return one message or a list of messages;
 * ECDBLoader.getUpdatedMessages calls messagesLoaded on the main looper.
 */
package com.dorrono.ecsdk.database;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

public interface ECDBDataLoaderListener {

    void messageLoaded(ECEventBaseData message);

    void messagesLoaded(List<ECEventBaseData> data);
}
