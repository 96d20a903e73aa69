/*
 * Declares an interface whose companion holds a single constant, initialValue, set to zero.
 */
package usersupport.di

public interface DefaultFlags {

    public companion object {
        public const val initialValue: Int = 0
    }
}
