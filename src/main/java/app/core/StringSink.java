/*
 * Receives report messages as strings; its constructor takes a string and an int.
 */
package app.core;

public class StringSink {

    public StringSink(String str, int i) {

    }

    public void report(String message) {

    }
}
