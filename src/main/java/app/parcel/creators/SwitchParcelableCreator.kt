/*
 * Allocates arrays and rebuilds objects for one of about thirty parcelable types, with the integer
 * [type] fixed at construction choosing the branch in both newArray and createFromParcel. Some
 * branches pass the parcel to the class's own parcel constructor. Others read individual values in
 * a fixed order. The rest read tagged fields: the position from FieldReader.readHeader bounds a
 * loop, each iteration reads an int field header and dispatches on it, and FieldReader.ensureAtEnd
 * is called with the same position afterwards. Fields that are absent keep their local defaults,
 * and unknown ids are skipped.
 */
package app.parcel.creators

import fields.FieldReader

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration

import intents.ParceledResult
import intents.SenderRequest

import events.ParceledEvent

import tags.TagComment
import tags.TagEntry

import status.StatusBundle

import headers.StreamHeaders
import headers.StreamInfo

import frames.ImageFrame
import frames.InternalDataFrame
import frames.LinkFrame
import frames.LookupTableFrame
import frames.NoteFrame
import frames.ObjectFrame
import frames.OwnerFrame
import frames.RawFrame
import frames.SectionFrame
import frames.SectionIndexFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame as TextValuesFrame

import services.BinderConfig
import services.BinderEntry
import services.PackageStatus
import services.ResolutionInfo
import services.TimedRequest

import motion.MetadataEntry
import motion.PhotoMetadata
import androidx.media3.extractor.metadata.mp4.SlowMotionData.Segment
import androidx.media3.extractor.metadata.mp4.SlowMotionData as SegmentList

import com.google.common.collect.ImmutableList

/**
 * Parcelable creator shared by several types; [type] selects which one is read or allocated.
 */
