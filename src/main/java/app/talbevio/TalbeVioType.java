/*
 * Reports news events under the fixed placement name "manual".
 */
package app.talbevio;

import app.news.NewsEventReporter;

public class TalbeVioType extends NewsEventReporter {

    @Override
    public String getPlacement() {
        return "manual";
    }
}
