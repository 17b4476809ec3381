/*
 * Holds one view with a map of named captured values and a list of Transition objects. Two
 * instances are equal when they wrap the same view object and hold equal value maps.
 */
package app.core;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.Map;

public class TransitionValues {
    public final View view;
    
    public final Map<String, Object> values = new ArrayMap<>();
    public final ArrayList<Transition> listeners = new ArrayList<>();
    
    public TransitionValues(View paramView)
    {
        view = paramView;
    }
    
    public boolean equals(Object paramObject)
    {
        if ((paramObject instanceof TransitionValues)) {
            TransitionValues localTransitionValues = (TransitionValues)paramObject;
            // The view is compared by identity, while the maps are compared by content.
            return (view == localTransitionValues.view) && (values.equals(localTransitionValues.values));
        }
        return false;
    }
    
    public int hashCode()
    {
        int i = view.hashCode();
        // ArrayMap's hash depends on its entries, so changing values after adding an instance to a
        // hash-based collection changes its hash.
        return i * 31 + values.hashCode();
    }
    
    public String toString()
    {
        String str1 = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String str2 = str1 + "    view = " + view + "\n";
        str2 = str2 + "    values:";
        for (String str3 : values.keySet()) {
            str2 = str2 + "    " + str3 + ": " + values.get(str3) + "\n";
        }
        return str2;
    }
}
