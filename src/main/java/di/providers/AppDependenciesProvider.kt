/*
 * Gives access to an AppDependencies, the type ApplicationComponent's constructor takes.
 */
package di.providers

interface AppDependenciesProvider {
    val dependencies: AppDependencies
}
