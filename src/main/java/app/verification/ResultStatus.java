/*
 * A check outcome: passed, failed, or not known.
 */
package app.verification;

public enum ResultStatus {
	PASSED,
	FAILED,
	UNKNOWN
}
