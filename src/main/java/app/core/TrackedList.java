/*
 * A raw List that also takes a change listener and gives copies, items and snapshots.
 */
package app.core;

import java.util.List;

public interface TrackedList extends List {

    void attach(ChangeListener3 changeListener);

    TrackedList copyList();

    Object itemAt(int position);

    List<?> getSnapshot();
}
