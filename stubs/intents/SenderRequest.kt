// Stand-in for an AndroidX Activity internal (IntentSenderRequest's Kotlin-internal constructor)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package intents

import android.content.Intent
import android.content.IntentSender

class SenderRequest(@JvmField val intentSender: IntentSender, @JvmField val fillInIntent: Intent?,
                    @JvmField val flagsMask: Int, @JvmField val flagsValues: Int)
