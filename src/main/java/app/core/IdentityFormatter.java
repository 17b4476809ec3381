/*
 * Supplies a single shared FormatStrategy instance that declares no members of its own.
 */
package app.core;

public final class IdentityFormatter implements FormatStrategy {
    public static final FormatStrategy instance = new IdentityFormatter();
}
