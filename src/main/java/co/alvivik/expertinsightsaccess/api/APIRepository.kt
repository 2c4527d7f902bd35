package co.alvivik.expertinsightsaccess.api

import androidx.lifecycle.MutableLiveData

import co.alvivik.expertinsightsaccess.data.AboutApp
import co.alvivik.expertinsightsaccess.data.AboutAppResponse
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.CourseData
import co.alvivik.expertinsightsaccess.data.MemberCoursePostResponse
import co.alvivik.expertinsightsaccess.data.MemberTagPostResponse
import co.alvivik.expertinsightsaccess.data.PostResponse
import co.alvivik.expertinsightsaccess.data.TagData
import co.alvivik.expertinsightsaccess.data.TagUserData
import co.alvivik.expertinsightsaccess.data.UnlockTagUserPostResponse
import co.alvivik.expertinsightsaccess.utilities.UtilMethods

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException
import retrofit2.await

class APIRepository {

    suspend fun fetchAbout(options: MutableMap<String, String>, contentData: MutableLiveData<Content<*>>) {
        // The call is built before switching threads; it is only sent when awaited below.
        val request = thisApiCorService.fetchAbout(options)
        // LiveData.value may only be set on the main thread, so every state change happens inside
        // this block while await suspends without blocking it.
        withContext(Dispatchers.Main) {
            try {
                // Observers see loading before the request completes, then exactly one success or
                // error.
                contentData.value = Content.loading()
                val response = request.await() as AboutAppResponse
                // asReversed gives a reversed view of the same list, so the last item from the
                // server is shown first.
                contentData.value = Content.success((response.aboutList as MutableList<AboutApp>).asReversed())
            } catch (error: HttpException) {
                UtilMethods.printStackTrace(error)
                // A missing resource is shown as an empty list rather than an error
                if (error.code() == 404)
                    contentData.value = Content.success(listOf<AboutApp>())
                else contentData.value = Content.error<MutableList<AboutApp>>(error)
            } catch (error: Throwable) {
                // A failed cast of the response body also lands here and is reported as an error.
                UtilMethods.printStackTrace(error)
                contentData.value = Content.error<MutableList<AboutApp>>(error)
            }
        }
    }

    suspend fun addTagUser(fields: MutableMap<String, String>, contentData: MutableLiveData<Content<*>>) {
        // Missing fields become empty strings, and the request is still sent with them.
        val f_name = fields.get("name") ?: ""
        val email = fields.get("email") ?: ""
        val tag = fields.get("tag_id") ?: ""
        val tag_name = fields.get("tag") ?: ""
        val tag_email = fields.get("tag_email") ?: ""
        val tagUserData = TagUserData(f_name, email, tag, tag_name, tag_email)
        val params = UnlockTagUserPostResponse(tagUserData)
        val request = thisApiCorService.addTagUser(params)
        withContext(Dispatchers.Main) {
            try {
                contentData.value = Content.loading()
                // A body of any other type throws on the cast and is reported as an error, not a
                // success.
                val response = request.await() as PostResponse
                contentData.value = Content.success(response)
            } catch (error: Throwable) {
                UtilMethods.printStackTrace(error)
                contentData.value = Content.error<PostResponse>(error)
            }
        }
    }

    suspend fun addMemberCourse(fields: MutableMap<String, String>, contentData: MutableLiveData<Content<*>>) {
        // Absent keys fall back to empty strings rather than skipping the request.
        val member = fields.get("member") ?: ""
        val course = fields.get("course") ?: ""
        val start_date = fields.get("start_date") ?: ""
        val course_id = fields.get("course_id") ?: ""
        val courseData = CourseData(member, course, start_date, course_id)
        val params = MemberCoursePostResponse(courseData)
        val request = thisApiCorService.addMemberCourse(params)
        withContext(Dispatchers.Main) {
            try {
                contentData.value = Content.loading()
                val response = request.await() as PostResponse
                contentData.value = Content.success(response)
            } catch (error: Throwable) {
                UtilMethods.printStackTrace(error)
                contentData.value = Content.error<PostResponse>(error)
            }
        }
    }

    suspend fun addMemberTag(fields: MutableMap<String, String>, contentData: MutableLiveData<Content<*>>) {
        val member = fields.get("member") ?: ""
        val tag = fields.get("tag") ?: ""
        val tagData = TagData(member, tag)
        val params = MemberTagPostResponse(tagData)
        val request = thisApiCorService.addMemberTag(params)
        withContext(Dispatchers.Main) {
            try {
                contentData.value = Content.loading()
                val response = request.await() as PostResponse
                contentData.value = Content.success(response)
            } catch (error: Throwable) {
                UtilMethods.printStackTrace(error)
                contentData.value = Content.error<PostResponse>(error)
            }
        }
    }
}
