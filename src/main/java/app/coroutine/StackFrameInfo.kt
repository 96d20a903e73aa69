/*
 * Links a stack frame to its caller frame and optional trace element.
 */
package app.coroutine

internal interface StackFrameInfo {
    val callerFrame: StackFrameInfo?
    val stackTraceElement: StackTraceElement?
}
