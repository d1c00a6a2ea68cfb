package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctor.smartbar.SmartBarHelper;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://knowledge/selfcheck/")
public class SelfCheckResultActivity extends me.garsavio.Common.Activities.Knowledge.SelfCheckResultActivity
{
    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState)
    {
        // 魅族SmartBar支持
        if (SmartBarHelper.hasSmartBar())
        {
            // Set before super.onCreate, since window features must be requested before any
            // content exists and the theme must come before inflation.
            setTheme(R.style.MeizuTheme);
            getWindow().setUiOptions(1);
            getWindow().requestFeature(9);
            getActionBar().setDisplayOptions(0);
            SmartBarHelper.setActionBarViewCollapsable(getActionBar(), true);
            Drawable localDrawable = getResources().getDrawable(R.drawable.meizu_back);
            SmartBarHelper.setBackIcon(getActionBar(), localDrawable);
        }

        super.onCreate(savedInstanceState);

        // 魅族SmartBar支持
        if (SmartBarHelper.hasSmartBar())
        {
            // INVISIBLE rather than GONE, so the margin48 height stays reserved; the change is
            // skipped if the layout is absent.
            View view = findViewById(R.id.selfcheckresult_layout_buttom);
            if (view != null)
            {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.margin48);
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == R.id.action_ask)
        {
            this.onSubmitProblem(null);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
