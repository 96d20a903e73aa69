/*
 * Static level-gated logger. Each logging method compares the threshold of the current level c
 * against a fixed value (2, 3, 4 or 5) and calls d() only when it passes. d() names the calling
 * frame when the flag b is set, and otherwise returns a fixed label.
 */
package com.amazon.device.ads;

public class b1_2 {
    public static final Object a = new Object();
    public static boolean b = false;
    public static g0_2 c = g0_2.Warn;

    public static void a(String str) {
        if (c.a <= 2) {
            d();
        }
    }

    public static void b(String str) {
        if (c.a <= 2) {
            d();
        }
    }

    public static void c(String str) {
        if (c.a <= 5) {
            d();
        }
    }

    // Describes the first caller outside the runtime classes when debugging is on.
    public static String d() {
        int i = 0;
        if (b) {
            if (b) {
                StackTraceElement stackTraceElement = null;
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                if (stackTrace != null) {
                    while (i < stackTrace.length) {
                        String className = stackTrace[i].getClassName();
                        if (!(className.startsWith("dalvik") || className.startsWith("java"))) {
                            // Skips two frames past the first non-runtime frame, which is d()
                            // itself. Example: frames [dalvik VMStack, java Thread.getStackTrace,
                            // b1_2.d, b1_2.a, caller] stop at index 2 and pick index 4, the
                            // caller. If index+2 runs past the end, the frame at i is used.
                            int index = i + 2;
                            stackTraceElement = stackTrace[index < stackTrace.length ? index : i];
                            break;
                        }
                        i++;
                    }
                }
                if (stackTraceElement != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(stackTraceElement.getClassName());
                    stringBuilder.append(":");
                    stringBuilder.append(stackTraceElement.getMethodName());
                    stringBuilder.append(":");
                    stringBuilder.append(stackTraceElement.getLineNumber());
                    return stringBuilder.toString();
                }
            }
        }
        // Returned when b is false or when no frame lies outside the dalvik and java packages.
        return "Amazon DTB Ads API";
    }

    public static void e(String str) {
        if (c.a <= 3) {
            d();
        }
    }

    public static void f(String str) {
        if (c.a <= 4) {
            d();
        }
    }
}
