package fragment.exception

import androidx.fragment.app.Fragment

/**
 * Abstract unchecked error that keeps the fragment it concerns, with an optional message.
 */
abstract class FragmentException(
    val fragment: Fragment,
    msg: String? = null
) : RuntimeException(msg)
