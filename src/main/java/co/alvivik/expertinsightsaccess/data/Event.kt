/*
 * Models an event that Gson reads and wraps in EventResponse, and lets it pass between Android
 * components as a Parcelable. Derived getters format the image, video and action URLs and turn
 * expireDate into a LocalDateTime. filterList uses that date with UtilMethods.isExpired to drop
 * expired events. Parceling writes thirteen fields in the order the private constructor reads
 * them, with day as the only int.
 */
package co.alvivik.expertinsightsaccess.data

import android.os.Parcel
import android.os.Parcelable
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.convertToServerDate
import co.alvivik.expertinsightsaccess.utilities.formatUrl
import co.alvivik.expertinsightsaccess.utilities.isValidURL
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

data class Event(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    var descr: String = "",
    var type: String = "",
    @SerializedName("month_field") var month: String = "",
    var day: Int = 1,
    var time: String = "",
    var location: String = "",
    @SerializedName("expire_date") var expireDate: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    @SerializedName("video_url") var videoUrl: String = "",
    @SerializedName("action_bar_text") var actionBarText: String = "",
    @SerializedName("action_bar_url") var actionBarUrl: String = ""
    ) : Comparable<Event>, Parcelable {

    val formatImageUrl: String
        get() = imageUrl.formatUrl()

    val formatVideoUrl: String
        get() {
            // Validity is checked on the formatted URL, so the result is either a formatted URL
            // that passed isValidURL or an empty string.
            val url = videoUrl.formatUrl()
            return if(url.isValidURL()) videoUrl.formatUrl() else ""
        }

    val formatActionBarUrl: String
        get() = actionBarUrl.formatUrl()

    val getExpireDate: LocalDateTime
        get() = run {
            // An empty expireDate becomes 01-Jan-3000 so parsing always gets a date; stored values
            // must match dd-MMM-yyyy with English month names, e.g. 05-Mar-2024. The pattern has no
            // time, so the date is parsed as a LocalDate and expires at the start of that day.
            val date = if(expireDate.isEmpty()) "01-Jan-3000" else expireDate
            LocalDate.parse(date, DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)).atStartOfDay()
        }

    /**
     * Reads values in the exact order that writeToParcel writes them, with the sixth value read as
     * an int for day. The !! reads depend on no null having been written, which holds because
     * every String property is non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(descr)
        parcel.writeString(type)
        parcel.writeString(month)
        parcel.writeInt(day)
        parcel.writeString(time)
        parcel.writeString(location)
        parcel.writeString(expireDate)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(actionBarText)
        parcel.writeString(actionBarUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun compareTo(other: Event): Int {

        // thisDate actually holds the other event's converted date, so the comparison is reversed:
        // an event whose converted expireDate is larger sorts before one with a smaller date. Both
        // sides use convertToServerDate, not getExpireDate.
        val thisDate = other.expireDate.convertToServerDate()
        val otherDate = expireDate.convertToServerDate()

        return thisDate.compareTo(otherDate)
    }

    class Creator : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = Creator()

        /**
         * Keeps events for which UtilMethods.isExpired returns false, in input order; each check
         * parses the expiry date afresh.
         */
        fun filterList(items: List<Event>): List<Event> {
            val filtered = mutableListOf<Event>()
            items.forEach {
                if(!UtilMethods.isExpired(it.getExpireDate))filtered.add(it)
            }
            return  filtered
        }
    }
}

/**
 * Every field has a default, so Kotlin provides a no-arg constructor, which Gson uses. A missing
 * data array therefore leaves eventList empty, and a missing code leaves it at 0.
 */
data class EventResponse(
    val code: Int = 0,
    @SerializedName("data") val eventList: List<Event> = emptyList()
)
