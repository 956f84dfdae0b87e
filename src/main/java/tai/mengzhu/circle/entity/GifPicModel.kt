/*
 * A frame entry that holds an image path and a long flag, passed between screens as a Parcelable.
 */
package tai.mengzhu.circle.entity

import android.os.Parcel
import android.os.Parcelable

class GifPicModel(var path: String, private val flag: Long) : Parcelable {
    /**
     * Per-frame delay in ms and whether it changed; set by the editor's speed button.
     */
    var fps = 0f
    var needUpdate = false

    /**
     * Only path and flag are written to the parcel, in the same order they are read here. After
     * crossing a parcel, fps and needUpdate return to 0 and false, and a null path becomes an
     * empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeLong(flag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GifPicModel> {
        override fun createFromParcel(parcel: Parcel): GifPicModel {
            return GifPicModel(parcel)
        }

        override fun newArray(size: Int): Array<GifPicModel?> {
            return arrayOfNulls(size)
        }
    }
}
