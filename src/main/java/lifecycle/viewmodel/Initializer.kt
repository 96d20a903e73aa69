/*
 * Pairs a ViewModel class with the lambda ViewModelFactory uses to build it.
 */
package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class Initializer<T : ViewModel>(val clazz: Class<T>, val initializer: (CreationExtras) -> T)
