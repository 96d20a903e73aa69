package kotlin.reflect.jvm.internal.impl.load.java.structure

import wt.c_2

interface ListBasedJavaAnnotationOwner : c_2 {

    /**
     * The annotation matches when f() is non-null and its b() equals fqName. The first match wins,
     * and null is returned when nothing matches.
     */
    fun findAnnotation(fqName: fu.c_2): JavaAnnotation? =
        annotations.find { it.f()?.b() == fqName }

}
