/*
 * One listener class with two behaviours chosen by mode. The one-argument constructor sets mode 0
 * and stores a transition. The no-argument constructor sets mode 1, and target must be set to an
 * a_2 before any callback, because both callbacks cast it. In mode 1, a runs H once until D is
 * cleared, and f decrements C, resetting D and calling n when C reaches zero. In both modes f
 * removes this listener through y.
 */
package app.transition;

public final class SwitchingTransitionListener extends n_2 {
    public final int mode;
    public m_2 target;

    public SwitchingTransitionListener() {
        this.mode = 1;
    }

    public SwitchingTransitionListener(m_2 transition) {
        this.mode = 0;
        this.target = transition;
    }

    @Override
    public void a(m_2 transition) {
        switch (this.mode) {
            case 1:
                a_2 transitionSet = (a_2) this.target;
                if (!transitionSet.D) {
                    transitionSet.H();
                    transitionSet.D = true;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void f(m_2 transition) {
        switch (this.mode) {
            case 0:
                this.target.A();
                transition.y(this);
                return;
            default:
                a_2 transitionSet = (a_2) this.target;
                transitionSet.C--;
                int i = transitionSet.C;
                if (i == 0) {
                    transitionSet.D = false;
                    transitionSet.n();
                }
                transition.y(this);
                return;
        }
    }
}
