/*
 * Key listener for an editable list row. On key-down it deletes the row when backspace is pressed
 * over an empty input, and it swallows the enter key.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BackspaceKeyListener implements View.OnKeyListener {
    public final EditableListAdapter.ItemViewHolder holder;

    // Key code 66 is ENTER, 67 is DEL (backspace).
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        Intrinsics.checkExpressionValueIsNotNull(keyEvent, "event");
        boolean z = false;
        // Action 0 is key-down, so key-up and any other action return false and the event passes
        // on.
        if (keyEvent.getAction() != 0) {
            return false;
        } else {
            if (i != 66) {
                if (i != 67) {
                    return false;
                }
                CharSequence text = this.holder.input.getText();
                if (text != null) {
                    if (text.length() == 0) {
                        z = true;
                    }
                    if (z) {
                        EditableListAdapter.ItemViewHolder viewHolder = this.holder;
                        EditableListAdapter adapter = viewHolder.outer;
                        // The position is read from the holder at the moment of the press, so it
                        // matches where the row sits in the adapter now.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        EditableListAdapter.removeItemAt(adapter, adapterPosition);
                        return true;
                    }
                    return false;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // Enter is reported as handled and nothing else is done with it.
            return true;
        }
    }

    public BackspaceKeyListener(EditableListAdapter.ItemViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
