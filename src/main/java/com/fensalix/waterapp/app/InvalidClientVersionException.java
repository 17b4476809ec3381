/*
 * Unchecked exception type that adds nothing to IllegalStateException.
 */
package com.fensalix.waterapp.app;

public final class InvalidClientVersionException extends IllegalStateException {

}
