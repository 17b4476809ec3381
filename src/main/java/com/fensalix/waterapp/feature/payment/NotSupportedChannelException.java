/*
 * Unchecked IllegalArgumentException with no message or cause.
 */
package com.fensalix.waterapp.feature.payment;

public final class NotSupportedChannelException extends IllegalArgumentException {
    public NotSupportedChannelException() {
        super();
    }
}
