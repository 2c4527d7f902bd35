/*
 * Holds a member record read by Gson and converts its url tags into a tag-to-link JSON map.
 * parseUrlTags builds that map string, and getUrlTagLink looks up one tag in a map of the same
 * shape read from the member_url_tags_key preference.
 */
package co.alvivik.expertinsightsaccess.data

import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and JSON keys
 * missing from a reply keep these empty values.
 */
data class Member(
    @SerializedName("ID")
    var token: String = "",
    @SerializedName("name")
    var memberName: String = "",
    @SerializedName("email")
    var memberEmail: String = "",
    @SerializedName("password")
    var memberPassword: String = "",
    @SerializedName("member_tags")
    var memberTags: List<SubTable> = emptyList(),
    @SerializedName("courses")
    var memberCourses: List<SubTable> = emptyList(),
    @SerializedName("url_tags")
    var memberUrlTags: List<SubTable> = emptyList(),
    @SerializedName("offer_id")
    var offerId: String = ""
){

    companion object{


        fun getUrlTagLink(urlTag: String): String{
            val data = UserPreferences.getPreference("member_url_tags_key")
            return if(data.isNotEmpty()){
                // The TypeToken keeps the generic String-to-String map type, which erasure would
                // otherwise hide from Gson.
                val hashMapType = object : TypeToken<HashMap<String, String>>() {}.type
                val hashMapData: HashMap<String, String> = Gson().fromJson(data, hashMapType)
                hashMapData[urlTag] ?: ""
            }
            else{
                ""
            }
        }

        // Each url tag value has the form "tag;link"; the result is a JSON map of tag to link.
        fun parseUrlTags(memberUrlTags: List<SubTable>): String {

            UtilMethods.printLogInfo("Member", "Parsing Member Url Tags...")

            // An empty list yields an empty string rather than "{}", which getUrlTagLink treats as
            // no data.
            if(memberUrlTags.isEmpty()){
                return ""
            }

            Gson().run {

                val hashMap = HashMap<String,String>()
                memberUrlTags.forEach {
                    // For a value "promo;page", the tag is promo and the link is page. Extra parts
                    // are dropped, and a null value or one without a semicolon throws.
                    val vals = it.value!!.split(";")
                    val urlTag = vals[0]
                    val link = vals[1]
                    UtilMethods.printLogInfo("Member", "Url Tag: ", urlTag, " Link: ", link)
                    // A repeated tag keeps the link from its last entry.
                    hashMap[urlTag] = link
                }
                return this.toJson(hashMap)

            }

        }
    }
}

data class MemberResponse(
    val code: Int = 0,
    @SerializedName("data") val memberList: List<Member> = emptyList()
)
