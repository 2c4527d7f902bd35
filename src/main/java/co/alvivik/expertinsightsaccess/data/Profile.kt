/*
 * Gson model of a profile and its list envelope, with the app_profile flag read as appProfile.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("ID") var id: String = "",
    var name: String = "",
    var descr: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    @SerializedName("app_profile") var appProfile: Boolean = false
) {
    /**
     * Computed through formatUrl on each read.
     */
    val formatImageUrl: String
        get() = imageUrl.formatUrl()
}

/**
 * Profiles are read from the JSON key data.
 */
data class ProfileResponse(
    val code: Int = 0,
    @SerializedName("data") val profileList: List<Profile> = emptyList()
)
