/*
 * Persistence failure kinds whose value completes the pers-retrieve- and pers-save- event tags.
 */
package app.compliance.event

enum class PersistenceMode(
    val value: String,
) {
    FILE_ACCESS("file-access"),

    JSON_PARSE("json-parse"),
}
