// Stand-ins for a Firebase In-App Messaging internal (a dismissible binding)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.bindings

import android.view.View
import app.core.LayoutConfig
import app.core.MessageBinding

class DismissibleBinding(root: View, config: LayoutConfig) : MessageBinding(root, config)
