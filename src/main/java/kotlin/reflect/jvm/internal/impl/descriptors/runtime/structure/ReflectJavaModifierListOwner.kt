package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure

import gt.c1_2
import gt.d1_2
import java.lang.reflect.Modifier
import kt.a_2
import kt.b_2
import kt.c_2
import wt.p_2

interface ReflectJavaModifierListOwner : p_2 {

    fun x(): Int

    override val visibility: d1_2
        get() = with(x()) {
            when {
                // Public is checked first. Anything not public, private or protected falls through
                // to a_2.
                Modifier.isPublic(this) -> c1_2.h_2
                Modifier.isPrivate(this) -> c1_2.e_2
                // Protected members are split by whether they are also static.
                Modifier.isProtected(this) -> if (Modifier.isStatic(this)) c_2 else b_2
                else -> a_2
            }
        }

    override val isAbstract: Boolean
        get() = Modifier.isAbstract(x())

    override val isFinal: Boolean
        get() = Modifier.isFinal(x())

    override val isStatic: Boolean
        get() = Modifier.isStatic(x())

}
