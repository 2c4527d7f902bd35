/*
 * Models a directory entry that Gson reads from the data array of DirectoryResponse, and lets it
 * pass between Android components as a Parcelable. Parceling writes the fields in a fixed order
 * that the private Parcel constructor reads back in the same order, with tags nested as SubTable
 * parcels. Entries sort by the order field, and filterList keeps those whose tags pass
 * UtilMethods.hasMemberTag.
 */
package co.alvivik.expertinsightsaccess.data

import android.os.Parcel
import android.os.Parcelable
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Directory(
    @SerializedName("ID") var id: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("sub_line") var subline: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    val tags: List<SubTable> = emptyList(),
    var order: Int = 1
        ) : Comparable<Directory>, Parcelable {

    /**
     * Computed from imageUrl via formatUrl on every read, so it follows later changes to imageUrl;
     * it is not a constructor property, so it is neither parceled nor part of equals.
     */
    val formatImageUrl: String
    get() = imageUrl.formatUrl()

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // tags are stored as a count followed by each SubTable
        parcel.readInt().let { size ->
            ArrayList<SubTable>(size).apply {
                repeat(size) { add(SubTable.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt()
    )

    /**
     * The write order here must match the reads in the Parcel constructor exactly; adding or
     * reordering a field in only one of the two shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(subline)
        parcel.writeString(imageUrl)
        parcel.writeInt(tags.size)
        for (table in tags) {
            table.writeToParcel(parcel, 0)
        }
        parcel.writeInt(order)
    }

    override fun describeContents(): Int {
        return 0
    }



    /**
     * Sorts ascending by order; equal order values compare as 0, so a stable sort keeps their
     * input order.
     */
    override fun compareTo(other: Directory): Int {
        return order.compareTo(other.order)
    }

    class Creator : Parcelable.Creator<Directory> {
        override fun createFromParcel(parcel: Parcel): Directory {
            return Directory(parcel)
        }

        override fun newArray(size: Int): Array<Directory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Directory> = Creator()

        /**
         * Returns a new list in input order; an empty input gives an empty list.
         */
        fun filterList(categories: List<Directory>): List<Directory> {
            val filtered = mutableListOf<Directory>()
            categories.forEach {
                if(UtilMethods.hasMemberTag(it.tags))filtered.add(it)
            }
            return  filtered
        }
    }
}

data class DirectoryResponse(
    val code: Int = 0,
    @SerializedName("data") val directoryList: List<Directory> = emptyList()
)
