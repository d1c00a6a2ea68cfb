package me.garsavio.GarsavioDoctor.Activities.Clinic;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.garsavio.GarsavioDoctor.smartbar.SmartBarHelper;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://clinic/problems/")
public class ClinicProblemsActivity extends me.garsavio.Common.Activities.Clinic.ClinicProblemsActivity
{
    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState)
    {
        // 魅族SmartBar支持
        if (SmartBarHelper.hasSmartBar())
        {
            // The theme and window options are applied before super.onCreate, because a theme must
            // be set before views are inflated and window features must be requested before any
            // content view is set.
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
            // The bottom layout is resized to margin48 and made INVISIBLE rather than GONE, so
            // that strip of height stays in the layout but empty; a missing view is skipped.
            View view = findViewById(R.id.clinic_problems_layout_bottom);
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
    @TargetApi(11)
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // 魅族SmartBar支持
        if (SmartBarHelper.hasSmartBar())
        {
            // Super is still called, but clear() discards whatever it added, leaving only the
            // inflated ask item.
            super.onCreateOptionsMenu(menu);

            menu.clear();

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.meizu_ask_menu, menu);
            MenuItem addItem = menu.findItem(R.id.action_ask);
            // Requires the action_ask item in meizu_ask_menu to carry a Button as its action view,
            // or this cast fails.
            Button button = (Button) addItem.getActionView();
            button.setBackgroundResource(R.drawable.button_bkg_green_40);
            button.setTextColor(0xFFFFFFFF);
            button.setText(R.string.ask_doctors);
            button.setOnClickListener(new ClinicProblemsSubmitListener(this));
            return true;
        }
        else
        {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The ask item is consumed here; every other item goes to the superclass.
        if (menuItem.getItemId() == R.id.action_ask)
        {
            this.gotoAskProblems(null);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
