/*
 * Runnable that shows the source's news context through the source's manager.
 */
package app.news;

public class NewsShowTask implements Runnable, NewsTask {

	public final ShowTaskSource source;

	public NewsShowTask(ShowTaskSource source) {
		this.source = source;
	}

	@Override
	public void run() {
		source.outer.showNews(source.newsContext);
	}
}
