/*
 * Builds a tabbed lesson-content screen: a ViewPager2 whose pages come from the inner adapter, and
 * a TabLayout linked to it by TabLayoutMediator. Position 0 holds the question list and position 1
 * the resource list. Tab titles are read by position from a string-array resource. Page selections
 * are logged through LessonTabPageChangeCallback. The page count comes from TAB_NUMBER, so that
 * constant, the switch cases and the title array have to stay in step.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import co.alvivik.expertinsightsaccess.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class CourseLessonContentTabFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tab2_layout);
        ViewPager2 tabPager = view.findViewById(R.id.tab2_pager);

        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.light));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The child fragment manager makes the page fragments children of this fragment rather
        // than of the activity.
        tabPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager()));

        tabPager.setUserInputEnabled(true);
        tabPager.registerOnPageChangeCallback(new LessonTabPageChangeCallback());

        // attach() needs the pager's adapter to be set already, which is why the adapter is
        // assigned above.
        new TabLayoutMediator(tabLayout, tabPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // The title array must have at least TAB_NUMBER entries; for example, a one-entry
                // array would throw ArrayIndexOutOfBoundsException for position 1.
                tab.setText(getResources().getStringArray(R.array.course_content_tab_text)[position]);
            }
        }).attach();

        return view;
    }

    private final class TabsPagerAdapter extends FragmentStateAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            // Passing this fragment's lifecycle ties the pages' state handling to the fragment
            // rather than to the activity.
            super(fm, CourseLessonContentTabFragment.this.getLifecycle());
        }

        @Override
        public int getItemCount() {
            // Must match the cases below; change them together.
            return CourseLessonContentTabFragmentKt.TAB_NUMBER;
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new CourseLessonQuestionListFragment();
                    break;
                case 1:
                    fragment = new CourseLessonResourceListFragment();
                    break;
                // A blank Fragment is reached only if TAB_NUMBER grows past 2 without a new case
                // being added.
                default:
                    fragment = new Fragment();
                    break;
            }

            return fragment;
        }
    }
}
