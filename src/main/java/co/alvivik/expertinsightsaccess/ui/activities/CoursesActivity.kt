/*
 * Drills down from course categories to a category's courses, then to a course's lessons, then to
 * a single lesson. Each list is a ContentListFragment subclass. Its onItemSelected casts the host
 * to CoursesActivity and calls the next show method, which passes the chosen item's name and id as
 * fragment arguments. A lesson is not passed in arguments. It is set on the activity-scoped
 * ContentViewModel before the lesson fragments are added.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Course
import co.alvivik.expertinsightsaccess.data.CourseCategory
import co.alvivik.expertinsightsaccess.data.CourseLesson
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.ui.fragments.CourseLessonContentTabFragment
import co.alvivik.expertinsightsaccess.ui.fragments.CourseLessonIntroFragment
import co.alvivik.expertinsightsaccess.ui.fragments.CourseListFragment
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl
import co.alvivik.expertinsightsaccess.viewmodels.ContentViewModel
import co.alvivik.expertinsightsaccess.viewmodels.CourseCategoryViewModel
import co.alvivik.expertinsightsaccess.viewmodels.CourseLessonListViewModel

/**
 * Course categories, a category's courses, a course's lessons and a lesson.
 */
class CoursesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragments, and adding another would stack a duplicate.
        if (savedInstanceState == null) showFragment(CourseCategoryListFragment())
    }

    fun showCourses(category: CourseCategory) {
        showFragment(CourseListFragment().apply {
            // Because the id is wrapped in a HashMap, bundleOf stores intent_options as a
            // Serializable. For example, a category with id 12 gives intent_options {category=12}.
            arguments = bundleOf("category_name" to category.name, "intent_options" to hashMapOf("category" to category.id))
        }, true)
    }

    fun showLessons(course: Course) {
        showFragment(CourseLessonListFragment().apply {
            // course_title must be set here, because CourseLessonListFragment.title reads it with
            // !! and would throw without it.
            arguments = bundleOf("course_title" to course.title, "intent_options" to hashMapOf("course" to course.id))
        }, true)
    }

    /**
     * The lesson's intro above its questions and resources tabs.
     */
    fun showLesson(lesson: CourseLesson) {
        // The lesson is set before the transaction, so it is already on the activity-scoped
        // ViewModel when the two fragments are created.
        ViewModelProvider(this).get(ContentViewModel::class.java).mContent.value = lesson
        // replace removes the lesson list, then add stacks the tab fragment over the intro in the
        // same container. Both changes share one back-stack entry, so Back removes both and brings
        // the list back.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, CourseLessonIntroFragment())
            .add(R.id.fragment_container, CourseLessonContentTabFragment())
            .addToBackStack(null)
            .commit()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, CoursesActivity::class.java)
    }
}

class CourseCategoryListFragment : ContentListFragment<CourseCategory>() {
    /**
     * The ViewModel is scoped to this fragment rather than the activity. It is lazy, so it is only
     * created on first use, after the fragment is attached.
     */
    private val categoryViewModel by lazy { ViewModelProvider(this).get(CourseCategoryViewModel::class.java) }
    override val contentLiveData get() = categoryViewModel.categoryLiveData
    override val title: String
        get() = UserPreferences.getPreference("course_name_key").ifEmpty { getString(R.string.actionbar_courses_text) }
    override val emptyText: Int get() = R.string.no_course_categories_list_text

    override fun fetch(options: Map<String, String>) = categoryViewModel.fetchCategories(options)

    override fun bind(row: Row, item: CourseCategory) {
        row.name.text = item.name
        row.subLine.text = item.subline
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    /**
     * The cast assumes the host is CoursesActivity. Any other host throws ClassCastException.
     */
    override fun onItemSelected(item: CourseCategory) = (activity as CoursesActivity).showCourses(item)
}

class CourseLessonListFragment : ContentListFragment<CourseLesson>() {
    private val lessonViewModel by lazy { ViewModelProvider(this).get(CourseLessonListViewModel::class.java) }
    override val contentLiveData get() = lessonViewModel.lessonLiveData
    override val title: String get() = requireArguments().getString("course_title")!!

    override fun fetch(options: Map<String, String>) = lessonViewModel.fetchCourseLessons(options)

    override fun bind(row: Row, item: CourseLesson) {
        row.name.text = item.title
        row.subLine.text = item.moduleName
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_not_available)
    }

    /**
     * The lesson is handed to the activity, which shares it through ContentViewModel instead of
     * fragment arguments.
     */
    override fun onItemSelected(item: CourseLesson) = (activity as CoursesActivity).showLesson(item)
}
