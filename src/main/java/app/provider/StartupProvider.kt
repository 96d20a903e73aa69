/*
 * A ContentProvider whose only job is to run the given initializer with its context in onCreate.
 * All data operations return null or zero, so queries and writes through it have no effect.
 */
package app.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

internal open class StartupProvider(
    private val initializer: (Context) -> Unit
) : ContentProvider() {


    override fun onCreate(): Boolean {
        val context = context
        // A missing context throws IllegalStateException via error, so the initializer is never
        // skipped silently.
        context?.let(initializer) ?: error("context is null")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
