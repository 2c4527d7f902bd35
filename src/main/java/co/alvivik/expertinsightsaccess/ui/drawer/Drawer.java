/*
 * Builds and drives the side navigation drawer of a BaseActivity. The constructor wires the
 * DrawerLayout, its toolbar toggle and the NavigationView, and bolds the menu titles. Taps on menu
 * items map item ids to Intents for other screens, start them and close the drawer. showBackButton
 * swaps the toolbar's drawer icon for a back arrow that runs the activity's back handling, and
 * locks the drawer while it is shown. updateDrawer reads UserPreferences to show or hide the
 * profile header and the login-dependent items, and to rename and show or hide each feature item.
 * The other methods rely on the layout and toggle that the constructor sets up.
 */
package co.alvivik.expertinsightsaccess.ui.drawer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import co.alvivik.expertinsightsaccess.R;
import co.alvivik.expertinsightsaccess.ui.activities.AboutActivity;
import co.alvivik.expertinsightsaccess.ui.activities.AccountActivity;
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity;
import co.alvivik.expertinsightsaccess.ui.activities.ContestVoteParticipantListActivity;
import co.alvivik.expertinsightsaccess.ui.activities.CoursesActivity;
import co.alvivik.expertinsightsaccess.ui.activities.DirectoriesActivity;
import co.alvivik.expertinsightsaccess.ui.activities.EventsActivity;
import co.alvivik.expertinsightsaccess.ui.activities.GalleriesActivity;
import co.alvivik.expertinsightsaccess.ui.activities.ItemTrackActivity;
import co.alvivik.expertinsightsaccess.ui.activities.JournalEntriesActivity;
import co.alvivik.expertinsightsaccess.ui.activities.MemberContentActivity;
import co.alvivik.expertinsightsaccess.ui.activities.OfferActivity;
import co.alvivik.expertinsightsaccess.ui.activities.ProfileActivity;
import co.alvivik.expertinsightsaccess.ui.activities.RegisterActivity;
import co.alvivik.expertinsightsaccess.ui.activities.SummitsActivity;
import co.alvivik.expertinsightsaccess.ui.activities.TipsActivity;
import co.alvivik.expertinsightsaccess.ui.activities.TopicDirectoryActivity;
import co.alvivik.expertinsightsaccess.ui.activities.VirtualEventsActivity;
import co.alvivik.expertinsightsaccess.utilities.PictureUtilsKt;
import co.alvivik.expertinsightsaccess.utilities.UserPreferences;

import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

