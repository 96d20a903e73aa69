/*
 * Defines the request code used for the explanation step.
 */
package permissions.external

internal const val EXPLANATION_REQ_CODE = -27507722
