/*
 * Gson model of a member's vote, linking member and participant as SubTable entries, with a
 * comment and a flag read from the JSON key private.
 */
package co.alvivik.expertinsightsaccess.data

import com.google.gson.annotations.SerializedName

data class ContestVote(
    @SerializedName("ID") var id: String = "",
    var member: SubTable = SubTable(),
    @SerializedName("contest_participant") var contestParticipant: SubTable = SubTable(),
    var comment: String = "",
    @SerializedName("private") var isPrivate: Boolean = false
)
