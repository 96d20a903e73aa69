/*
 * Extends the news context with the button preparer and two values that TalbeVioStrategy keeps in
 * step with shared preferences. These are the open count, raised on each successful open, and the
 * position of the last next-shown creative.
 */
package app.talbevio;

import app.news.NewsItem;
import app.news.NewsPreparer;
import promo.NewsContext;

public class TalbeVioContext extends NewsContext {

    public ButtonsPreparer data;
    public int openCount;

    /**
     * Position of the last next-shown creative; zero while none has been recorded.
     */
    public int lastNextShownPosition;

    public TalbeVioContext(NewsItem item, NewsPreparer creativeSet, ButtonsPreparer buttonsPreparer) {
        super(item, creativeSet);
        this.data = buttonsPreparer;
    }

    @Override
    public String toString() {
        // The Data label prints the news item, not the data field.
        return String.format("[TalbeVioContext: OpenCount=%d, LastNextShownCreativePosition=%d, Data=%s]",
                openCount, lastNextShownPosition, item);
    }
}
