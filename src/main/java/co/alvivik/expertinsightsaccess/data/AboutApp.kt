/*
 * Gson model of an about-the-app record, with ID and db_version mapped to id and dbVersion.
 */
package co.alvivik.expertinsightsaccess.data

import com.google.gson.annotations.SerializedName

data class AboutApp(
    @SerializedName("ID") var id: String = "",
    var title: String = "",
    var descr: String = "",
    @SerializedName("db_version") var dbVersion: String = ""
)
