/*
 * Reads the legacy age-gate state from the private age-gate SharedPreferences file.
 * getAgeGateResponse returns the raw int code, or 0 when the key is absent, and AgeGateResponse
 * maps each code to an optional string value.
 */
package app.compliance.agegate

import android.content.Context

internal class ObsoleteAgeDataHelper(val context: Context) {
    companion object {
        const val AGE_GATE_YEAR_OF_BIRTH_KEY = "ageGateYearOfBirth"
        private const val AGE_GATE_RESPONSE_KEY = "ageGateResponse"
    }

    /**
     * Only PASSED and FAILED carry a value.
     */
    enum class AgeGateResponse(val code: Int, val value: String?) {
        AGE_GATE_NEVER_USED(0, null),
        AGE_GATE_PASSED(1, "true"),
        AGE_GATE_FAILED(2, "false"),
        AGE_GATE_CANCELLED(3, null),
        AGE_GATE_FORCE_SHOW(4, null),
        AGE_GATE_GRID_LIMIT_PENDING(5, null);

        companion object
    }

    fun getAgeGateResponse(): Int =
        context.getSharedPreferences("com.ixtenix.agegate", Context.MODE_PRIVATE)
            .getInt(
                AGE_GATE_RESPONSE_KEY,
                AgeGateResponse.AGE_GATE_NEVER_USED.code
            )
}
