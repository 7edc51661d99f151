// Stand-in for an AndroidX AppCompat internal (AppCompatDelegateImpl's context)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package delegates

import android.content.Context

class UiDelegateImpl(@JvmField val context: Context?) : UiDelegate()
