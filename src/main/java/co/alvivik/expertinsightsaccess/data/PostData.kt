/*
 * Request bodies and reply wrappers for the calls that create or change records. Each body class
 * holds the fields that one call sends, and SerializedName gives the server's snake_case keys.
 * Each reply wrapper gives back the matching body type under data.
 */
package co.alvivik.expertinsightsaccess.data

import com.google.gson.annotations.SerializedName

// The record fields sent inside {"data": ...} by the form and record calls of APIService.

data class Data(val name: String, val email: String, val password: String)

/**
 * Along with member and course, it sends start_date and course_id.
 */
data class CourseData(
    val member: String,
    val course: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("course_id") val courseId: String
)

data class TagData(val member: String, val tag: String)

/**
 * The user's name and email, with tag_name and tag_email sent under those keys.
 */
data class TagUserData(
    val name: String,
    val email: String,
    val tag: String,
    @SerializedName("tag_name") val tagName: String,
    @SerializedName("tag_email") val tagEmail: String
)

/**
 * Sent under the key offer_id.
 */
data class OfferIdData(@SerializedName("offer_id") val offerId: String)

/**
 * Only message and receive_msgs, for changing an existing track; ItemTrackData adds member and
 * item for a new one.
 */
data class UpdateItemTrackData(val message: String, @SerializedName("receive_msgs") val receiveMsgs: Boolean)

data class ItemTrackData(
    val member: String,
    val item: String,
    val message: String,
    @SerializedName("receive_msgs") val receiveMsgs: Boolean
)

/**
 * The vote's flag is sent under the key private, as ContestVote reads it.
 */
data class ContestVoteData(
    val member: String,
    @SerializedName("contest_participant") val contestParticipant: String,
    val comment: String,
    @SerializedName("private") val isPrivate: Boolean
)

data class CourseUserData(
    val name: String,
    val email: String,
    val course: String,
    @SerializedName("course_code") val courseCode: String
)

/**
 * Each wrapper's data is nullable, so callers must check it before use.
 */
data class ItemTrackPostResponse(val data: ItemTrackData?)

data class ItemTrackUpdateResponse(val data: UpdateItemTrackData?)

data class ContestVotePostResponse(val data: ContestVoteData?)

data class UnlockCourseUserPostResponse(val data: CourseUserData?)

data class UnlockTagUserPostResponse(val data: TagUserData?)
