// Stand-in for an AndroidX ProfileInstaller internal (ProfileInstallerInitializer.Handler28Impl)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package profiles

import android.os.Handler
import android.os.Looper

object AsyncHandlers {
    @JvmStatic
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
