/*
 * Gson model pairing a record ID with one tag string.
 */
package co.alvivik.expertinsightsaccess.data

import com.google.gson.annotations.SerializedName

data class ContentTag(
    @SerializedName("ID") var id: String = "",
    var tag: String = ""
)
