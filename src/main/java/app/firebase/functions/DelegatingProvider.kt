/*
 * Supplies values by kind: kind 0 and 1 unwrap another DelegatingProvider held in value, and wrap
 * builds kind 2 for a non-null instance returned unchanged.
 */
package app.firebase.functions

import core.AppOptions
import inject.InstanceProvider

class DelegatingProvider(@JvmField val value: Any?, @JvmField val kind: Int) : InstanceProvider {

    override fun get(): Any? {
        // For example, kind 0 over a provider wrapping AppOptions yields its projectId, and kind 1
        // builds a new FunctionsInstanceCache on every get call.
        return when (kind) {
            0 -> {
                val options = (value as DelegatingProvider).value as AppOptions
                options.projectId
            }
            1 -> {
                val factory = (value as DelegatingProvider).value as FunctionsFactory
                FunctionsInstanceCache(factory)
            }
            else -> value
        }
    }

    companion object {
        @JvmStatic
        fun wrap(delegate: Any?): DelegatingProvider {
            if (delegate == null) {
                throw NullPointerException("instance cannot be null")
            }
            return DelegatingProvider(delegate, 2)
        }
    }
}
