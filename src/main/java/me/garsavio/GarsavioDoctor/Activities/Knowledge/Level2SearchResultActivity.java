package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.smartbar.SmartBarHelper;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://search/level2/")
public class Level2SearchResultActivity extends me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity
{
    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState)
    {
        // 魅族SmartBar支持
        if (SmartBarHelper.hasSmartBar())
        {
            // This runs before super.onCreate because the theme must be in place before views
            // inflate, and window features must be requested before any content is set.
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
            // Unlike the sibling screens, the survey view stays visible and only its bottom margin
            // grows to margin48. The cast requires the view's parent to be a LinearLayout.
            View view = findViewById(R.id.searchresult_textview_survey);
            if (view != null)
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin48);
                view.setLayoutParams(layoutParams);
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
            // The superclass menu is built and then cleared, so only the inflated ask item shows.
            super.onCreateOptionsMenu(menu);

            menu.clear();

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.meizu_ask_menu, menu);
            MenuItem addItem = menu.findItem(R.id.action_ask);
            // The action view of action_ask must be a Button for this cast to hold.
            Button button = (Button) addItem.getActionView();
            button.setBackgroundResource(R.drawable.button_bkg_green_40);
            button.setTextColor(0xFFFFFFFF);
            button.setText(R.string.ask_doctors);
            button.setOnClickListener(new Level2SearchResultSubmitListener(this));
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
        // Uses the same submission path as the button listener; other items fall to the
        // superclass.
        if (menuItem.getItemId() == R.id.action_ask)
        {
            this.onSubmitProblem(null);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
