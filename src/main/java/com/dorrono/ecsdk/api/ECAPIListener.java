/*
 * Receives the outcome of an API call: a result that may be null, an ECError, or byte-level
 * progress.
 */
package com.dorrono.ecsdk.api;

import com.dorrono.ecsdk.api.model.ECError;

public interface ECAPIListener<E> {

    void onAPICompleted(E result);
    void onAPIError(ECError error);
    void onAPIProgress(long bytesTransferred, long bytesTotal);

}
