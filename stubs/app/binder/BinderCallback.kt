// Stand-in for a Firebase Analytics internal (a measurement service binder callback)
// that app/measurement/DispatchRunnable.kt names; no job reaches it.
package app.binder

class BinderCallback(@JvmField val connection: Any?)
