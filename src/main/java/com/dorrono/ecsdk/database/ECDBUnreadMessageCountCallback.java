/*
 * Receives the unread count from the deprecated ECDBLoader.loadUnreadMessageCount overload, posted
 * on the main looper.
 */
package com.dorrono.ecsdk.database;

public interface ECDBUnreadMessageCountCallback {

    void loadedCount(int count);
}
