/*
 * An OkHttp interceptor that is also a Loader of a Context.
 */
package net.quameren

import android.content.Context
import util.loader.Loader
import okhttp3.Interceptor

interface ContextInterceptor : Interceptor, Loader<Context>
