/*
 * Always returns Unit, whatever int was passed to the constructor, because both branches
 * return the same value.
 */
package app.ui;

public final class UnitFunction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int analytics;

    public UnitFunction(int analytics) {
        this.analytics = analytics;
    }

    public final kotlin.Unit invoke() {
        switch (this.analytics) {
            case 0:
                return kotlin.Unit.INSTANCE;
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
