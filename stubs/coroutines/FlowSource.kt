// FlowSource is the name the settings job uses for kotlinx.coroutines' Flow; this alias points it at the real class.
package coroutines

typealias FlowSource = kotlinx.coroutines.flow.Flow<Any?>
