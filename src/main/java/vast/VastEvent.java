/*
 * Names the tracking events of a VAST ad, from creative view and playback quartiles to player
 * actions and close.
 */
package vast;

public enum VastEvent {
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    skip,
    pause,
    rewind,
    resume,
    fullscreen,
    expand,
    collapse,
    acceptInvitation,
    close,
}
