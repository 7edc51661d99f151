// Stand-in for a Play services internal (SafeParcelReader, called with its arguments in another order)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package fields

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Forwards each read to SafeParcelReader with the header or end offset given first and the parcel
 * second, unlike the library, which takes the parcel first; readParcelable keeps the library's
 * order.
 */
object FieldReader {
    @JvmStatic fun readHeader(parcel: Parcel?): Int = SafeParcelReader.validateObjectHeader(parcel!!)
    @JvmStatic fun readInt(header: Int, parcel: Parcel): Int = SafeParcelReader.readInt(parcel, header)
    @JvmStatic fun readLong(header: Int, parcel: Parcel): Long = SafeParcelReader.readLong(parcel, header)
    @JvmStatic fun readBoolean(header: Int, parcel: Parcel): Boolean = SafeParcelReader.readBoolean(parcel, header)
    @JvmStatic fun readString(header: Int, parcel: Parcel): String? = SafeParcelReader.createString(parcel, header)
    @JvmStatic fun readBundle(header: Int, parcel: Parcel): Bundle? = SafeParcelReader.createBundle(parcel, header)
    @JvmStatic fun readByteArray(header: Int, parcel: Parcel): ByteArray? = SafeParcelReader.createByteArray(parcel, header)
    @JvmStatic fun readBinder(header: Int, parcel: Parcel): IBinder? = SafeParcelReader.readIBinder(parcel, header)
    @JvmStatic fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        SafeParcelReader.createParcelable(parcel, header, creator)
    @JvmStatic fun skipField(header: Int, parcel: Parcel) = SafeParcelReader.skipUnknownField(parcel, header)
    @JvmStatic fun ensureAtEnd(end: Int, parcel: Parcel) = SafeParcelReader.ensureAtEnd(parcel, end)
}
