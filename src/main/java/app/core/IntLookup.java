/*
 * Reads an int by key from a KeyStore with a default value, and reports a size.
 */
package app.core;

public interface IntLookup {
    int getInt(KeyStore keyStore, String key, int defaultValue);
    int size();
}
