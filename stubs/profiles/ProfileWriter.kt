// Stand-in for an AndroidX ProfileInstaller internal (ProfileInstaller.writeProfile with its force flag)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package profiles

import android.content.Context
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.Executor

object ProfileWriter {
    @JvmField
    val NO_DIAGNOSTICS = object : ProfileInstaller.DiagnosticsCallback {
        override fun onDiagnosticReceived(code: Int, data: Any?) {}

        override fun onResultReceived(code: Int, data: Any?) {}
    }

    @JvmStatic
    fun writeProfile(context: Context, executor: Executor, diagnostics: ProfileInstaller.DiagnosticsCallback, forceWrite: Boolean) =
        ProfileInstaller.writeProfile(context, executor, diagnostics)
}
