/*
 * Two values that tell whether a bundle comes from local or remote.
 */
package app.compliance.event

enum class BundleSource {
    LOCAL,

    REMOTE
}
