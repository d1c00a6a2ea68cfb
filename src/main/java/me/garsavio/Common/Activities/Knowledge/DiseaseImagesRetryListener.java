/*
 * Turns a tap on the failed-load view into another loadData call on the images activity, reached
 * through the failure callback.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

final class DiseaseImagesRetryListener implements View.OnClickListener {
    final DiseaseImagesOperationCallback callback;

    DiseaseImagesRetryListener(DiseaseImagesOperationCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view)
    {
        callback.activity.loadData();
    }
}
