/*
 * Lists a category's courses, labels as enrolled those whose id is in the stored "app_courses"
 * list, and lets a signed-in member unlock a locked course with a code. An unlock takes two rounds
 * through one ItemTrackViewModel. askUnlockCode sends the code to fetchCourseCodes. The
 * courseCodeListLiveData observer then posts both the course user and the member course. The
 * memberCourseLiveData observer reads the answer, appends the course id to "app_courses" and
 * fetches the list again. unlockingCourse ties these rounds together: it is set when a code is
 * sent and cleared when either round ends.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Course
import co.alvivik.expertinsightsaccess.data.CourseCodeKt
import co.alvivik.expertinsightsaccess.ui.activities.CoursesActivity
import co.alvivik.expertinsightsaccess.ui.activities.RegisterActivity
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl
import co.alvivik.expertinsightsaccess.viewmodels.CourseListViewModel
import co.alvivik.expertinsightsaccess.viewmodels.ItemTrackViewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * A category's courses. The member's courses are labelled ENROLLED; a locked course is unlocked
 * with one of its codes.
 */
class CourseListFragment : ContentListFragment<Course>() {
    private val courseListViewModel by lazy { ViewModelProvider(this).get(CourseListViewModel::class.java) }
    private val unlockViewModel by lazy { ViewModelProvider(this).get(ItemTrackViewModel::class.java) }
    /**
     * Non-null only while an unlock is in progress; both observers return early while it is null,
     * so values delivered to them at other times start nothing.
     */
    private var unlockingCourse: Course? = null

    override val contentLiveData get() = courseListViewModel.courseLiveData
    /**
     * The caller must put "category_name" in the arguments, or this throws.
     */
    override val title: String get() = requireArguments().getString("category_name")!!

    override fun fetch(options: Map<String, String>) = courseListViewModel.fetchCourses(options)

    /**
     * "app_courses" holds ids joined by commas, such as "12,34"; a course counts only when its id
     * equals a whole entry, so id "3" does not match "34".
     */
    private fun isEnrolled(course: Course) = course.id in UserPreferences.getPreference("app_courses").split(",")

    override fun bind(row: Row, item: Course) {
        row.name.text = item.title
        row.subLine.text = if (isEnrolled(item)) CourseListFragmentKt.ENROLLED_LABEL else item.descr
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    override fun onItemSelected(item: Course) {
        when {
            // The order of the cases matters: an open or enrolled course goes straight to its
            // lessons, a signed-out user is sent to register, and only a signed-in user facing a
            // locked course is asked for a code. The host must be a CoursesActivity or the cast
            // throws.
            !item.locked || isEnrolled(item) -> (activity as CoursesActivity).showLessons(item)
            !UserPreferences.loginStatus() -> startActivity(RegisterActivity.newIntent(requireContext()))
            else -> askUnlockCode(item)
        }
    }

    private fun askUnlockCode(course: Course) {
        val codeEditText = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.course_unlock_title)
            .setMessage(R.string.course_unlock_msg)
            .setView(codeEditText)
            .setPositiveButton(R.string.course_unlock_btn) { _, _ ->
                val code = codeEditText.text.toString().trim()
                // The text is trimmed first, so a code made only of spaces counts as empty and no
                // request is sent.
                if (code.isEmpty()) {
                    UtilMethods.showToast(requireContext(), getString(R.string.course_code_empty_msg))
                } else {
                    // Recorded before the request so the observers know which course the answer
                    // belongs to.
                    unlockingCourse = course
                    UtilMethods.showLoading(requireContext())
                    unlockViewModel.fetchCourseCodes(mapOf(CourseCodeKt.KEY_COURSE_CODE to code, CourseCodeKt.KEY_COURSE_UNLOCK_COURSE_ID to course.id))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or empty list of codes means the code was not accepted for this course.
        // Otherwise the first returned code is used for both follow-up posts.
        unlockViewModel.courseCodeListLiveData.observe(viewLifecycleOwner) { content ->
            val course = unlockingCourse ?: return@observe
            // While the request is loading, the spinner stays up and unlockingCourse is kept.
            if (content.status == Content.Status.LOADING) return@observe
            val codes = content.data
            if (codes.isNullOrEmpty()) {
                UtilMethods.hideLoading()
                unlockingCourse = null
                requireActivity().displayErrorMessage(getString(R.string.course_unlock_title), getString(R.string.course_code_invalid_msg))
                return@observe
            }
            // Both posts go out at once, and only the member-course answer hides the loading state
            // and clears unlockingCourse.
            unlockViewModel.addCourseUser(mapOf(
                "name" to UserPreferences.getPreference("namefield_key"),
                "email" to UserPreferences.getPreference("username_key"),
                "course" to course.id,
                "course_code" to codes[0].courseCode))
            // The start date is today in dd-MMM-yyyy form with English month abbreviations, so the
            // text is the same on any device locale.
            unlockViewModel.addMemberCourse(mapOf(
                "member" to UserPreferences.getPreference("authkey"),
                "course" to course.id,
                "start_date" to LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)),
                "course_id" to course.id))
        }
        // The course user is recorded as the member course is; only the latter's answer is read.
        unlockViewModel.courseUserLiveData.observe(viewLifecycleOwner) {}
        unlockViewModel.memberCourseLiveData.observe(viewLifecycleOwner) { content ->
            val course = unlockingCourse ?: return@observe
            if (content.status == Content.Status.LOADING) return@observe
            UtilMethods.hideLoading()
            unlockingCourse = null
            // Success needs both a SUCCESS status and a response code of 3000. Any other status or
            // code shows the add error and leaves "app_courses" unchanged.
            if (content.status == Content.Status.SUCCESS && content.data!!.code == 3000) {
                val courses = UserPreferences.getPreference("app_courses")
                // This keeps the list comma-joined: an empty value becomes "7", and a later unlock
                // makes it "7,9". The refetch then relabels the course as enrolled.
                UserPreferences.setPreference("app_courses", if (courses.isEmpty()) course.id else "$courses,${course.id}")
                UtilMethods.showToast(requireContext(), getString(R.string.course_unlocked_msg))
                fetch(queryOptions())
            } else {
                requireActivity().displayErrorMessage(getString(R.string.error_title), getString(R.string.content_add_error))
            }
        }
    }
}
