/*
 * Merges the subscriber and player-listener contracts into one type; Observer adds nothing.
 */
package media

interface CombinedListener : Subscribable.Subscriber, MediaPlayerControl.PlayerListener {
    interface Observer
}
