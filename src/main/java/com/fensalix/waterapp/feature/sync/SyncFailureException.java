/*
 * Message names the resource type and status code; when code & 2 is nonzero, -1 is shown instead,
 * so code 3 gives (code: -1).
 */
package com.fensalix.waterapp.feature.sync;

public final class SyncFailureException extends IllegalStateException {
    public SyncFailureException(String resourceType, int statusCode, int code) {
        super("Failure sync trigger by " +
                resourceType +
                " (code: " +
                ((code & 2) != 0 ? -1 : statusCode) +
                ")");
    }
}
