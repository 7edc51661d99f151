// Stand-in for a Play services internal (the merged ProviderInstaller listener)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package app.firebase.functions

import android.content.Intent
import com.google.android.gms.security.ProviderInstaller

class ProviderInstallListener(val kind: Int) : ProviderInstaller.ProviderInstallListener {
    override fun onProviderInstalled() {}

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {}
}
