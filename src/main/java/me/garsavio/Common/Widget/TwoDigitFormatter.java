/*
 * Formats picker values zero-padded to at least two digits, so 7 becomes "07" and 123 stays "123",
 * reusing one builder, formatter and argument array across calls.
 */
package me.garsavio.Common.Widget;

final class TwoDigitFormatter implements NumberPicker.Formatter
{    final StringBuilder mBuilder = new StringBuilder();
    final java.util.Formatter mFmt = new java.util.Formatter(mBuilder);
    final Object[] mArgs = new Object[1];
    TwoDigitFormatter()
    {
    }

    @Override
    public final String toString(int value)
    {
        mArgs[0] = Integer.valueOf(value);
        // The shared builder is cleared first so the returned text holds only this value.
        mBuilder.delete(0, mBuilder.length());
        mFmt.format("%02d", mArgs);
        return mFmt.toString();
    }
}
