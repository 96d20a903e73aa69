package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Factory that creates [ViewModel] classes from the given [Initializer]s (one for each particular [ViewModel] class).
 *
 * It is necessary to provide an Initializer for each distinct [ViewModel] class that will be created.
 */
class ViewModelFactory(vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var createdViewModel: ViewModel? = null

        // Every initializer is scanned, and each match is invoked; if several match, the last
        // result wins.
        initializers.forEach { initializer ->
            if (initializer.clazz == modelClass) {
                createdViewModel = initializer.initializer(extras)
            }
        }
        // Matching is by exact class equality, so an initializer for a superclass or subclass does
        // not count.
        if (createdViewModel == null) {
            throw IllegalArgumentException("No initializer set for given class $modelClass")
        }

        @Suppress("UNCHECKED_CAST")
        return createdViewModel as T
    }

    /**
     * The no-extras overload always throws, so callers must use the overload that passes Extras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " + "`CreationExtras` to be passed into `create` method.",
        )
    }
}
