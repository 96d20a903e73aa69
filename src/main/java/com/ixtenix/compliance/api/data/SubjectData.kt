/*
 * Holds a subject's optional birth year and gender text, plus a leniently parsed Gender enum and a
 * sealed update type that is either a reset or an update carrying a vendor id.
 */
package com.ixtenix.compliance.api.data

import androidx.annotation.Keep

data class SubjectData(
    val birthYear: Int? = null,
    val gender: String? = null,
) {
    override fun toString(): String = "SubjectData[birthYear=$birthYear, gender=$gender]"

    @Keep
    enum class Gender {
        Undefined,
        Male,
        Female;

        companion object {
            fun parse(name: String?): Gender {
                name ?: return Undefined
                // The match ignores case, checks whether an enum name contains the input, and goes
                // in declaration order, so "male" returns Male before Female is checked.
                return values().firstOrNull {
                    it.name.lowercase().contains(name.lowercase())
                } ?: Undefined
            }
        }
    }

    sealed class SubjectUpdate {
        object ResetUpdate : SubjectUpdate()
        class VendorUpdate(val vendorId: String) : SubjectUpdate()
    }
}
