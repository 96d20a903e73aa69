package app.typegraph

import java.util.TreeMap

/** Yields the class descriptors of a class's direct supertypes and creates empty tree maps. */
object SupertypeEdges : p9.r_2<MutableMap<Any, Any>>, gv.b_2.c_2<Any> {
    /**
     * Throws if o is not a gt.e_2; supertypes with other descriptors are dropped.
     */
    override fun a(o: Any): Iterable<Any> {
        return (o as gt.e_2).typeConstructor.supertypes.asSequence()
            .mapNotNull { it.constructor.declarationDescriptor as? gt.e_2 }
            .asIterable()
    }

    override fun construct(): MutableMap<Any, Any> {
        // Keys must be mutually comparable, as TreeMap orders them naturally.
        return TreeMap()
    }
}
