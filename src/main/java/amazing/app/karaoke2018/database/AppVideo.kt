/*
 * Room entity for a stored video, keyed by id, that also implements Parcelable by hand so it can
 * be passed through Bundles and Intents.
 */
package amazing.app.karaoke2018.database

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

@Entity
data class AppVideo(@PrimaryKey var id: String,
                    var title: String,
                    var duartion: String,
                    var imageUrl : String,
                    var type : Int,
                    var isLiked : Boolean) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other misaligns every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(duartion)
        parcel.writeString(imageUrl)
        parcel.writeInt(type)
        // The Boolean is written as byte 1 or 0 and read back as true for any nonzero byte.
        parcel.writeByte(if (isLiked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppVideo> {
        override fun createFromParcel(parcel: Parcel): AppVideo {
            return AppVideo(parcel)
        }

        override fun newArray(size: Int): Array<AppVideo?> {
            return arrayOfNulls(size)
        }
    }
}
