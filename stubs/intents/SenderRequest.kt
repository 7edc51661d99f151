// Stand-in for an AndroidX Activity internal (IntentSenderRequest's Kotlin-internal constructor)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package intents

import android.content.Intent
import android.content.IntentSender

class SenderRequest(intentSender: IntentSender, fillInIntent: Intent?, flagsMask: Int, flagsValues: Int)
