/*
 * Single callback that reports a list's new status together with a message.
 */
package me.garsavio.Common.Fragment.Base;

public interface ListStatusListener {
    void onListStatusChange(ListStatus newStatus, String message);
}
