/*
 * Accumulates results or errors into a caller-supplied list through one Consumer type, where the
 * index given at construction decides what accept does with each value. Some cases add one element
 * or append a whole collection. Others pass the list together with an Exception to a static helper
 * on a VAST parser or MraidInteractor class. The list is changed in place rather than copied, so
 * the caller sees each addition, and the add cases need a mutable list.
 */
package app.util.collect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.parser.AdParametersParser;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.Collection;
import java.util.List;

public final class CollectingConsumer implements Consumer {

    public final int i;
    /**
     * Held for the object's lifetime; the add cases append to it and the other cases hand it to
     * helpers.
     */
    public final List items;

    public CollectingConsumer(List items, int i) {
        this.i = i;
        this.items = items;
    }

    @Override
    public final void accept(Object input) {
        switch (i) {
            case 0:
                // Appends the elements of the accepted collection in its iteration order; a null
                // input throws NullPointerException.
                items.addAll((Collection<?>) input);
                break;
            case 1:
                MraidInteractor.j(items, (MraidInteractor.Callback) input);
                break;
            case 2:
                items.addAll((List<?>) input);
                break;
            case 3:
                AdParametersParser.a(items, (Exception) input);
                break;
            case 4:
                items.add((ParseError) input);
                break;
            case 5:
                items.add((ParseError) input);
                break;
            case 6:
                AdParser.c(items, (Exception) input);
                break;
            case 7:
                items.add((ParseError) input);
                break;
            case 8:
                // Unlike the neighbouring ParseError cases, this one adds the input without any
                // cast, so any object is accepted.
                items.add(input);
                break;
            case 9:
                items.addAll((List<?>) input);
                break;
            case 10:
                CompanionParser.b(items, (Exception) input);
                break;
            case 11:
                // The cast only checks the type: a non-String input throws ClassCastException
                // before the list changes.
                items.add((String) input);
                break;
            case 12:
                items.addAll((List<?>) input);
                break;
            case 13:
                CompanionParser.i(items, (Exception) input);
                break;
            case 14:
                items.add((ParseError) input);
                break;
            case 15:
                items.add((ParseError) input);
                break;
            case 16:
                items.add((ParseError) input);
                break;
            case 17:
                IconClicksParser.c(items, (Exception) input);
                break;
            case 18:
                items.addAll((List<?>) input);
                break;
            case 19:
                items.add((ParseError) input);
                break;
            case 20:
                items.add((ParseError) input);
                break;
            case 21:
                IconParser.d(items, (Exception) input);
                break;
            case 22:
                IconParser.a(items, (Exception) input);
                break;
            case 23:
                InLineParser.c(items, (Exception) input);
                break;
            case 24:
                items.addAll((List<?>) input);
                break;
            case 25:
                InLineParser.n(items, (Exception) input);
                break;
            case 26:
                items.addAll((List<?>) input);
                break;
            case 27:
                items.addAll((List<?>) input);
                break;
            case 28:
                LinearParser.h(items, (Exception) input);
                break;
            default:
                // Index 29 and every unmatched value reach this helper.
                LinearParser.e(items, (Exception) input);
                break;
        }
    }
}
