/*
 * Holds one 32000-byte array, created once when the class loads and reachable from anywhere
 * through a static field.
 */
package app.core;

public class ScratchBuffer
{
    public static final byte[] buffer;
    
    static {
        buffer = new byte[32000];
    }
}
