package co.alvivik.expertinsightsaccess.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A lookup or list entry of a record as the server sends it: the linked record's ID and the text
 * shown for it.
 */
data class SubTable(
    @SerializedName("ID") var id: String = "",
    @SerializedName("display_value") var value: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubTable> = object : Parcelable.Creator<SubTable> {
            override fun createFromParcel(parcel: Parcel) = SubTable(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<SubTable?> = arrayOfNulls(size)
        }
    }
}
