/*
 * Receives transfer progress as bytes written against total content length, with a flag marking
 * completion.
 */
package com.dorrono.ecsdk.api;

public interface ProgressCallback {
    void update(long bytesWritten, long contentLength, boolean done);
}
