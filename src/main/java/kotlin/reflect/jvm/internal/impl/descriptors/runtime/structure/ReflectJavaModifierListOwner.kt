/*
 * Derives visibility and the abstract, final and static flags by testing the Int returned by x()
 * against java.lang.reflect.Modifier bits. Every property read calls x() again and keeps no cached
 * value, so an implementer only has to supply that Int.
 */
package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility
import java.lang.reflect.Modifier
import kotlin.reflect.jvm.internal.impl.load.java.JavaVisibilities.PackageVisibility
import kotlin.reflect.jvm.internal.impl.load.java.JavaVisibilities.ProtectedAndPackage
import kotlin.reflect.jvm.internal.impl.load.java.JavaVisibilities.ProtectedStaticVisibility
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaModifierListOwner

interface ReflectJavaModifierListOwner : JavaModifierListOwner {

    fun x(): Int

    override val visibility: Visibility
        get() = with(x()) {
            when {
                // Public is checked first. Anything not public, private or protected falls through
                // to PackageVisibility.
                Modifier.isPublic(this) -> Visibilities.Public
                Modifier.isPrivate(this) -> Visibilities.Private
                // A protected value is split on the static bit: modifiers 0x0C (protected and
                // static) give ProtectedStaticVisibility, while 0x04 alone gives
                // ProtectedAndPackage.
                Modifier.isProtected(this) -> if (Modifier.isStatic(this)) ProtectedStaticVisibility else ProtectedAndPackage
                else -> PackageVisibility
            }
        }

    override val isAbstract: Boolean
        get() = Modifier.isAbstract(x())

    override val isFinal: Boolean
        get() = Modifier.isFinal(x())

    override val isStatic: Boolean
        get() = Modifier.isStatic(x())

}
