/*
 * Exposes the database version taken from DatabaseDefaults, which is zero.
 */
package app.di6

object DatabaseConstants {
    val version = DatabaseDefaults.defaultVersion
}
