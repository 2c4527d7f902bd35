/*
 * Shows a lesson's introduction from shared data. The ContentViewModel is taken from the activity,
 * so other fragments in the same activity see the same content. Each value it emits is cast to
 * CourseLesson and copied into the title, module, description and image views.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import co.alvivik.expertinsightsaccess.R;
import co.alvivik.expertinsightsaccess.data.CourseLesson;
import co.alvivik.expertinsightsaccess.utilities.ExtensionKt;
import co.alvivik.expertinsightsaccess.viewmodels.ContentViewModel;

public final class CourseLessonIntroFragment extends Fragment {

    private TextView titleTextView;
    private TextView descrTextView;
    private TextView moduleTextView;
    private ImageView lessonImage;

    private CourseLesson lesson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_course_lesson_intro, container, false);

        titleTextView = view.findViewById(R.id.title);
        descrTextView = view.findViewById(R.id.descr);
        moduleTextView = view.findViewById(R.id.module_name);
        lessonImage = view.findViewById(R.id.image);

        // Get the ViewModel from the activity
        // Listen for changes to the ViewModel
        ContentViewModel viewModel = new ViewModelProvider(getActivity()).get(ContentViewModel.class);
        // Observing with the view's lifecycle owner ties the subscription to the current view, so
        // a retained instance does not keep feeding views that were destroyed.
        viewModel.getMContent().observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object course) {
                // The cast is unchecked, so an emitted value of another type throws
                // ClassCastException; a null value makes populateFields fail on lesson.
                lesson = (CourseLesson) course;
                populateFields();
            }
        });

        return view;
    }

    /**
     * Requires the views to be bound and lesson to be non-null. The title is a fixed string
     * resource, and the module, description and image URL come from the lesson.
     */
    private void populateFields() {

        titleTextView.setText(R.string.course_lesson_intro_title);
        moduleTextView.setText(lesson.getModuleName());
        descrTextView.setText(lesson.getDescr());
        ExtensionKt.loadImageFromUrl(lessonImage, lesson.getFormatImageUrl(), R.drawable.default_not_available);
    }
}
