/*
 * Logs the index of each page the lesson tab pager selects.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

import androidx.viewpager2.widget.ViewPager2;

import co.alvivik.expertinsightsaccess.utilities.UtilMethods;

public final class LessonTabPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    LessonTabPageChangeCallback() {}

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The log tag is written as a literal here and must be kept in step by hand if that
        // fragment's tag changes.
        UtilMethods.INSTANCE.printLogInfo("CourseLessonContentTabFragment", "Selected_Page", String.valueOf(position));
    }
}
