/*
 * Finds one annotation in the annotations list by its qualified name.
 */
package kotlin.reflect.jvm.internal.impl.load.java.structure

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner

interface ListBasedJavaAnnotationOwner : JavaAnnotationOwner {

    /**
     * The first match wins, and an entry whose f() is null never matches.
     */
    fun findAnnotation(fqName: kotlin.reflect.jvm.internal.impl.name.FqName): JavaAnnotation? =
        annotations.find { it.f()?.b() == fqName }

}
