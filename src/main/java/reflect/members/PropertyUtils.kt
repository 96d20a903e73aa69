/*
 * Reports whether a property descriptor lacks a getter, that is, whether getter is null.
 */
package reflect.members

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

public fun PropertyDescriptor.hasNoGetter(): Boolean = getter == null
