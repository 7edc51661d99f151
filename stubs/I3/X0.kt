// Stand-in for Google Mobile Ads' internal start-up manager (an ad service, not served here), whose
// inlined body app/ui/AdsInitContinuation.java runs: starting completes at once and tells every
// queued listener.
package I3

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class X0 private constructor() {
    @JvmField val a = Any()
    @JvmField val b = ArrayList<OnInitializationCompleteListener>()
    @JvmField var c = false
    @JvmField var d = false
    @JvmField val e = Any()
    @JvmField val f = Client()

    fun c(context: Context) {}

    fun d() = InitializationStatus()

    fun b() {
        synchronized(a) {
            c = false
            d = true
        }
        val listeners = synchronized(a) { ArrayList(b).also { b.clear() } }
        listeners.forEach { it.onInitializationComplete(d()) }
    }

    class Client {
        @Throws(android.os.RemoteException::class)
        fun zzs(listener: Any) {}

        fun zzo(adapterCreator: Any) {}
    }

    companion object {
        private val instance = X0()

        @JvmStatic
        fun e() = instance
    }
}

class W0_2(val manager: X0)

class U0_2(private val manager: X0, private val kind: Int) : Runnable {
    override fun run() = manager.b()
}

/** The ads flag store; no flag is on. */
class t_2 private constructor() {
    @JvmField val c = Flags()

    class Flags {
        fun zzb(flag: Any?): Any = false
    }

    companion object {
        @JvmField val d = t_2()
    }
}
