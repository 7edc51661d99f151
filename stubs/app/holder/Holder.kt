// Stand-ins for an unidentified library value holder
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.holder

class Holder(@JvmField val value: Any?)
