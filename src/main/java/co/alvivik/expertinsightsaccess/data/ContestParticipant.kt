/*
 * Gson model of one contest entrant. Every JSON key except ID comes from a constant in
 * ContestParticipantKt, so a changed server key means changing that constant.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.formatUrl
import com.google.gson.annotations.SerializedName

data class ContestParticipant(
    @SerializedName("ID") var id: String = "",
    @SerializedName(ContestParticipantKt.KEY_CONTEST_PARTICIPANT_ID) var participantId: String = "",
    @SerializedName(ContestParticipantKt.KEY_CONTEST_PARTICIPANT_NAME) var name: String = "",
    @SerializedName(ContestParticipantKt.KEY_CONTEST_PARTICIPANT_EMAIL) var email: String = "",
    @SerializedName(ContestParticipantKt.KEY_CONTEST_PARTICIPANT_MESSAGE) var message: String = "",
    @SerializedName(ContestParticipantKt.KEY_CONTEST_PARTICIPANT_BIO) var bioText: String = "",
    @SerializedName(ContestParticipantKt.KEY_CONTEST_PARTICIPANT_DOCUMENT_URL) var documentUrl: String = ""
) {
    /**
     * Runs documentUrl through formatUrl on each read, without the isValidURL check that the video
     * links of other models get.
     */
    val formatDocumentUrl: String
        get() = documentUrl.formatUrl()
}
