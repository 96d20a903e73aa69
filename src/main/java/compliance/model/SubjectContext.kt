/*
 * Carries one optional home country value, which defaults to null.
 */
package compliance.model

data class SubjectContext(
    val homeCountry: String? = null
)
