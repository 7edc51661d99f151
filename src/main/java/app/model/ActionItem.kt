/*
 * Plain value holding an icon resource id, action text and id, plus an optional subtitle and cost.
 */
package app.model

data class ActionItem (
    val iconResId: Int,
    val action: String,
    val id: String,
    val subtitle: String? = null,
    val cost: Int? = null
)
