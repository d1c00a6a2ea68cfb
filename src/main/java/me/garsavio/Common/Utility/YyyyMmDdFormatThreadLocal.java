/*
 * Gives each thread its own lazily created yyyy-MM-dd SimpleDateFormat, so formatting needs no
 * locking.
 */
package me.garsavio.Common.Utility;

import java.text.SimpleDateFormat;

final class YyyyMmDdFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
