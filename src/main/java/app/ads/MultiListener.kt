/*
 * Gathers many single-callback interfaces (Firebase components and tasks, storage, rewarded ads,
 * event and value listeners, media extractors) into one class, so one instance can be passed
 * wherever any of them is expected. Only create and apply read kind, which is fixed at
 * construction and picks their branch. Every other callback behaves the same whatever kind is.
 */
package app.ads

import app.firebase.functions.CallableResult
import arch.FunctionAdapter
import com.applovin.impl.a3_2
import com.applovin.impl.h3_2
import com.applovin.impl.j3_2
import com.applovin.impl.q2_2
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DatabaseRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.installations.FirebaseInstallations
import eventbus.Event
import events.EventSubscriber
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.text.SubtitleParser
import extractor.ExtractorFactory
import factory.InstanceFactory
import app.ads2.RewardDialog
import listeners.ValueListener
import logging.AppLogger
import parser.ParseResult
import reactive.ErrorConsumer
import registry.LibraryVersion
import registry.VersionPublisher
import registry.VersionRegistry
import result.ResultCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.OnUserEarnedRewardListener
import setup.Configuration
import transform.ValueMapper

class MultiListener(private val kind: Int) : ValueMapper, FunctionAdapter, h3_2.a_2, com.google.firebase.storage.v_2, ErrorConsumer, OnUserEarnedRewardListener, com.google.android.gms.tasks.Continuation<Any, Any?>, ComponentFactory<Any?>, ResultCallback, EventSubscriber, InstanceFactory, ValueListener, ExtractorFactory {
    override fun a(o: Any?): Any? {
        // Casting to Long? lets null through, but any other non-Long argument throws
        // ClassCastException before delegating.
        return j3_2.b(o as Long?)
    }

    override fun getDependencies(): Array<Extractor> {
        // Each call builds a fresh single-element array holding a new Mp4Extractor that uses the
        // UNSUPPORTED subtitle parser factory.
        return arrayOf<Extractor>(Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED, 16))
    }

    override fun onResultReceived(o: Any) {
        val bool = o as Boolean
    }

    // The cast target can never match here, so this always throws.
    override fun a(o: Any?, o2: Any?) {
        if (o == null) {
            val task = o2 as com.google.firebase.storage.o_2?
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    override fun then(task: Task<Any>): Any? {
        // getResult throws if the task failed or was cancelled. A successful task whose result is
        // null yields null instead of throwing.
        val storage = task.getResult() as CallableResult?
        return storage?.data
    }

    override fun create(k: ComponentContainer): Any? {
        // Kinds 20 and 23 name their components. Any other value, including 17 from the
        // Configuration constructor, builds a VersionPublisher.
        when (kind) {
            20 -> return DatabaseRegistrar.a(k)
            23 -> return FirebaseInstallations.getInstance(k.get(FirebaseApp::class.java))
            else -> {
                val libraryVersions = k.setOf(Qualified.unqualified(LibraryVersion::class.java))
                // The second null check inside the lock stops threads that both passed the first
                // check from each creating a registry.
                val instance = VersionRegistry.instance ?: synchronized(VersionRegistry::class.java) {
                    VersionRegistry.instance ?: VersionRegistry(0).also { VersionRegistry.instance = it }
                }
                return VersionPublisher(libraryVersions, instance)
            }
        }
    }

    override fun onEvent(i: Event) {
    }

    override fun accept(o: Any) {
        // An argument that is not a Throwable throws ClassCastException here instead of being
        // logged.
        AppLogger.debug("Impressions store read fail: " + (o as Throwable).message)
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        RewardDialog.dialog?.dismiss()
        // Clearing the static reference means a second reward callback finds null and does
        // nothing.
        RewardDialog.dialog = null
    }

    override fun apply(o: Any): Any? {
        // Kinds 1 and 3 to 15 cast to v4_2 and delegate, and 18 passes a ByteArray through
        // unchanged. Any other kind, such as 0, 2, 16 or 17, returns the input cast to
        // ParseResult. An input of the wrong type throws ClassCastException.
        when (kind) {
            1 -> return a3_2.h(o as v4_2)
            3 -> return q2_2.u(o as v4_2)
            4 -> return q2_2.y(o as v4_2)
            5 -> return q2_2.x(o as v4_2)
            6 -> return q2_2.v(o as v4_2)
            7 -> return q2_2.w(o as v4_2)
            8 -> return b_2.H(o as v4_2)
            9 -> return b_2.I(o as v4_2)
            10 -> return b_2.u(o as v4_2)
            11 -> return b_2.y(o as v4_2)
            12 -> return b_2.G(o as v4_2)
            13 -> return b_2.D(o as v4_2)
            14 -> return b_2.J(o as v4_2)
            15 -> return AppLovinNativeAdImpl.u(o as v4_2)
            18 -> return o as ByteArray
            else -> return o as ParseResult
        }
    }

    constructor(config: Configuration) : this(17)
}
