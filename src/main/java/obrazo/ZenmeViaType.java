/*
 * Event reporter whose placement is always the fixed string "auto".
 */
package obrazo;

import app.news.NewsEventReporter;

public class ZenmeViaType extends NewsEventReporter {

	@Override
	public String getPlacement() {
		return "auto";
	}

}
