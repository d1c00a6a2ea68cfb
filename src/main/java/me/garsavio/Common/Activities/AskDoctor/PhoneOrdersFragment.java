/*
 * Shows a list of phone orders that is fetched in one request and drawn through a grouped adapter
 * wrapping a per-order adapter. Paging is switched off twice: through the isLoadMoreEnabled
 * override, and directly on the list view once the base class has built the view.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import me.garsavio.Common.Data.PhoneOrder;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PhoneOrdersOperation;
import me.garsavio.Common.adapters.PhoneOrderAdapter;
import me.garsavio.G7Annotation.adapter.GroupedListAdapter;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;

public class PhoneOrdersFragment extends RemoteDataListFragment<PhoneOrder> {

    @Override
    protected int getBatchSize() {
        // all orders are loaded in one batch
        return Integer.MAX_VALUE;
    }

    @Override
    protected GenericListAdapter<PhoneOrder> getListAdapter() {
        return new GroupedListAdapter<PhoneOrder>(getActivity(), new PhoneOrderAdapter(getActivity()));
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int offset, int batchSize) {
        // The offset goes to the callback, but batchSize is never passed on. The operation takes
        // no paging arguments, which matches the single-batch size returned above.
        return new PhoneOrdersOperation(getWebOperationCallback(offset));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new PhoneOrderItemClickListener(this);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paging is disabled on the list view itself as well as through isLoadMoreEnabled. This
        // runs after super.onCreateView has returned the built view.
        this.getListView().setLoadMoreEnabled(false);
        return view;
    }

}
