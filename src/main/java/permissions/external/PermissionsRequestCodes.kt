package permissions.external

/**
 * Request code for the explanation step.
 */
private val EXPLANATION_REQ_CODE = -27507722
