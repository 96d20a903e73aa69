package app.constants

object IndexHolder
{
    // Always 0 itself; it does not read IndexSource.VALUE, which is only touched for its
    // initialization side effect.
    val VALUE = 0

    init {
        // Reading the value forces IndexSource to be initialized
        IndexSource.VALUE
    }
}
