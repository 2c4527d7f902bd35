/*
 * Models a member content screen record from JSON, ordered by id, with both action bar urls passed
 * through formatUrl.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.formatUrl

import com.google.gson.annotations.SerializedName

data class MemberContentScreen(
    @SerializedName("ID")
    var id: String = "",
    @SerializedName("mem_descr")
    var memberDescr: String = "",
    @SerializedName("reg_descr")
    var registerDescr: String = "",
    @SerializedName("mem_action_bar_text")
    var memberActionBarText: String = "",
    @SerializedName("mem_action_bar_url")
    var memberActionBarUrl: String = "",
    @SerializedName("reg_action_bar_text")
    var registerActionBarText: String = "",
    @SerializedName("reg_action_bar_url")
    var registerActionBarUrl: String = ""
): Comparable<MemberContentScreen> {
    /**
     * Compares other to this, so sorting puts larger ids first. Ids compare as strings, so "9"
     * sorts ahead of "10".
     */
    override fun compareTo(other: MemberContentScreen): Int {
        return other.id.compareTo(id)
    }

    /**
     * Computed on every read and left out of the data class equality and copy.
     */
    val formatMemberActionBarUrl: String
        get() = formatUrl(memberActionBarUrl)

    val formatRegisterActionBarUrl: String
        get() = formatUrl(registerActionBarUrl)
}

data class MemberContentResponse(
    val code: Int = 0,
    @SerializedName("data") val infoList: List<MemberContentScreen> = emptyList()
)
