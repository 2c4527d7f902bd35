package co.alvivik.expertinsightsaccess.data

/**
 * The server's answer to a form or record change: code 3000 on success, data.ID the record's ID.
 */
data class PostResponse(
    val code: Int = 0,
    val data: PostData? = null,
    val message: String? = null
)

data class PostData(val ID: String? = null)

data class TokenResponse(@com.google.gson.annotations.SerializedName("access_token") val accessToken: String = "")
