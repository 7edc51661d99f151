/*
 * Pairs a functions factory with a HashMap of instances that starts empty and is unsynchronized.
 */
package app.firebase.functions

import java.util.HashMap

class FunctionsInstanceCache(
    @JvmField val functionsFactory: FunctionsFactory
) {
    @JvmField
    val instances: HashMap<Any?, Any?> = HashMap()
}
