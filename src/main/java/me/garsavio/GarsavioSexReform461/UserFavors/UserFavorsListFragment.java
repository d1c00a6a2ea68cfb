/*
 * Base for the favorites lists. It adds row tap and long-press handling, login-gated paging and
 * shared dividers to RemoteDataList2Fragment. Subclasses supply deleteFavoredItem and
 * viewFavoredItem, which the listener classes call with adapter items.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.Common.favor.FavorManager;
import me.garsavio.Common.user.UserAccount;

public abstract class UserFavorsListFragment<T> extends RemoteDataList2Fragment {
    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ListItemClickListener(this);
    }
    
    @Override
    protected boolean isPullRefreshEnabled() {
        // Pull refresh and load-more follow the current login state each time the base asks.
        return UserAccount.getUser(getActivity()).isLoggedIn();
    }
    
    @Override
    protected boolean isLoadMoreEnabled() {
        return UserAccount.getUser(getActivity()).isLoggedIn();
    }
    
    @Override
    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return new ListItemLongClickListener(this);
    }
    
    @Override
    protected void initView(View view) {
        super.initView(view);
        // Set after the base setup. FavoredNewsListFragment later sets the height back to zero.
        getListView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.bkg_stroke));
        getListView().setDivider(getResources().getDrawable(R.drawable.userfavors_list_separator));
    }
    
    protected abstract void deleteFavoredItem(T item);
    
    protected abstract void viewFavoredItem(T item);
    
    protected FavorManager.OnFavorReturnListener getOperateFavorListener() {
        // A new listener is made per call; it shows the removal outcome as a toast.
        return new FavorOperateListener(this);
    }

}
