package com.dorrono.ecsdk.utils;

import timber.log.Timber;

/**
 * Logcat tree for debug mode; tags carry the source line, like ECFileLoggingTree's.
 */
public class ECDebugTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        // Adds the calling line to the tag, e.g. "MainActivity - 42".
        return super.createStackElementTag(element) + " - " + element.getLineNumber();
    }
}
