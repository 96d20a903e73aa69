package observable

import kotlin.reflect.KProperty

/**
 * Delegate that holds the value itself; subclasses can veto a change or react to it through the
 * two hooks.
 */
abstract class ObservableProperty<V>(value: V) : ReadWriteProperty<Any?, V> {
    private var value: V = value

    /**
     * Called before the change has been made.
     *
     * It is possible to veto the change by returning `false`
     */
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * Called after the change has been made
     */
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    override fun getValue(thisRef: Any?, property: KProperty<*>) = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A veto leaves the stored value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
