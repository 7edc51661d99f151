// Stand-in for an unidentified library pair type
// that app/helper/AppHelper.kt names; no job reaches it.
package entries

import values.ValueHolder

class NamedEntry(@JvmField val name: String, @JvmField val value: ValueHolder)
