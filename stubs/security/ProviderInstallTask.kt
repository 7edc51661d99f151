// Stand-in for a Play services internal (ProviderInstaller's install task)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package security

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

class ProviderInstallTask(val context: Context, val listener: ProviderInstaller.ProviderInstallListener) {
    fun execute() = ProviderInstaller.installIfNeededAsync(context, listener)
}
