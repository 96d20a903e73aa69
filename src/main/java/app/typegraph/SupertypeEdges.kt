package app.typegraph

import java.util.TreeMap

/** Yields the class descriptors of a class's direct supertypes and creates empty tree maps. */
object SupertypeEdges : com.google.gson.internal.ObjectConstructor<MutableMap<Any, Any>>, kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors<Any> {
    /**
     * Throws if o is not a kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor; supertypes with other descriptors are dropped.
     */
    override fun getNeighbors(o: Any): Iterable<Any> {
        return (o as kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor).typeConstructor.supertypes.asSequence()
            .mapNotNull { it.constructor.declarationDescriptor as? kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor }
            .asIterable()
    }

    override fun construct(): MutableMap<Any, Any> {
        // Keys must be mutually comparable, as TreeMap orders them naturally.
        return TreeMap()
    }
}
