/*
 * Gives each thread a lazily created MM/dd/yyyy SimpleDateFormat, so no formatter state is shared.
 */
package me.garsavio.Common.Utility;

import java.text.SimpleDateFormat;

final class MmDdYyyyFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("MM/dd/yyyy");
	}

}
