/*
 * Timber tree that passes only error and assert messages to Android's log, writing assert ones
 * through Log.wtf, and splits any message of 4000 characters or more at newlines and then into
 * pieces of at most 4000 characters.
 */
package us.pelvarex.lets4.lib.logging;

import android.util.Log;

import timber.log.Timber;

public final class ProductionLogger extends Timber.Tree {
	private static final int MAX_LOG_LENGTH = 4000;

	@Override protected void log(int priority, String tag, String message, Throwable t) {
		if (message.length() < MAX_LOG_LENGTH) {
			if (priority == Log.ASSERT) {
				Log.wtf(tag, message);
			} else {
				Log.println(priority, tag, message);
			}
			return;
		}

		// Split by line, then ensure each line can fit into Log's maximum length.
		for (int i = 0, length = message.length(); i < length; i++) {
			int newline = message.indexOf('\n', i);
			newline = newline != -1 ? newline : length;
			do {
				// A 9000-character line is written as characters 0–4000, 4000–8000 and 8000–9000;
				// the for loop's increment then steps past the newline itself.
				int end = Math.min(newline, i + MAX_LOG_LENGTH);
				String part = message.substring(i, end);
				if (priority == Log.ASSERT) {
					Log.wtf(tag, part);
				} else {
					Log.println(priority, tag, part);
				}
				i = end;
			} while (i < newline);
		}
	}

	@Override
	protected boolean isLoggable(String tag, int priority) {
		// Timber checks this before calling log, so verbose, debug, info and warn messages never
		// reach the splitting code.
		if (priority == Log.ASSERT || priority == Log.ERROR ) {
			return true;
		}
		return false;
	}
}
