/*
 * Callbacks through which a list requests more, reloaded or refreshed data.
 */
package me.garsavio.Common.Fragment.Base;

public interface DataRequestListener {
    void onRequestLoadMore();

    void onRequestReload();

    void onRequestRefresh();
}
