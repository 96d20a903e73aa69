package newsview;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final NewsPromoView presenter;

    public PageChangeListener(NewsPromoView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // i is the pager's absolute cyclic index; fold it back to the
        // logical sequence index with modulo, then highlight the matching radio button.
        int i2 = i % presenter.adapter.items.size();
        // The bound keeps the indicator array in range. E.g. page 2002 with 4 items checks button
        // 2.
        if (i2 < presenter.indicators.length) {
            presenter.indicators[i2].setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
