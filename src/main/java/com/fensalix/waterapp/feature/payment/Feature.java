/*
 * Five premium features, with ordinals 0 through 4.
 */
package com.fensalix.waterapp.feature.payment;

public enum Feature {
    Repeat,
    Account,
    Tag,
    Notes,
    Theme
}
