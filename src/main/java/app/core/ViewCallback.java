/*
 * Declares a pair of hooks that receive a typed view on attach and detach.
 */
package app.core;

import android.view.View;

public interface ViewCallback<T extends View> {
    void onAttach(T view);
    void onDetach(T view);
}
