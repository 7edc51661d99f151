// Stand-ins for a Material internal (BottomSheetBehavior's StateSettlingTracker and its package-private drag helper)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.sheet

class SettleRunnable(@JvmField val behavior: Any, @JvmField val dragHelper: DragHelper?) {
    class DragHelper {
        fun isSettling() = false
    }

    @JvmField var pending = false
    @JvmField var targetState = 0
    fun settle(state: Int) {}
}