/** Handles drawer menu logic. */
public final class Drawer implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Host screen. Every view is looked up from it and every Intent is started with it as context.
     */
    private final BaseActivity activity;
    private DrawerLayout drawerLayout;
    /**
     * Ties the drawer's open state to the toolbar's menu icon. showBackButton changes what that
     * icon shows and does.
     */
    private ActionBarDrawerToggle toggle;
    /**
     * True while a back-arrow click listener is set on the toggle, so repeated
     * showBackButton(true) calls don't set it again. It is cleared when the back button is hidden.
     */
    private boolean toolBarNavigationListenerIsRegistered;

    public Drawer(BaseActivity activity) {
        this.activity = activity;
        // The activity's layout must contain views with ids drawer_layout, toolbar and nav_view.
        // Otherwise these lookups return null and the calls below throw a NullPointerException.
        this.drawerLayout = activity.findViewById(R.id.drawer_layout);
        this.toggle = new ActionBarDrawerToggle(activity, drawerLayout, (Toolbar) activity.findViewById(R.id.toolbar), R.string.open, R.string.close);
        // Registering the toggle as a drawer listener lets it animate the icon as the drawer
        // slides. syncState then matches the icon to the drawer's current open or closed state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Bold every menu title except the first one
        Menu menu = navigationView.getMenu();
        // Titles that updateDrawer sets later replace this bolded text, so they are passed through
        // formatTitle again there to stay bold.
        for(int i = 1; i < navigationView.getMenu().size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setTitle(formatTitle(menuItem.getTitle().toString()));
        }
    }

    /**
     * Wraps the whole title in one bold span. For "Tips" the span runs from index 0 up to 4; an
     * empty title gives an empty span.
     */
    private SpannableString formatTitle(String title) {
        SpannableString titleS = new SpannableString(title);
        titleS.setSpan(new StyleSpan(Typeface.BOLD), 0, titleS.length(), 0);

        return titleS;
    }

    /**
     * close and isOpen act only on the drawer anchored at the start edge.
     */
    public void close() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent = null;

        // Each listed item id picks an Intent for its screen and may attach extras that the screen
        // reads. An id not listed leaves intent null.
        switch (item.getItemId()) {
            case R.id.nav_about:
                intent = AboutActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_about_us:
                intent = ProfileActivity.Companion.newIntent(activity);
                // The map is declared as Map, so the cast to HashMap is what selects the
                // Serializable overload of putExtra. The extra carries app_profile=true under
                // intent_options.
                Map<String, String> map = new HashMap<>();
                map.put("app_profile", "true");
                intent.putExtra("intent_options", (HashMap<String, String>)map);
                break;
            case R.id.nav_contest:
                intent = ContestVoteParticipantListActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_courses:
                intent = CoursesActivity.Companion.newIntent(activity);
                intent.putExtra("intent_courses_type", 0);
                break;
            case R.id.nav_directories:
                intent = DirectoriesActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_events:
                intent = EventsActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_galleries:
                intent = GalleriesActivity.Companion.newIntent(activity);
                intent.putExtra("intent_list_type", 0);
                break;
            case R.id.nav_journal_entries:
                intent = JournalEntriesActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_member_content:
                intent = MemberContentActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_offers:
                intent = OfferActivity.Companion.newIntent(activity);

                // The offers screen gets featured=true under the same intent_options key that the
                // about-us case uses.
                Map<String, String> options = new HashMap<>();
                options.put("featured","true");

                intent.putExtra("intent_options", (HashMap<String, String>)options);
                break;
            case R.id.nav_register:
                intent = RegisterActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_summits:
                intent = SummitsActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_tips:
                intent = TipsActivity.Companion.newIntent(activity);
                intent.putExtra("intent_list_type", 0);
                break;
            case R.id.nav_topics:
                intent = TopicDirectoryActivity.Companion.newIntent(activity);
                intent.putExtra("intent_tab", 0);
                break;
            case R.id.nav_track:
                intent = ItemTrackActivity.Companion.newIntent(activity);
                break;
            case R.id.nav_virtual_events:
                intent = VirtualEventsActivity.Companion.newIntent(activity);
                break;
            default:
                break;
        }

        // The new screen is started first, then the drawer is closed, on every tap.
        activity.startActivity(intent);
        drawerLayout.closeDrawer(GravityCompat.START);

        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }

    /**
     * With shouldShow true, the toolbar shows ic_menu_back instead of the drawer icon and the
     * drawer can't be swiped open. With false, the drawer icon and swiping come back.
     */
    public void showBackButton(boolean shouldShow) {
        if (shouldShow) {
            toggle.setHomeAsUpIndicator(R.drawable.ic_menu_back);
            // Turning off the drawer indicator makes the toggle show the up icon set above.
            // Toolbar taps then go to the navigation click listener instead of opening the drawer.
            toggle.setDrawerIndicatorEnabled(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (!toolBarNavigationListenerIsRegistered) {
                // A toolbar tap now runs the activity's back handling.
                toggle.setToolbarNavigationClickListener(v -> activity.onBackPressed());
                toolBarNavigationListenerIsRegistered = true;
            }
        } else {
            toggle.setDrawerIndicatorEnabled(true);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            // Clearing the listener and the flag together lets a later showBackButton(true)
            // register a new one.
            toggle.setToolbarNavigationClickListener(null);
            toolBarNavigationListenerIsRegistered = false;
        }
    }

    /**
     * Reflects the preferences as they are at the time of the call. Nothing in this class calls it
     * again when they change.
     */
    public void updateDrawer() {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // Header 0 holds the signed-in user's name, email and picture.
        View header = navigationView.getHeaderView(0);

        // Signed in: show the header, hide Register and show member content. Signed out is the
        // mirror image.
        if(UserPreferences.INSTANCE.loginStatus()){
            header.setVisibility(View.VISIBLE);
            menu.findItem(R.id.nav_register).setVisible(false);
            menu.findItem(R.id.nav_member_content).setVisible(true);
            ((TextView) header.findViewById(R.id.profile_name)).setText(UserPreferences.INSTANCE.getPreference("namefield_key"));
            ((TextView) header.findViewById(R.id.profile_email)).setText(UserPreferences.INSTANCE.getPreference("username_key"));
            String path = UserPreferences.INSTANCE.getPreference("profile_image_key");
            // An empty stored path falls back to the bundled default_profile image. Otherwise the
            // picture at that path is loaded through getScaledBitmap for this activity.
            if(path.length() == 0) {
                ((ImageView)header.findViewById(R.id.profile_image))
                        .setImageResource(R.drawable.default_profile);
            }
            else {
                Bitmap bmp = PictureUtilsKt.getScaledBitmap(path, activity);
                ((ImageView)header.findViewById(R.id.profile_image)).setImageBitmap(bmp);
            }

            // Tapping the header opens the account screen and closes the drawer. The listener is
            // set again on each signed-in call and replaces the previous one.
            header.setOnClickListener(v -> {
                activity.startActivity(AccountActivity.Companion.newIntent(activity));
                close();
            });
        }
        else{
            menu.findItem(R.id.nav_register).setVisible(true);
            menu.findItem(R.id.nav_member_content).setVisible(false);
            // GONE hides the header and frees its space, so it can't be tapped even if a click
            // listener from an earlier call is still attached.
            header.setVisibility(View.GONE);
        }

        // Each feature item below follows the same two steps. If its activation flag is on and a
        // custom name is stored, that name becomes its bold title; then its visibility follows the
        // flag alone. Example: an active summit with an empty summit name stays visible with
        // whatever title it had before, and an inactive summit with a name is hidden with its
        // title left unchanged.
        if(UserPreferences.INSTANCE.getBooleanPreference("directory_activation_key")
                && UserPreferences.INSTANCE.getPreference("directory_name_key").length() > 0)
            menu.findItem(R.id.nav_directories).setTitle(formatTitle(UserPreferences.INSTANCE.
                    getPreference("directory_name_key")));
        // Visibility is set apart from the title, so an active feature without a custom name is
        // still shown.
        menu.findItem(R.id.nav_directories).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("directory_activation_key"));

        if(UserPreferences.INSTANCE.getBooleanPreference("virtual_event_activation_key")
                && UserPreferences.INSTANCE.getPreference("virtual_event_name_key").length() > 0)
            menu.findItem(R.id.nav_virtual_events).setTitle(formatTitle(
                    UserPreferences.INSTANCE.getPreference("virtual_event_name_key")));
        // A name stored earlier stays as the title even if the name preference later becomes
        // empty, since the title is only ever overwritten, never reset.
        menu.findItem(R.id.nav_virtual_events).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("virtual_event_activation_key"));


        if(UserPreferences.INSTANCE.getBooleanPreference("summit_activation_key")
                && UserPreferences.INSTANCE.getPreference("summit_name_key").length() > 0)
            menu.findItem(R.id.nav_summits).setTitle(formatTitle(UserPreferences.INSTANCE
                    .getPreference("summit_name_key")));
        menu.findItem(R.id.nav_summits).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("summit_activation_key"));

        if(UserPreferences.INSTANCE.getBooleanPreference("course_activation_key")
                && UserPreferences.INSTANCE.getPreference("course_name_key").length() > 0)
            menu.findItem(R.id.nav_courses).setTitle(formatTitle(UserPreferences.INSTANCE.
                    getPreference("course_name_key")));
        menu.findItem(R.id.nav_courses).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("course_activation_key"));

        if(UserPreferences.INSTANCE.getBooleanPreference("tip_activation_key")
                && UserPreferences.INSTANCE.getPreference("tip_name_key").length() > 0)
            menu.findItem(R.id.nav_tips).setTitle(formatTitle(UserPreferences.INSTANCE
                    .getPreference("tip_name_key")));
        menu.findItem(R.id.nav_tips).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("tip_activation_key"));

        if(UserPreferences.INSTANCE.getBooleanPreference("gallery_activation_key")
                && UserPreferences.INSTANCE.getPreference("gallery_name_key").length() > 0)
            menu.findItem(R.id.nav_galleries).setTitle(formatTitle(UserPreferences.INSTANCE.
                    getPreference("gallery_name_key")));
        menu.findItem(R.id.nav_galleries).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("gallery_activation_key"));

        if(UserPreferences.INSTANCE.getBooleanPreference("contest_activation_key")
                && UserPreferences.INSTANCE.getPreference("contest_name_key").length() > 0)
            menu.findItem(R.id.nav_contest).setTitle(formatTitle(UserPreferences.INSTANCE.
                    getPreference("contest_name_key")));
        menu.findItem(R.id.nav_contest).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("contest_activation_key"));

        if(UserPreferences.INSTANCE.getBooleanPreference("offer_activation_key")
                && UserPreferences.INSTANCE.getPreference("offer_name_key").length() > 0)
            menu.findItem(R.id.nav_offers).setTitle(formatTitle(UserPreferences.INSTANCE
                    .getPreference("offer_name_key")));
        menu.findItem(R.id.nav_offers).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("offer_activation_key"));

        if(UserPreferences.INSTANCE.getBooleanPreference("event_activation_key")
                && UserPreferences.INSTANCE.getPreference("event_name_key").length() > 0)
            menu.findItem(R.id.nav_events).setTitle(formatTitle(UserPreferences.INSTANCE.
                    getPreference("event_name_key")));
        // Events is the last item handled. Items not touched in this method, such as About and
        // Track, keep the visibility their menu gives them.
        menu.findItem(R.id.nav_events).setVisible(UserPreferences.INSTANCE
                .getBooleanPreference("event_activation_key"));
    }
}
