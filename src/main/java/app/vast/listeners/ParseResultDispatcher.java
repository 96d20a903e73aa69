/*
 * Dispatches each non-null ParseResult to one of four parser helpers, always passing both held
 * lists in the same order. Kinds 0 and 1 go to CompanionParser, kind 2 to IconParser, and any
 * other kind to InLineParser.
 */
package app.vast.listeners;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class ParseResultDispatcher implements NonNullConsumer {
    /**
     * Always passed first to whichever helper kind selects.
     */
    public final List primaryList;
    /**
     * Always passed second, after primaryList.
     */
    public final List secondaryList;
    public final int kind;

    public ParseResultDispatcher(List primaryList, List secondaryList, int kind) {
        this.kind = kind;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                CompanionParser.g(this.primaryList, this.secondaryList, (ParseResult) o);
                return;
            case 1:
                CompanionParser.j(this.primaryList, this.secondaryList, (ParseResult) o);
                return;
            case 2:
                IconParser.c(this.primaryList, this.secondaryList, (ParseResult) o);
                return;
            // Kinds 3 and up, and negative kinds, reach InLineParser.b here.
            default:
                InLineParser.b(this.primaryList, this.secondaryList, (ParseResult) o);
        }
    }
}
