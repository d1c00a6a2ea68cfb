/*
 * While mIncrement or mDecrement is set, steps the picker's current value by one and reposts
 * itself after mSpeed milliseconds; increment wins if both are set, and clearing both ends the
 * loop.
 */
package me.garsavio.Common.Widget;

final class RepeatRunnable
    implements Runnable
{
    final NumberPicker mp;

    RepeatRunnable(NumberPicker numberpicker)
    {
        mp = numberpicker;
    }

    public final void run()
    {
        if(mp.mIncrement)
        {
            mp.changeCurrent(mp.mCurrent + 1);
            mp.mHandler.postDelayed(this, mp.mSpeed);
            return;
        }
        if(mp.mDecrement)
        {
            mp.changeCurrent(mp.mCurrent - 1);
            mp.mHandler.postDelayed(this, mp.mSpeed);
        }
    }
}
