/*
 * Fixed rewarded video view event with quantity parameter "1".
 */
package app.event

class RewardedVideoViewEvent
    : AnalyticsEvent("rewarded_video_view", mapOf("af_quantity" to "1"))
