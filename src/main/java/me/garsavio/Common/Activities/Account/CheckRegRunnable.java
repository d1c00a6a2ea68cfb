/*
 * Runnable that, when run, asks the register-selection activity to fetch its registration check
 * result, passing 0.
 */
package me.garsavio.Common.Activities.Account;

final class CheckRegRunnable implements Runnable
{
    final RegisterSelectionActivity activity;

    CheckRegRunnable(RegisterSelectionActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        this.activity.fetchCheckRegResult(0);
    }
}
