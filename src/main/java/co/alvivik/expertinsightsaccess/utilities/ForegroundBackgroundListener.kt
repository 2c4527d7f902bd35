/*
 * Refreshes the signed-in member's stored profile each time the app returns to the foreground, and
 * fetches only the app setup when no one is signed in. The server call is built on an IO coroutine
 * tied to completableJob. Its result is then awaited and handled on the main thread. From there,
 * name, offer, tags and courses are written through UserPreferences and mirrored as OneSignal
 * tags. A missing member or a 404 response logs the user out, and both success and caught failures
 * end by calling fetchAppSetup.
 */
package co.alvivik.expertinsightsaccess.utilities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import co.alvivik.expertinsightsaccess.api.APIService
import co.alvivik.expertinsightsaccess.data.Course
import co.alvivik.expertinsightsaccess.data.Member
import com.onesignal.OneSignal
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.await

class ForegroundBackgroundListener : LifecycleObserver {

    /**
     * Parent job of coroutineScope, so cancelling it cancels any refresh still in flight.
     */
    val completableJob: CompletableJob = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.IO + completableJob)

    /**
     * Only logs, and keeps no state for the foreground handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        UtilMethods.printLogInfo("ForegroundBackgroundListener", "Moving to background…")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        UtilMethods.printLogInfo("ForegroundBackgroundListener", "Returning to foreground…")

        // getPreference returns an empty string for an absent key, so an empty value is read as
        // signed out.
        val authToken = UserPreferences.getPreference("authkey")
        if (authToken.isEmpty()) {
            UtilMethods.printLogInfo("ForegroundBackgroundListener", "Not Logged In…")
            UtilMethods.fetchAppSetup()

        } else {
            // The saved login credentials are sent again so the server returns the current member
            // record.
            val username = UserPreferences.getPreference("username_key")
            val password = UserPreferences.getPreference("password_key")

            coroutineScope.launch {

                // The call is only built here; await below suspends without blocking the main
                // thread and throws HttpException for non-success responses.
                val request = APIService.createCorService()
                    .fetchMember(hashMapOf("email" to username, "password" to password))

                withContext(Dispatchers.Main) {
                    try {
                        val memberRS = request.await()
                        // Only the first member in the response is used.
                        val memberList = memberRS.memberList as MutableList<Member>
                        if (memberList.isNotEmpty()) {
                            val newToken = memberList[0].token

                            // A changed token means cached profile, course and notification-tag
                            // data may be stale, so it is cleared and rebuilt from this response.
                            if (authToken != newToken) {
                                UtilMethods.printLogInfo("ForegroundBackgroundListener", "DB Upgrade... Updating token")

                                UserPreferences.setPreference("authkey", newToken)
                                UserPreferences.removePreference("firstname_key")
                                UserPreferences.removePreference("lastname_key")
                                UserPreferences.removePreference("affiliate_id_key")
                                UserPreferences.removePreference("member_types_key")
                                UserPreferences.removePreference("course_lesson")
                                UserPreferences.removePreference("app_courses")
                                UserPreferences.removePreference("app_course_names_key")

                                OneSignal.deleteTag("FirstName")
                                OneSignal.deleteTag("LastName")
                                OneSignal.deleteTag("MemberTypes")
                            }

                            UserPreferences.setPreference(
                                "namefield_key",
                                memberList[0].memberName
                            )
                            UserPreferences.setPreference(
                                "item_offer_id_key",
                                memberList[0].offerId
                            )
                            // Replaces the whole stored tag set, so tags the server no longer
                            // lists disappear locally.
                            UserPreferences.replaceMemberTag(memberList[0].memberTags)

                            // The pair's first value is stored as the course preference, and the
                            // second is a comma-separated list turned into notification tags
                            // below.
                            val memberCourses =
                                Course.parseEnrolledCourses(memberList[0].memberCourses)
                            UserPreferences.setPreference(
                                "app_courses",
                                memberCourses.first
                            )

                            UserPreferences.setPreference(
                                "member_url_tags_key",
                                Member.parseUrlTags(memberList[0].memberUrlTags)
                            )
                            OneSignal.sendTag("Name", memberList[0].memberName)

                            // Reads back the set just written by replaceMemberTag.
                            val memberTags = UserPreferences.getMemberTags().toList()
                            val tagsJSON = JSONObject()
                            // idx runs from 2 up to 10, so at most eight entries are added
                            var idx = 2
                            try {
                                memberTags.forEach {
                                    // Blank entries are skipped without using up a slot.
                                    if (it.trim().isEmpty()) return@forEach
                                    // Member tags fill the slots before course names. With 6 tags
                                    // and 5 courses, all 6 tags and only the first 2 courses are
                                    // added.
                                    if (idx != 10) {
                                        tagsJSON.put(it, "Yes")
                                        ++idx
                                    }
                                }

                                memberCourses.second.split(",").forEach {
                                    if (it.trim().isEmpty()) return@forEach
                                    if (idx != 10) {
                                        tagsJSON.put(it, "Yes")
                                        ++idx
                                    }
                                }
                            } catch (ignore: JSONException) {
                                // Entries already put before the failure are still sent below.
                                ignore.printStackTrace()
                            }
                            OneSignal.sendTags(tagsJSON)
                            UtilMethods.printLogInfo("ForegroundBackgroundListener", "Success in Updating User Settings!!")

                        } else {
                            // An empty member list means the stored credentials no longer match,
                            // so local member data is cleared.
                            UtilMethods.printLogInfo(
                                "ForegroundBackgroundListener", "Username/Password not setup. Clearing Member Data..."
                            )

                            UserPreferences.logout()
                        }

                    } catch (e: HttpException) {
                        UtilMethods.printStackTrace(e)
                        // Other HTTP error codes leave the stored login in place.
                        UtilMethods.printLogInfo("ForegroundBackgroundListener", "Server Error: ", e.toString())
                        // A 404 means no member has the stored email and password any more.
                        if (e.code() == 404) UserPreferences.logout()

                    } catch (e: Throwable) {
                        // Network or parsing failures leave every stored value unchanged.
                        UtilMethods.printStackTrace(e)
                        UtilMethods.printLogInfo("ForegroundBackgroundListener", "Server Error: ", e.toString())
                    }
                    // Reached after success and after any caught failure, so app setup is fetched
                    // on every foreground return while signed in.
                    UtilMethods.fetchAppSetup()
                }
            }
        }

    }

}
