/*
 * Stores the selected item's text as the left home button value in the AppType singleton.
 */
package co.alvivik.expertinsightsaccess.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import co.alvivik.expertinsightsaccess.utilities.AppType;

public final class LeftHomeButtonSelectedListener implements AdapterView.OnItemSelectedListener {

    LeftHomeButtonSelectedListener() {}

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // In AppSetupFragment the adapter holds CharSequence items, so toString yields the
        // displayed text.
        AppType.INSTANCE.setLT_HOME_BTN(parent.getItemAtPosition(position).toString());
    }
}
