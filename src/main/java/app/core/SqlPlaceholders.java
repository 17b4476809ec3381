/*
 * Appends count comma-separated question marks; for example, 3 gives ?,?,? and 0 or less appends
 * nothing.
 */
package app.core;

public class SqlPlaceholders {
    public static void appendPlaceholders(StringBuilder sb, int count) {
        for (int index = 0; index < count; index++) {
            sb.append("?");
            if (index < count - 1) {
                sb.append(",");
            }
        }
    }
}
