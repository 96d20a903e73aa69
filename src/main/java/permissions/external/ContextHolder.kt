/*
 * Holds a single Android Context behind a read-only property.
 */
package permissions.external

import android.content.Context

internal class ContextHolder(val context: Context)
