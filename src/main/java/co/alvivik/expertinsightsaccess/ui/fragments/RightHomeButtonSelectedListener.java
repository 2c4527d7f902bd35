/*
 * Stores the selected item's text as the right home button value in the AppType singleton.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import co.alvivik.expertinsightsaccess.utilities.AppType;

public final class RightHomeButtonSelectedListener implements AdapterView.OnItemSelectedListener {

    RightHomeButtonSelectedListener() {}

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // In AppSetupFragment the adapter holds CharSequence items, so toString yields the
        // displayed text.
        AppType.INSTANCE.setRT_HOME_BTN(parent.getItemAtPosition(position).toString());
    }
}
