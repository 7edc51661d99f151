/*
 * Starts a transition on a FrameLayout scene root at most once while the root is pending.
 * beginTransition records the root in pendingTransitionViews, uses DEFAULT_TRANSITION_SET when no
 * transition is given, and works on a clone, so the shared set is never driven directly. It looks
 * up the root's list in the per-thread map from getRunningTransitions and calls x on each entry.
 * It then hands the clone to a p_2 listener registered for the root's attach-state and pre-draw
 * callbacks. The map is held through a WeakReference in a ThreadLocal, so each thread has its own,
 * and a collected map is rebuilt empty on the next call.
 */
package app.transition;

import android.widget.FrameLayout;

import com.zalvivia.app.wallpaper.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionUtils {
    public static final a_2 DEFAULT_TRANSITION_SET;
    public static final ThreadLocal<WeakReference<v.e_2>> runningTransitions;
    public static final ArrayList<FrameLayout> pendingTransitionViews;

    static {
        // Children are added in a fixed order: g_2(2), then e_2, then g_2(1).
        a_2 transitions = new a_2();
        transitions.A = new ArrayList();
        transitions.D = false;
        transitions.E = 0;
        transitions.B = false;
        transitions.J(new g_2(2));
        transitions.J(new e_2());
        transitions.J(new g_2(1));
        DEFAULT_TRANSITION_SET = transitions;
        runningTransitions = new ThreadLocal();
        pendingTransitionViews = new ArrayList();
    }

    public static void beginTransition(FrameLayout sceneRoot, m_2 transition) {
        // Returns with no effect when the root already has a pending transition or has not been
        // laid out yet; in that case nothing is added to the list.
        if (pendingTransitionViews.contains(sceneRoot) || !sceneRoot.isLaidOut()) {
            return;
        }

        pendingTransitionViews.add(sceneRoot);
        if (transition == null) {
            transition = DEFAULT_TRANSITION_SET;
        }
        // The listener receives this clone, never the caller's object or the shared default set.
        m_2 transitionClone = transition.clone();

        v.e_2 runningTransitions = getRunningTransitions();
        ArrayList<m_2> arrayList = (ArrayList<m_2>) runningTransitions.get(sceneRoot);
        if (arrayList != null && !arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                arrayList.get(i).x(sceneRoot);
            }
        }
        transitionClone.i(sceneRoot, true);

        // A root that already carries a current-scene tag ends the call here with
        // ClassCastException, after the root has been added to pendingTransitionViews and x and i
        // have run; otherwise the tag is cleared.
        if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
            throw new ClassCastException();
        }
        sceneRoot.setTag(R.id.transition_current_scene, null);

        p_2 listener = new p_2();
        listener.a = transitionClone;
        listener.b = sceneRoot;
        sceneRoot.addOnAttachStateChangeListener(listener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * Returns this thread's map, creating an empty one with argument 0 and storing it weakly when
     * none exists or the previous one was collected.
     */
    public static v.e_2 getRunningTransitions() {
        WeakReference<v.e_2> weakReference = runningTransitions.get();
        if (weakReference != null) {
            v.e_2 runningTransitions = weakReference.get();
            if (runningTransitions != null) {
                return runningTransitions;
            }
        }

        v.e_2 runningTransitions = new v.e_2(0);

        TransitionUtils.runningTransitions.set(new WeakReference<>(runningTransitions));
        return runningTransitions;
    }
}
