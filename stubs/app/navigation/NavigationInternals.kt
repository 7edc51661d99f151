// Stand-ins for AndroidX Navigation internals (NavBackStackEntry, NavDestination and the view-model
// store provider) that app/measurement/SwitchingFactory.kt names; no job reaches them.
package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

class Destination

interface StoreProvider

class BackStackEntry(
    @JvmField val context: Context?,
    @JvmField val destination: Destination,
    @JvmField val arguments: Bundle?,
    @JvmField val hostLifecycleState: Lifecycle.State,
    @JvmField val storeProvider: StoreProvider?,
    @JvmField val id: String,
    savedState: Bundle?
)
