package app.news;

/**
 * The presenter a news pager's adapter reports its current page to.
 */
public interface PromoListener {
}
