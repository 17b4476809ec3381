package com.fensalix.waterapp.feature.sync;

/**
 * Represents the different possible sync states
 */
public enum State {
    /**
     * Initial value, and the value set again after every Success or Failure.
     */
    Idle,
    Processing,
    Success,
    Failure
}
