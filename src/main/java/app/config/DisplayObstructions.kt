/*
 * Lists the screen obstruction areas for one orientation, with flags for SDK retrieval and
 * override.
 */
package app.config

data class DisplayObstructions(
    val orientation: Orientation,
    val obstructions: List<DisplayObstructionArea>,
    val isRetrievedFromSdk: Boolean,
    val isOverrideSdkApi: Boolean,
)
