// Stand-in for a gRPC internal (GrpcUtil.getThreadFactory; gRPC is not served)
// that app/helper/AppHelper.kt names; no job reaches it.
package rpc

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object RpcUtil {
    @JvmStatic
    fun threadFactory(nameFormat: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { Thread(it, String.format(nameFormat, count.getAndIncrement())).apply { isDaemon = true } }
    }
}
