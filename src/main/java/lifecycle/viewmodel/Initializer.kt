package lifecycle.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs a ViewModel class with the lambda that builds it.
 */
class Initializer<T : ViewModel>(val clazz: Class<T>, val initializer: (Extras) -> T)
