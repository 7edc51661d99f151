// Stand-in for an unidentified library value type
// that app/helper/AppHelper.kt names; no job reaches it.
package values

interface ValueHolder
