/*
 * An abstract type with no members, whose companion object is empty too.
 */
package di.providers

abstract class ModuleHolder {

    companion object
}
