// Stand-in for an unidentified library referrer source
// that app/helper/AppHelper.kt names; no job reaches it.
package referrals

interface ReferrerSource {
    fun getReferrer(): String?
}
