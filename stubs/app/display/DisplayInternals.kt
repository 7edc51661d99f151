// Stand-ins for Firebase In-App Messaging Display internals (display request, displayer and its window state)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.display

import android.app.Application
import app.core.MessageBinding

class MessageWindows {
    @JvmField var currentBinding: MessageBinding? = null
}

class MessageDisplayer(@JvmField val application: Application) {
    @JvmField val messageWindows = MessageWindows()
}

class DisplayRequest(@JvmField val displayer: Any, @JvmField val binding: Any, @JvmField val activity: Any)
