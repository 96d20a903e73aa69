package app.news;

import androidx.annotation.Nullable;

/**
 * Contract for a news view that attaches to a NewsManager and reports its showing state.
 */
public interface NewsView {
    void attach(NewsManager newsManager);

    void onShown();

    void onMessage(String str);

    void setMuted(boolean z);

    void setVisible(boolean z);

    void setUrl(@Nullable String str);

    boolean isShowing();
}
