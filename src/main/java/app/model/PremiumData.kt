/*
 * Pairs a resName with a resKey; both are required, non-null Strings.
 */
package app.model

data class PremiumData(
    val resName: String,
    val resKey: String
)
