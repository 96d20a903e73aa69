/*
 * Builds a ScreenAreaComparator for the given context and keeps it in a field, beside a shared
 * static logger.
 */
package app.sizing;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComparatorHolder {
    public static Logger logger = LoggerFactory.getLogger("O7InvRen");
    public ScreenAreaComparator comparator;

    public ComparatorHolder(Context context) {
        this.comparator = new ScreenAreaComparator(context);
    }
}
