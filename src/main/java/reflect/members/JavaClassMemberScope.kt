/*
 * Exposes a Java class's methods, fields and record components by name, applying a caller-supplied
 * member filter. Methods must also pass methodFilter. The three name-keyed maps are built once at
 * construction, while getMethodNames and getFieldNames re-read and re-filter jClass on each call.
 */
package reflect.members

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaRecordComponent
import kotlin.reflect.jvm.internal.impl.name.Name

public open class JavaClassMemberScope(
    public val jClass: JavaClass,
    public val memberFilter: (JavaMember) -> Boolean
) : MemberScope {
    // Excludes toString(), hashCode() and equals(Object) declared in interfaces
    public val methodFilter = { method: JavaMethod ->
        memberFilter(method) && !(method.containingClass.isInterface && (
                (method.name.asString() == "toString" && method.valueParameters.isEmpty()) ||
                        (method.name.asString() == "hashCode" && method.valueParameters.isEmpty()) ||
                        (method.name.asString() == "equals" &&
                                ((method.valueParameters.singleOrNull()?.type as? JavaClassifierType)?.classifier as? JavaClass)
                                    ?.fqName?.asString() == "java.lang.Object")
                ))
    }

    /**
     * Overloads share one key, in jClass order. An interface's equals(String) is kept because its
     * parameter is not java.lang.Object, and toString or hashCode declared on a class rather than
     * an interface always passes this check.
     */
    public val methodsByName: Map<Name, List<JavaMethod>> = jClass.methods.asSequence().filter(methodFilter).groupBy { it.name }

    /**
     * associateBy keeps the last field when two share a name.
     */
    public val fieldsByName: Map<Name, JavaField> = jClass.fields.asSequence().filter(memberFilter).associateBy { it.name }

    public val propertiesByName: Map<Name, JavaRecordComponent> = jClass
        .recordComponents
        .filter(memberFilter)
        .associateBy { it.name }

    /**
     * Recomputed from jClass on every call rather than read from methodsByName.
     */
    override fun getMethodNames(): Set<Name> {
        return jClass.methods.asSequence().filter(methodFilter).mapTo(mutableSetOf()) { it.name }
    }

    override fun getProperty(name: Name): JavaRecordComponent? = propertiesByName[name]

    override fun getPropertyNames(): Set<Name> = propertiesByName.keys

    override fun getFieldNames(): Set<Name> = jClass.fields.asSequence().filter(memberFilter).mapTo(mutableSetOf()) { it.name }

    override fun getField(name: Name): JavaField? = fieldsByName[name]

    /**
     * An unknown name yields an empty collection, not null.
     */
    override fun findMethodsByName(name: Name): Collection<JavaMethod> = methodsByName[name].orEmpty()
}
