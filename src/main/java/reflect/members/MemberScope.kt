/*
 * Defines name-based lookup of a Java class's methods, fields and record-component properties.
 * Callers use this interface, so JavaClassMemberScope and the empty implementation below are
 * interchangeable.
 */
package reflect.members

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaRecordComponent
import kotlin.reflect.jvm.internal.impl.name.Name

public interface MemberScope {
    public fun getMethodNames(): Set<Name>

    public fun getProperty(name: Name): JavaRecordComponent?
    public fun getPropertyNames(): Set<Name>

    public fun getFieldNames(): Set<Name>

    public fun getField(name: Name): JavaField?

    public fun findMethodsByName(name: Name): Collection<JavaMethod>

    /**
     * Stateless scope for when no members apply: name sets and method lists are empty, and single
     * lookups return null.
     */
    public object EmptyMemberScope : MemberScope {
        override fun getMethodNames(): Set<Name> = emptySet()
        override fun getProperty(name: Name): JavaRecordComponent? = null
        override fun getPropertyNames(): Set<Name> = emptySet()
        override fun getFieldNames(): Set<Name> = emptySet()
        override fun getField(name: Name): JavaField? = null
        override fun findMethodsByName(name: Name): Collection<JavaMethod> = emptyList()
    }
}
