/*
 * MraidPlugin calls showNextView when the page closes or when back is allowed.
 */
package ads.listener;

/**
 * Lets a plugin move the session on to its next view, closing it after the last one.
 */
public interface PresenterListener {
    void showNextView();
}
