package me.garsavio.GarsavioDoctor.Activities.Knowledge;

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
import me.garsavio.Common.Activities.Knowledge.SearchResultActivity40;

@UrlRoute(url = "garsavio://search/")
public class SearchResultActivity extends SearchResultActivity40
{
    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState)
    {
        // 魅族SmartBar支持
        if (SmartBarHelper.hasSmartBar())
        {
            // This must precede super.onCreate: the theme applies only to views inflated
            // afterwards, and window features cannot be requested once content is set.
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
            // INVISIBLE keeps the resized margin48 height in the layout instead of collapsing it;
            // a null lookup skips the change.
            View view = findViewById(R.id.searchresult_layout_bottom);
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
        if ((!SmartBarHelper.hasSmartBar()) || (super.mSearchOnly))
        {
            return super.onCreateOptionsMenu(menu);
        }

        // The superclass menu is still created, then wiped by clear(), so only the ask item
        // remains.
        super.onCreateOptionsMenu(menu);

        menu.clear();

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.meizu_ask_menu, menu);
        MenuItem addItem = menu.findItem(R.id.action_ask);
        // Assumes the action view of the action_ask item is a Button.
        Button button = (Button) addItem.getActionView();
        button.setBackgroundResource(R.drawable.button_bkg_green_40);
        button.setTextColor(0xFFFFFFFF);
        button.setText(R.string.ask_doctors);
        button.setOnClickListener(new SearchResultSubmitListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Handles the ask item directly and passes anything else to the superclass.
        if (menuItem.getItemId() == R.id.action_ask)
        {
            onSubmitProblem(null);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
