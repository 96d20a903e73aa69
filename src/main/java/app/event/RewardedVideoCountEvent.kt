/*
 * Analytics event whose name embeds how many rewarded videos were watched.
 */
package app.event

import java.util.Locale

/**
 * For example, 3 gives "rewarded_video_3_views"; Locale.ENGLISH keeps the digits ASCII.
 */
class RewardedVideoCountEvent(watchedVideos: Int)
    : AnalyticsEvent("rewarded_video_%d_views".format(Locale.ENGLISH, watchedVideos), null)
