/*
 * Two public integer counts, count and total, with no behavior.
 */
package app.core;

public class Counter implements DataHolder {
   public int count;
   public int total;
}
