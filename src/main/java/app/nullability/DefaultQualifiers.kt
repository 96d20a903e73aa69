/*
 * Wraps a map from qualifier applicability targets to default nullability qualifiers; a target may
 * map to null.
 */
package app.nullability

import java.util.EnumMap
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType as QualifierTarget
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

class DefaultQualifiers(@JvmField val defaultQualifiers: EnumMap<QualifierTarget, NullabilityQualifier?>)
