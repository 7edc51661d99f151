// Stand-in for an obfuscated AndroidX Collection class (ArrayMap) that app/transition/TransitionUtils.java
// names; no job reaches it.
package v

import androidx.collection.ArrayMap

class e_2(capacity: Int) : ArrayMap<Any?, Any?>(capacity)
