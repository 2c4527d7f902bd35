/*
 * Runs the home screen, a five-page tab pager, and a one-time prompt that can jump to a drawer
 * section. The prompt is a stored preference that is deleted as soon as it is read. It is mapped
 * to a navigation id through PROMPT_SECTIONS, and opening it reuses the drawer's own selection
 * handler, so it acts like a menu tap. The list tabs are ContentListFragment subclasses that load
 * either through apiRepository with switchMap or through a view model's fetch.
 */
package co.alvivik.expertinsightsaccess.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Article
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.Question
import co.alvivik.expertinsightsaccess.data.Video
import co.alvivik.expertinsightsaccess.ui.fragments.ContentListFragment
import co.alvivik.expertinsightsaccess.ui.fragments.HomeFragment
import co.alvivik.expertinsightsaccess.ui.fragments.JournalListFragment
import co.alvivik.expertinsightsaccess.ui.fragments.ProductFragment
import co.alvivik.expertinsightsaccess.utilities.Constants
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UserPreferencesKt
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.loadImageFromUrl
import co.alvivik.expertinsightsaccess.viewmodels.ArticleViewModel
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showFragment(MainTabsFragment())
        // This runs on every create, including recreation. Because the prompt is removed on first
        // read, it is offered at most once.
        openNotificationPrompt()
    }

    /**
     * Opens a section as its drawer entry does.
     */
    fun openSection(navId: Int) {
        // Finds the menu item in the navigation view and passes it to the same handler a drawer
        // tap uses.
        drawer!!.onNavigationItemSelected(findViewById<NavigationView>(R.id.nav_view).menu.findItem(navId))
    }

    /**
     * A prompt stored by ExpertNotificationOpenedHandler is read once: the user is offered the
     * section it names.
     */
    private fun openNotificationPrompt() {
        val prompt = UserPreferences.getPreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT)
        if (prompt.isEmpty()) return
        // The prompt is removed before it is checked, so an unknown value is discarded rather than
        // kept for later.
        UserPreferences.removePreference(UserPreferencesKt.PREFS_NOTIFICATION_PROMPT)
        val navId = PROMPT_SECTIONS[prompt]
        // "product" has no drawer entry and is handled separately. Any other unmapped value is
        // dropped without a dialog.
        if (navId == null && prompt != "product") return
        // OK opens the mapped section, or for "product" pushes a ProductFragment with empty
        // arguments. Cancel only dismisses.
        AlertDialog.Builder(this)
            .setTitle(R.string.notification_prompt_title)
            .setMessage(R.string.notification_prompt_msg)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (navId != null) openSection(navId) else showFragment(ProductFragment.newInstance(Bundle()), true)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * Several prompt kinds share a section: course and resource both open courses, and
         * onlineevent and personevent both open events.
         */
        private val PROMPT_SECTIONS = mapOf(
            "course" to R.id.nav_courses, "resource" to R.id.nav_courses, "directory" to R.id.nav_directories,
            "summit" to R.id.nav_summits, "tip" to R.id.nav_tips, "onlineevent" to R.id.nav_events,
            "personevent" to R.id.nav_events, "offer" to R.id.nav_offers, "contest" to R.id.nav_contest,
            "topic" to R.id.nav_topics, "track" to R.id.nav_track, "virtualevent" to R.id.nav_virtual_events,
            "gallery" to R.id.nav_galleries)

        fun newIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }
}

/**
 * The five tabs, opened on the one in "tab_select".
 */
class MainTabsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as BaseActivity
        // The tabs are the root screen, so each time the view is created the back arrow is hidden
        // and the app name restored as title.
        activity.drawer!!.showBackButton(false)
        activity.supportActionBar?.title = getString(R.string.app_name)
        activity.setCurrentScreenEventForAnalytics(getString(R.string.app_name))
        val pager: ViewPager2 = view.findViewById(R.id.tab2_pager)
        // FragmentStateAdapter(this) ties the pages to this fragment's child fragment manager and
        // lifecycle.
        pager.adapter = object : FragmentStateAdapter(this) {
            // This count must stay in step with the Constants tab indexes and the main_tab_text
            // array.
            override fun getItemCount() = 5

            // Any position that equals none of the four constants gets HomeFragment.
            override fun createFragment(position: Int): Fragment = when (position) {
                Constants.TAB_VIDEO -> VideoListFragment()
                Constants.TAB_ARTICLE -> ArticleListFragment()
                Constants.TAB_JOURNAL -> JournalListFragment()
                Constants.TAB_QUESTION -> QuestionListFragment()
                else -> HomeFragment()
            }
        }
        // titles[position] needs at least five entries in the array; fewer throws when the
        // mediator labels the tabs.
        val titles = resources.getStringArray(R.array.main_tab_text)
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tab2_layout), pager) { tab, position -> tab.text = titles[position] }.attach()
        // This runs only on first creation, so a restored pager keeps the user's tab. false skips
        // the scroll animation, and without tab_select the pager opens on TAB_HOME.
        if (savedInstanceState == null) pager.setCurrentItem(activity.intent.getIntExtra("tab_select", Constants.TAB_HOME), false)
    }
}

class VideoListFragment : ContentListFragment<Video>() {
    override val contentLiveData: LiveData<Content<List<Video>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.fetchVideos(it) }

    override fun bind(row: Row, item: Video) {
        row.name.text = item.title
        row.subLine.text = item.descr
        // The thumbnail is taken from the video URL, not from an image URL.
        UtilMethods.displayVideoImage(item.formatVideoUrl, row.image)
    }

    override fun onItemSelected(item: Video) {
        // A video without a URL ignores taps.
        if (item.formatVideoUrl.isNotEmpty()) startActivity(VideoPlayerActivity.newIntent(requireContext(), Uri.parse(item.formatVideoUrl)))
    }
}

class ArticleListFragment : ContentListFragment<Article>() {
    private val articleViewModel by lazy { ViewModelProvider(this).get(ArticleViewModel::class.java) }
    /**
     * Unlike the switchMap tabs, articles come from ArticleViewModel and are loaded through fetch.
     */
    override val contentLiveData get() = articleViewModel.articleLiveData

    override fun fetch(options: Map<String, String>) = articleViewModel.fetchArticles(options)

    override fun bind(row: Row, item: Article) {
        row.name.text = item.title
        row.subLine.text = item.descr
        row.image.loadImageFromUrl(item.formatImageUrl, R.drawable.default_image)
    }

    override fun onItemSelected(item: Article) {
        if (item.formatArticleUrl.isNotEmpty()) startActivity(BrowserActivity.newIntent(requireContext(), Uri.parse(item.formatArticleUrl)))
    }
}

class QuestionListFragment : ContentListFragment<Question>() {
    override val contentLiveData: LiveData<Content<List<Question>>> =
        Transformations.switchMap(mutableOptions) { apiRepository.fetchQuestions(it) }

    /**
     * Question rows have no image and no tap action; question and answer are passed to bindText.
     */
    override fun bind(row: Row, item: Question) = bindText(row, item.question, item.answer)
}

