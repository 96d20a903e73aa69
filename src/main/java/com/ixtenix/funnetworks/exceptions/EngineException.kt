/*
 * Builds a RuntimeException whose stack trace comes from strings rather than from the frames that
 * threw it. The factory turns each semicolon-separated string into a StackTraceElement, and the
 * constructor replaces the exception's own trace with that array.
 */
package com.ixtenix.funnetworks.exceptions

import androidx.annotation.Keep

@Keep
open class EngineException(message: String, stackTraceElements: Array<StackTraceElement>) : RuntimeException(message) {

    init {
        stackTrace = stackTraceElements
    }

    companion object {
        @JvmStatic
        fun getEngineException(message: String, jsStackTrace: Array<String>): EngineException {
            return fromStackTrace(message, jsStackTrace)
        }

        // Each entry is "declaringClass;methodName;fileName;lineNumber"
        fun fromStackTrace(message: String, jsStackTrace: Array<String>): EngineException {
            val stackTraceElements = mutableListOf<StackTraceElement>()
            jsStackTrace.forEach { stackTrace ->
                val data = stackTrace.split(";")
                // Missing fields fall back to empty class and method names and a null file name.
                val declaringClass = data.getOrElse(0) { "" }
                val methodName = data.getOrElse(1) { "" }
                val fileName = data.getOrNull(2)
                // A missing or non-numeric fourth field gives -1, so "A;run;a.js;x" yields line
                // -1.
                val lineNumber = data.getOrNull(3)?.toIntOrNull() ?: -1
                stackTraceElements.add(StackTraceElement(declaringClass, methodName, fileName, lineNumber))
            }
            return EngineException(message, stackTraceElements.toTypedArray())
        }
    }
}
