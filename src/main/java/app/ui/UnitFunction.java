/*
 * Always returns z8.k_2.a, whatever int was passed to the constructor, because both branches
 * return the same value.
 */
package app.ui;

public final class UnitFunction implements M8.a_2 {
    public final int analytics;

    public UnitFunction(int analytics) {
        this.analytics = analytics;
    }

    public final Object invoke() {
        switch (this.analytics) {
            case 0:
                return z8.k_2.a;
            default:
                return z8.k_2.a;
        }
    }
}
