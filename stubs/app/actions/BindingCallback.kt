// Stand-ins for a Firebase In-App Messaging Display internal (a binding's dismiss callback)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.actions

class BindingCallback(@JvmField val binding: Any, @JvmField val kind: Int)
