/*
 * Lets the user pick a value for each of two spinners from one string-array resource, then start
 * the main screen. Views are bound in onCreateView and the adapters and listeners are wired in
 * onStart, so onStart depends on onCreateView having already run. The spinner listeners write the
 * chosen item text into the AppType singleton. The button opens MainActivity in a new task and
 * finishes the host activity.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.alvivik.expertinsightsaccess.R;
import co.alvivik.expertinsightsaccess.ui.activities.MainActivity;

public final class AppSetupFragment extends Fragment {

    public static final Companion Companion = new Companion();

    private Spinner leftSpinner;
    private Spinner rightSpinner;
    private Button startAppBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, but onCreateView still runs for each
        // new view and reassigns the three view fields.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_appsetup, container, false);

        leftSpinner = view.findViewById(R.id.lthomebtnSP);
        rightSpinner = view.findViewById(R.id.rthomebtnSP);
        startAppBtn = view.findViewById(R.id.startappBTN);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        FragmentActivity activity = getActivity();
        // One adapter serves both spinners because they show the same list of choices.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                activity,
                R.array.home_btn_array,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        leftSpinner.setAdapter(adapter);
        // Each call to onStart resets both spinners to the first entry, so a choice made before
        // the fragment stopped is not restored on return.
        leftSpinner.setSelection(0);

        rightSpinner.setAdapter(adapter);
        rightSpinner.setSelection(0);

        leftSpinner.setOnItemSelectedListener(new LeftHomeButtonSelectedListener());

        rightSpinner.setOnItemSelectedListener(new RightHomeButtonSelectedListener());

        startAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startApp();
            }
        });
    }

    /**
     * open main activity
     */
    private void startApp() {
        FragmentActivity activity = getActivity();
        // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity becomes its
        // root and Back cannot return to this setup screen.
        startActivity(
                MainActivity.Companion.newIntent(activity).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        activity.finish();
    }

    /**
     * Factory holder; its constructor is private, so the static Companion field is the only
     * instance.
     */
    public static final class Companion {

        private Companion() {}

        /**
         * @return A new instance of fragment AppSetupFragment.
         */
        public final AppSetupFragment newInstance() {
            return new AppSetupFragment();
        }
    }
}
