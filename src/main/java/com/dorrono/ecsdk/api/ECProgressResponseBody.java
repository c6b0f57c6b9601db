/*
 * Wraps a response body so that reading it reports progress. source() builds, once, a buffered
 * source over a forwarding source, and that source sums the bytes of every read and hands the
 * total to the callback.
 */
package com.dorrono.ecsdk.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports to a ProgressCallback how many bytes have been read of it.
 */
public class ECProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressCallback progressCallback;
    /**
     * Built on the first source() call and then reused, so every caller reads one stream and one
     * running total.
     */
    private BufferedSource bufferedSource;

    public ECProgressResponseBody(ResponseBody responseBody, ProgressCallback progressCallback) {
        this.responseBody = responseBody;
        this.progressCallback = progressCallback;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Running total for this body, starting at zero when the wrapper is built.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks the end of the body.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Called on every read, including the final one where done is true. The length is
                // passed through as the wrapped body reports it, so a caller may need to handle a
                // length that is not known.
                progressCallback.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
