// Stand-ins for a Firebase In-App Messaging Display internal (the slide-in animation listener)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.anim

import android.animation.AnimatorListenerAdapter
import android.app.Application
import android.view.View

class ViewAnimationListener(val kind: Int, val view: View, val application: Application) : AnimatorListenerAdapter()
