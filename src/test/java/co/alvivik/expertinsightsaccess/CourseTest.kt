/*
 * Robolectric tests of the course screens for the seed member. openCategory signs in, stores
 * "6001" as the enrolled course ids, opens the Wellness category and waits until its courses are
 * listed. enterCode fills the code dialog and confirms it. The tests check the enrolled labels,
 * unlocking with a wrong code and then the right code, and the content tabs of a lesson.
 */
package co.alvivik.expertinsightsaccess

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import co.alvivik.expertinsightsaccess.api.APIRepository
import co.alvivik.expertinsightsaccess.ui.activities.CoursesActivity
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CourseTest {
    @get:Rule val standIn = StandIn()

    private fun openCategory(): Activity {
        signInSeedMember()
        // The comma-joined ids of enrolled courses; with "6001" only Mindful Basics counts as
        // enrolled.
        UserPreferences.setPreference("app_courses", "6001")
        val activity = Robolectric.buildActivity(CoursesActivity::class.java).setup().get()
        tapRow(activity, "Wellness")
        waitForText(activity, "Advanced Focus")
        return activity
    }

    private fun enterCode(code: String) {
        // Depth-first search of the view tree for the first EditText; it returns null if there is
        // none, and the `!!` below then throws.
        fun editText(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }
        editText(ShadowDialog.getLatestDialog().window!!.decorView)!!.setText(code)
        confirmDialog()
    }

    @Test
    fun categoryListsItsCoursesWithTheEnrolledLabel() {
        val texts = screenTexts(openCategory())
        // The label is the text right after a course title in screen order, so the index of the
        // title plus one gives the label.
        assertEquals("ENROLLED", texts[texts.indexOf("Mindful Basics") + 1])
        assertEquals("Unlock with a course code.", texts[texts.indexOf("Advanced Focus") + 1])
    }

    @Test
    fun unlockCodeEnrollsOnlyWhenItMatchesTheCourse() {
        val activity = openCategory()
        tapRow(activity, "Advanced Focus")
        enterCode("WRONG")
        waitForText(activity, "This code does not unlock the course.")
        // Dismisses the error dialog before the second try.
        confirmDialog()

        tapRow(activity, "Advanced Focus")
        enterCode("FOCUS2026")
        // Two ENROLLED labels show that Advanced Focus was added to Mindful Basics.
        waitFor { screenTexts(activity).count { it == "ENROLLED" } == 2 }
        // The new id is appended after the existing one: "6001" becomes "6001,6002".
        assertEquals("6001,6002", UserPreferences.getPreference("app_courses"))
        val member = result(APIRepository().fetchMember(mapOf("email" to "ada@example.com"))).data!!.single()
        assertEquals(listOf("6001", "6002"), member.memberCourses.map { it.id })
    }

    @Test
    fun lessonShowsItsIntroQuestionsAndResources() {
        val activity = openCategory()
        tapRow(activity, "Mindful Basics")
        tapRow(activity, "Breathing")
        waitForText(activity, "How long is each lesson?")
        assertTrue(screenTexts(activity).containsAll(listOf("Lesson", "Module 1", "Slow, deep breaths.", "Questions", "Resources")))
        // Page 1 of the lesson pager holds its resources.
        activity.findViewById<ViewPager2>(R.id.tab2_pager).setCurrentItem(1, false)
        waitForText(activity, "Guided breathing")
    }
}
