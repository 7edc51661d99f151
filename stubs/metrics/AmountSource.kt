// Stand-in for a Google Mobile Ads internal (the default reward item)
// that app/helper/AppHelper.kt names; no job reaches it.
package metrics

interface AmountSource {
    val type: String

    fun getAmount(): Int
}
