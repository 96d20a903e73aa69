/*
 * Value holder for how nullability annotation issues are reported: one level before a Kotlin
 * version and one from that version on. By default the version is 1.0 and the after level copies
 * the before level, so DEFAULT reports STRICT both ways. Equality, hash code and string form cover
 * all three fields.
 */
package app.nullability

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel

class JavaNullabilityAnnotationsStatus(
    @JvmField
    val reportLevelBefore: ReportLevel,
    @JvmField
    val sinceVersion: KotlinVersion? = KotlinVersion(1, 0),
    @JvmField
    val reportLevelAfter: ReportLevel = reportLevelBefore
) {
    companion object {
        @JvmField
        val DEFAULT: JavaNullabilityAnnotationsStatus = JavaNullabilityAnnotationsStatus(ReportLevel.STRICT)
    }

    /**
     * A null sinceVersion hashes as 0.
     */
    override fun hashCode(): Int =
        31 * (31 * reportLevelBefore.hashCode() + (sinceVersion?.hashCode() ?: 0)) + reportLevelAfter.hashCode()

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is JavaNullabilityAnnotationsStatus) return false
        if (this.reportLevelBefore != other.reportLevelBefore) return false
        if (this.sinceVersion != other.sinceVersion) return false
        if (this.reportLevelAfter != other.reportLevelAfter) return false

        return true
    }

    override fun toString() =
        "JavaNullabilityAnnotationsStatus(reportLevelBefore=$reportLevelBefore, sinceVersion=$sinceVersion, reportLevelAfter=$reportLevelAfter)"
}
