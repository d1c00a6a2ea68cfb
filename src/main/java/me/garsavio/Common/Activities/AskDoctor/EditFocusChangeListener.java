package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Utility.ActivityUiUtils;

final class EditFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final MyProblemDetailFragment fragment;

    EditFocusChangeListener(MyProblemDetailFragment myproblemdetailfragment)
    {
        super();
        fragment = myproblemdetailfragment;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        // Acts only while mInteractiveCount is positive. Otherwise focus changes leave the alert
        // and the keyboard alone.
        if(fragment.mInteractiveCount > 0)
        {
            String s = String.format(fragment.mInteractiveString);
            if(flag)
            {
                fragment.setAlertText(s, fragment.mDrawableMark);
                // 0 is View.VISIBLE.
                fragment.mAlertTextView.setVisibility(0);
                ActivityUiUtils.showSoftKeyBoard(fragment.getActivity(), view);
            }
            else
            {
                // 8 is View.GONE. Losing focus hides both the alert and the keyboard.
                fragment.mAlertTextView.setVisibility(8);
                ActivityUiUtils.hideSoftInput(fragment.getActivity());
            }
        }
    }
}
