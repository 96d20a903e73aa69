package newsview;

/**
 * Scales a page's image by its landscape scale factor once the page is laid out.
 */
public class LandscapeScaleTask implements Runnable {
    public final NewsCreativeView page;

    public LandscapeScaleTask(NewsCreativeView page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.imageView.setScaleX(page.landscapeScale);
        page.imageView.setScaleY(page.landscapeScale);
    }
}