class SwitchParcelableCreator(val type: Int) :
    Parcelable.Creator<Any> {

    /**
     * Each index must name the same class here as in createFromParcel, so that arrays match the
     * objects they hold. For example, 5 gives TagComment in both methods. Any value outside 0 to
     * 28, including negatives, falls to MetadataEntry in both methods.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<IntentResponse>(size)
        1 -> arrayOfNulls<ParceledResult>(size)
        2 -> arrayOfNulls<SenderRequest>(size)
        3 -> arrayOfNulls<ParceledEvent>(size)
        4 -> arrayOfNulls<TagEntry>(size)
        5 -> arrayOfNulls<TagComment>(size)
        6 -> arrayOfNulls<StatusBundle>(size)
        7 -> arrayOfNulls<SignInConfiguration>(size)
        8 -> arrayOfNulls<StreamHeaders>(size)
        9 -> arrayOfNulls<StreamInfo>(size)
        10 -> arrayOfNulls<ImageFrame>(size)
        11 -> arrayOfNulls<RawFrame>(size)
        12 -> arrayOfNulls<SectionFrame>(size)
        13 -> arrayOfNulls<SectionIndexFrame>(size)
        14 -> arrayOfNulls<NoteFrame>(size)
        15 -> arrayOfNulls<ObjectFrame>(size)
        16 -> arrayOfNulls<InternalDataFrame>(size)
        17 -> arrayOfNulls<LookupTableFrame>(size)
        18 -> arrayOfNulls<OwnerFrame>(size)
        19 -> arrayOfNulls<TextValuesFrame>(size)
        20 -> arrayOfNulls<LinkFrame>(size)
        21 -> arrayOfNulls<ResolutionInfo>(size)
        22 -> arrayOfNulls<TimedRequest>(size)
        23 -> arrayOfNulls<BinderConfig>(size)
        24 -> arrayOfNulls<PackageStatus>(size)
        25 -> arrayOfNulls<BinderEntry>(size)
        26 -> arrayOfNulls<PhotoMetadata>(size)
        27 -> arrayOfNulls<SegmentList>(size)
        28 -> arrayOfNulls<Segment>(size)
        else -> arrayOfNulls<MetadataEntry>(size)
    }

    /**
     * The parcel parameter is nullable, but every branch uses it with a non-null assertion. Tagged
     * branches ignore the order in which fields were written. If an id appears twice, the later
     * value overwrites the earlier one, because each match simply reassigns the local.
     */
    override fun createFromParcel(parcel: Parcel?): Any = when (type) {
        // These locals hold the defaults for fields the parcel leaves out: zero for the ints and
        // null for the rest.
        0 -> {
            var id = 0
            var versionCode = 0
            var status = 0
            var resolution: PendingIntent? = null
            var extras: Bundle? = null
            var payload: ByteArray? = null
            val start = FieldReader.readHeader(parcel)
            // The loop keeps reading field headers until the data position reaches the end
            // position returned by readHeader. Each reader and skipField must advance past its
            // whole field, or the loop would read body bytes as headers.
            while (parcel!!.dataPosition() < start) {
                val param = parcel.readInt()
                // Int.toChar keeps only the low 16 bits, so the field id is taken from the lower
                // half of the header. The full int is still passed to the readers. For example, a
                // header of 0x00040003 matches 3.toChar().
                when (param.toChar()) {
                    '\u03e8' -> id = FieldReader.readInt(param, parcel)
                    1.toChar() -> versionCode = FieldReader.readInt(param, parcel)
                    2.toChar() -> resolution = FieldReader.readParcelable(parcel, param, PendingIntent.CREATOR) as PendingIntent?
                    3.toChar() -> status = FieldReader.readInt(param, parcel)
                    4.toChar() -> extras = FieldReader.readBundle(param, parcel)
                    5.toChar() -> payload = FieldReader.readByteArray(param, parcel)
                    else -> FieldReader.skipField(param, parcel)
                }
            }
            // This runs only after the loop has stopped at or past the end position.
            FieldReader.ensureAtEnd(start, parcel)
            // The constructor takes the values in id order: the character-literal id first, then
            // ids 1 to 5.
            IntentResponse(id, versionCode, resolution, status, extras, payload)
        }
        1 -> ParceledResult(parcel!!)
        // These values are untagged, so they must be read in exactly the order they were written:
        // the IntentSender, then the Intent, then two ints. The first cast is to a non-null type,
        // while the Intent may be null.
        2 -> SenderRequest((parcel!!.readParcelable<Parcelable?>(IntentSender::class.java.classLoader) as IntentSender), parcel!!.readParcelable<Parcelable?>(Intent::class.java.classLoader) as Intent?, parcel.readInt(), parcel.readInt())
        3 -> ParceledEvent(parcel!!)
        4 -> TagEntry(parcel!!)
        5 -> TagComment(parcel!!)
        // A parcel with no fields gives StatusBundle(0, 0, null).
        6 -> {
            var flags = 0
            var versionCode = 0
            var duplicateSourceMeroId: Bundle? = null
            val start = FieldReader.readHeader(parcel)
            while (parcel!!.dataPosition() < start) {
                val param = parcel.readInt()
                when (param.toChar()) {
                    1.toChar() -> flags = FieldReader.readInt(param, parcel)
                    2.toChar() -> versionCode = FieldReader.readInt(param, parcel)
                    3.toChar() -> duplicateSourceMeroId = FieldReader.readBundle(param, parcel)
                    else -> FieldReader.skipField(param, parcel)
                }
            }
            FieldReader.ensureAtEnd(start, parcel)
            StatusBundle(flags, versionCode, duplicateSourceMeroId)
        }
        // Only ids 2 and 5 are read in this branch. Ids 1, 3, 4 and any others go to skipField, so
        // the two values keep their null defaults unless those ids are present.
        7 -> {
            var callingPackage: String? = null
            var options: GoogleSignInOptions? = null
            val start = FieldReader.readHeader(parcel)
            while (parcel!!.dataPosition() < start) {
                val param = parcel.readInt()
                when (param.toChar()) {
                    2.toChar() -> callingPackage = FieldReader.readString(param, parcel)
                    5.toChar() -> options = FieldReader.readParcelable(parcel, param, GoogleSignInOptions.CREATOR) as GoogleSignInOptions?
                    else -> FieldReader.skipField(param, parcel)
                }
            }
            FieldReader.ensureAtEnd(start, parcel)
            SignInConfiguration(callingPackage, options)
        }
        8 -> StreamHeaders(parcel!!)
        9 -> StreamInfo(parcel!!)
        10 -> ImageFrame(parcel!!)
        11 -> RawFrame(parcel!!)
        12 -> SectionFrame(parcel!!)
        13 -> SectionIndexFrame(parcel!!)
        14 -> NoteFrame(parcel!!)
        15 -> ObjectFrame(parcel!!)
        16 -> InternalDataFrame(parcel!!)
        17 -> LookupTableFrame(parcel!!)
        18 -> OwnerFrame(parcel!!)
        // The first string is asserted non-null, while the second may be null. The string array is
        // then copied into an ImmutableList. All three values are read by position, not by tag.
        19 -> TextValuesFrame(parcel!!.readString()!!, parcel.readString(), ImmutableList.copyOf(parcel.createStringArray()!!))
        20 -> LinkFrame(parcel!!)
        21 -> {
            var provider: String? = null
            var nameRes = 0
            var actionRes = 0
            var pendingIntent: PendingIntent? = null
            val start = FieldReader.readHeader(parcel)
            while (parcel!!.dataPosition() < start) {
                val param = parcel.readInt()
                when (param.toChar()) {
                    1.toChar() -> nameRes = FieldReader.readInt(param, parcel)
                    2.toChar() -> actionRes = FieldReader.readInt(param, parcel)
                    3.toChar() -> pendingIntent = FieldReader.readParcelable(parcel, param, PendingIntent.CREATOR) as PendingIntent?
                    4.toChar() -> provider = FieldReader.readString(param, parcel)
                    else -> FieldReader.skipField(param, parcel)
                }
            }
            FieldReader.ensureAtEnd(start, parcel)
            // The arguments follow the ids 1 to 4 in order, so provider (id 4) comes last.
            ResolutionInfo(nameRes, actionRes, pendingIntent, provider)
        }
        22 -> {
            // Unlike the other numeric defaults, period starts at -1, so a parcel without id 3
            // yields a period of -1.
            var period: Long = -1
            var geofenceType = 0
            var requestId: String? = null
            val start = FieldReader.readHeader(parcel)
            while (parcel!!.dataPosition() < start) {
                val param = parcel.readInt()
                when (param.toChar()) {
                    1.toChar() -> requestId = FieldReader.readString(param, parcel)
                    2.toChar() -> geofenceType = FieldReader.readInt(param, parcel)
                    3.toChar() -> period = FieldReader.readLong(param, parcel)
                    else -> FieldReader.skipField(param, parcel)
                }
            }
            FieldReader.ensureAtEnd(start, parcel)
            // The constructor order differs from the id order. It takes id 2, then id 3, then id
            // 1.
            TimedRequest(geofenceType, period, requestId)
        }
        // Ids 2, 3, 5 and 6 are booleans, and id 4 is a binder. The constructor receives them in
        // id order 1 to 6.
        23 -> {
            var uniqueId: String? = null
            var isConfigured = false
            var method = false
            var property = false
            var extras: IBinder? = null
            var versionCode = false
            val start = FieldReader.readHeader(parcel)
            while (parcel!!.dataPosition() < start) {
                val param = parcel.readInt()
                when (param.toChar()) {
                    1.toChar() -> uniqueId = FieldReader.readString(param, parcel)
                    2.toChar() -> isConfigured = FieldReader.readBoolean(param, parcel)
                    3.toChar() -> method = FieldReader.readBoolean(param, parcel)
                    4.toChar() -> extras = FieldReader.readBinder(param, parcel)
                    5.toChar() -> property = FieldReader.readBoolean(param, parcel)
                    6.toChar() -> versionCode = FieldReader.readBoolean(param, parcel)
                    else -> FieldReader.skipField(param, parcel)
                }
            }
            FieldReader.ensureAtEnd(start, parcel)
            BinderConfig(uniqueId, isConfigured, method, extras, property, versionCode)
        }
        24 -> {
            var packageName: String? = null
            var versionCode = 0
            var sdkInt = 0
            var isAtLeastQ = false
            val start = FieldReader.readHeader(parcel)
            while (parcel!!.dataPosition() < start) {
                val param = parcel.readInt()
                when (param.toChar()) {
                    // In this branch id 1 is the boolean, and the constructor takes the four
                    // values in id order 1 to 4.
                    1.toChar() -> isAtLeastQ = FieldReader.readBoolean(param, parcel)
                    2.toChar() -> packageName = FieldReader.readString(param, parcel)
                    3.toChar() -> versionCode = FieldReader.readInt(param, parcel)
                    4.toChar() -> sdkInt = FieldReader.readInt(param, parcel)
                    else -> FieldReader.skipField(param, parcel)
                }
            }
            FieldReader.ensureAtEnd(start, parcel)
            PackageStatus(isAtLeastQ, packageName, versionCode, sdkInt)
        }
        25 -> {
            var versionCode = false
            var name: String? = null
            var openGlVersion: IBinder? = null
            var isSystem = false
            val start = FieldReader.readHeader(parcel)
            while (parcel!!.dataPosition() < start) {
                val param = parcel.readInt()
                // Id 1 is a string, 2 a binder, and 3 and 4 booleans. The constructor again
                // follows id order.
                when (param.toChar()) {
                    1.toChar() -> name = FieldReader.readString(param, parcel)
                    2.toChar() -> openGlVersion = FieldReader.readBinder(param, parcel)
                    3.toChar() -> versionCode = FieldReader.readBoolean(param, parcel)
                    4.toChar() -> isSystem = FieldReader.readBoolean(param, parcel)
                    else -> FieldReader.skipField(param, parcel)
                }
            }
            FieldReader.ensureAtEnd(start, parcel)
            BinderEntry(name, openGlVersion, versionCode, isSystem)
        }
        26 -> PhotoMetadata(parcel!!)
        27 -> {
            val list = ArrayList<Segment>()
            // The list is filled in place, with Segment's class loader used to rebuild each
            // element. The cast only lets readList accept the typed list.
            parcel!!.readList(list as MutableList<Any?>, Segment::class.java.classLoader)
            SegmentList(list)
        }
        28 -> {
            // These three values are untagged and must be read in the order they were written: two
            // longs, then an int.
            val versionCode = parcel!!.readLong()
            val openGlVersion = parcel.readLong()
            val name = parcel.readInt()
            Segment(versionCode, openGlVersion, name)
        }
        else -> MetadataEntry(parcel!!)
    }
}
