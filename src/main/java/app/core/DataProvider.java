/*
 * Supplies a primary and a secondary result through two getters.
 */
package app.core;

public interface DataProvider {
    PrimaryResult getPrimaryResult();
    SecondaryResult getSecondaryResult();
 }
