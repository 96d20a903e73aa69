package app.nullability

import java.util.EnumMap

/**
 * A null value differs from an absent target key in an EnumMap.
 */
class DefaultQualifiers(@JvmField val defaultQualifiers: EnumMap<QualifierTarget, NullabilityQualifier?>)
