/*
 * Opens the self-check route for a tapped symptom, passing the symptom object under "z13" and the
 * fragment's gender under "z3".
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class SymptomItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SymptomsFragment fragment;

    SymptomItemClickListener(SymptomsFragment symptomsFragment) {
        fragment = symptomsFragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        me.garsavio.Common.Db.DbDataType.Symptom symptom = (me.garsavio.Common.Db.DbDataType.Symptom)
                parent.getItemAtPosition(position);
        // Gender is read at tap time, so a setGender call already affects the next tap even before
        // the list is reloaded.
        ActivityRouter.open(fragment.getActivity(), "garsavio://knowledge/selfcheck/", "z13",
                symptom, "z3", Integer.valueOf(fragment.mGender));
    }
}
