/*
 * Lets a for loop walk an IndexedCollection by index, from 0 up to size.
 */
package collections

public operator fun <T> IndexedCollection<T>.iterator(): Iterator<T> = object : Iterator<T> {
  var index = 0

  override fun hasNext(): Boolean {
    return index < this@iterator.size
  }

  override fun next(): T {
    return this@iterator[index++]
  }
}
