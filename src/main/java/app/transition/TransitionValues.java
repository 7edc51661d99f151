/*
 * Pairs a View with a map of named property values and a list of targets. Equality and hashing use
 * only the view and the map, so targets never affect them.
 */
package app.transition;

import android.view.View;

import com.google.android.gms.internal.ads.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList targets;
    public final View view;

    public TransitionValues(View view) {
        this.targets = new ArrayList<>();
        this.view = view;
    }

    public final boolean equals(Object other) {
        if ((other instanceof TransitionValues)) {
            TransitionValues otherValues = (TransitionValues) other;
            // Views are compared by reference and maps by content, so two instances for the same
            // view with equal maps are equal even when their target lists differ.
            return (this.view == otherValues.view) && (this.values.equals(otherValues.values));
        }
        return false;
    }

    public final int hashCode() {
        // Dereferences view, so an instance built with a null view throws here, while equals does
        // not.
        return 31 * this.view.hashCode() + this.values.hashCode();
    }

    public final String toString() {
        // Builds a header with the hex hash and the view, then one indented line per property, in
        // HashMap iteration order, which has no fixed sequence.
        String returnValue = y.e_2.d("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ")
                .append(this.view).append("\n").toString();
        returnValue = c_2.g(returnValue, "    values:");
        HashMap values = this.values;
        for (String propName : (Set<String>) values.keySet()) {
            returnValue = returnValue + "    " + propName + ": " + values.get(propName) + "\n";
        }
        return returnValue;
    }
}
