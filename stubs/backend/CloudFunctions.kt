/*
 * Stand-in for the app's servers (server code, no Firebase API): its Cloud Functions and the
 * server-side verification callback of rewarded ads. They work on the Realtime Database and Storage
 * stand-ins, with the settings in stubs/data/functions.json (appId, storageRoot, collectionFolder,
 * dailyRewardTokens). The token ledger is apps/<appId>/user_tokens/<uid>/<token> = "valid".
 *  - initializeUserSession {timezone, requireData}: once a day (in the user's time zone) grants the
 *    daily reward: dailyRewardTokens valid tokens, listed under user_tokens/<uid>/bonus, and
 *    user_data/<uid>/rewards/dailyReward. With requireData it returns popular / new / random, each
 *    a comma-separated list of the image paths under <storageRoot>/<collectionFolder>, and hd, those
 *    of them with an HD original (the same path under <storageRoot>/images_high).
 *  - prepareRedeem {appId, uid, tokenKeys, resName}: spends the tokens, which must all be valid. A
 *    resName of a video ("<name>.mp4") or an image path gets its original copied to
 *    processed/video/<resKey>.mp4 or processed/hd/<resKey>.png, recorded under
 *    user_content/<uid>/{video,hd}/<resKey>, and {resKey} is returned; an empty resName returns {}.
 */
package backend

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.FirebaseFunctionsException.Code
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

object CloudFunctions {
    private val settings = readJson("functions.json") as Map<*, *>? ?: emptyMap<String, Any?>()
    private val storageRoot get() = settings["storageRoot"] as String
    private val redeemCounts = HashMap<String, Int>()

    @Synchronized
    internal fun call(name: String, data: Any?): Any? = when (name) {
        "initializeUserSession" -> initializeUserSession(data as Map<*, *>)
        "prepareRedeem" -> prepareRedeem(data as Map<*, *>)
        else -> throw FirebaseFunctionsException("NOT_FOUND", Code.NOT_FOUND, name)
    }

    /**
     * What the rewarded-ad verification callback does once the ad has paid out: [customData] is the
     * URL-encoded "<appId>:<token>,<token>,..." the app set, and each token becomes valid for [userId].
     */
    @Synchronized
    fun verifyRewardedAd(userId: String, customData: String) {
        val (appId, tokens) = URLDecoder.decode(customData, "UTF-8").split(":", limit = 2)
        tokens.split(",").filter { it.isNotEmpty() }.forEach { node("apps/$appId/user_tokens/$userId/$it").setValue("valid") }
    }

    private fun initializeUserSession(data: Map<*, *>): Any? {
        grantDailyReward(signedInUid(), ZoneId.of(data["timezone"] as String? ?: "UTC"))
        if (data["requireData"] != true) return null
        val folder = storage("$storageRoot/${settings["collectionFolder"]}")
        val files = folder.walk().filter { it.isFile }.toList()
        val names = { ordered: List<File> -> ordered.joinToString(",") { it.relativeTo(folder).path } }
        val high = storage("$storageRoot/images_high")
        return mapOf(
            "popular" to names(files.sortedWith(compareByDescending<File> { redeemCounts[it.name] ?: 0 }.thenBy { it.path })),
            "new" to names(files.sortedWith(compareByDescending<File> { it.lastModified() }.thenBy { it.path })),
            "random" to names(files.shuffled()),
            "hd" to names(files.filter { File(high, it.relativeTo(folder).path).isFile }),
        )
    }

    private fun grantDailyReward(uid: String, zone: ZoneId) {
        val appId = settings["appId"] as String
        val session = node("apps/$appId/user_data/$uid/session")
        val last = session.get().result.value as Map<*, *>?
        val today = LocalDate.now(zone)
        if (last?.get("day") == today.toString()) return
        val continued = last?.get("day") == today.minusDays(1).toString()
        val streak = if (continued) last!!["streak"] as Long + 1 else 1L
        session.setValue(mapOf("day" to today.toString(), "streak" to streak))
        val amount = settings["dailyRewardTokens"] as Long? ?: 1L
        repeat(amount.toInt()) {
            val token = UUID.randomUUID().toString()
            node("apps/$appId/user_tokens/$uid/$token").setValue("valid")
            node("apps/$appId/user_tokens/$uid/bonus/$token").setValue("valid")
        }
        node("apps/$appId/user_data/$uid/rewards/dailyReward").setValue(mapOf(
            "eventName" to "daily_reward_streak$streak", "claimed" to true, "notified" to false,
            "resetStreak" to (last != null && !continued), "reward" to mapOf("amount" to amount, "rewardTableUrl" to ""),
        ))
    }

    private fun prepareRedeem(data: Map<*, *>): Map<String, Any> {
        val appId = data["appId"] as String
        val uid = data["uid"] as String
        if (uid != signedInUid()) throw FirebaseFunctionsException("uid is not the caller", Code.PERMISSION_DENIED, uid)
        val tokens = (data["tokenKeys"] as List<*>).map { it as String }
        val resName = data["resName"] as String? ?: ""
        val ledger = "apps/$appId/user_tokens/$uid"
        if (tokens.isEmpty() || tokens.any { node("$ledger/$it").get().result.value != "valid" }) {
            throw FirebaseFunctionsException("Invalid tokens", Code.FAILED_PRECONDITION, tokens)
        }
        val source = if (resName.isEmpty()) null else source(resName) ?: throw FirebaseFunctionsException("No such resource", Code.NOT_FOUND, resName)
        tokens.forEach { node("$ledger/$it").removeValue() }
        if (source == null) return emptyMap()
        val resKey = UUID.randomUUID().toString()
        val kind = if (resName.endsWith(".mp4")) "video" else "hd"
        source.copyTo(storage(if (kind == "video") "$storageRoot/processed/video/$resKey.mp4" else "$storageRoot/processed/hd/$resKey.png"))
        node("apps/$appId/user_content/$uid/$kind/$resKey").setValue(mapOf("resName" to resName))
        redeemCounts.merge(source.name, 1, Int::plus)
        return mapOf("resKey" to resKey)
    }

    /**
     * The original that [resName] stands for: the video of that name, else the file at that storage
     * path, its "_high" twin first; for a folder, its first file by name.
     */
    private fun source(resName: String): File? {
        if (resName.endsWith(".mp4")) return storage("$storageRoot/processed/video/$resName").takeIf { it.isFile }
        val path = resName.trim('/')
        return listOf(path.replace("_low", "_high"), path).map { storage(it) }.firstNotNullOfOrNull { file ->
            if (file.isDirectory) file.listFiles().orEmpty().filter { it.isFile }.minByOrNull { it.name } else file.takeIf { it.isFile }
        }
    }

    private fun signedInUid() = FirebaseAuth.getInstance().currentUser?.uid
        ?: throw FirebaseFunctionsException("UNAUTHENTICATED", Code.UNAUTHENTICATED, null)

    private fun node(path: String) = FirebaseDatabase.getInstance().reference.child(path)

    private fun storage(path: String) = FirebaseStorage.getInstance().reference.child(path).file
}
