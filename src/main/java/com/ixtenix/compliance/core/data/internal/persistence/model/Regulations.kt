/*
 * Seven regulation ids; besides the named laws, they include ROTW and DEFAULT.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

/**
 * The regulation the compliance server says is in force for the subject ("aR"); each one picks its
 * own compliance checker.
 */
enum class Regulations {
    GDPR,
    CCPA,
    LGPD,
    PIPL,
    COPPA,
    ROTW,
    DEFAULT
}
