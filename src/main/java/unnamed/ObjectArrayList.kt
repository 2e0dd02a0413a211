package unnamed

import java.util.RandomAccess
import kotlin.math.max

/**
 * Backing store whose first size slots hold the items; slots at or past size are kept null so
 * cleared items are not retained.
 */
class ObjectArrayList<T>(var elements: Array<Any?>) : RandomAccess {
  var size = 0
  /** Cached to avoid repeated allocations. */
  var cachedList: ObjectArrayListAsList<T>? = null

  /**
   * Index must lie in 0..size; existing items from index onward move right by one before the
   * write.
   */
  fun insert(index: Int, element: T) {
    val newSize = size + 1
    if (elements.size < newSize) {
      ensureCapacity(newSize)
    }
    if (index != size) {
      System.arraycopy(elements, index, elements, index + 1, size - index)
    }
    elements[index] = element
    size++
  }

  fun add(element: T) {
    val newSize = size + 1
    if (elements.size < newSize) {
      ensureCapacity(newSize)
    }
    elements[size++] = element
  }

  /**
   * Inserts the first elements.size items of the other list at index, keeping their order; an
   * empty source changes nothing.
   */
  fun addAll(index: Int, elements: ObjectArrayList<T>) {
    val elementsSize = elements.size
    if (elementsSize == 0) return

    val newSize = size + elementsSize
    if (this.elements.size < newSize) {
      ensureCapacity(newSize)
    }

    // Shift the existing elements to make space for the new elements
    if (index != size) {
      // Shift first so the copy below lands in the vacated gap instead of overwriting existing
      // items.
      System.arraycopy(this.elements, index, this.elements, index + elementsSize, size - index)
    }

    // Copy the elements to their new location
    System.arraycopy(elements.elements, 0, this.elements, index, elementsSize)

    // Update the size of the list
    size += elementsSize
  }

  fun addAll(index: Int, elements: MutableList<out T>) {
    if (elements.isEmpty()) return

    val elementsSize = elements.size
    val newSize = size + elementsSize
    if (this.elements.size < newSize) {
      ensureCapacity(newSize)
    }

    // Shift the existing elements to make space for the new elements
    if (index != size) {
      System.arraycopy(this.elements, index, this.elements, index + elementsSize, size - index)
    }

    // Insert the new elements into the array
    for (i in elements.indices) {
      this.elements[index + i] = elements[i]
    }

    // Update the size of the list
    size += elementsSize
  }

  /**
   * Returns false only for an empty collection; the fill loop relies on iteration yielding exactly
   * elements.size items.
   */
  fun addAll(index: Int, elements: Collection<T>): Boolean {
    if (elements.isEmpty()) return false

    val newSize = size + elements.size
    if (this.elements.size < newSize) {
      ensureCapacity(newSize)
    }

    // Shift the existing elements to make space for the new elements
    if (index != size) {
      System.arraycopy(this.elements, index, this.elements, index + elements.size, size - index)
    }

    // Insert the new elements into the array
    var i = 0
    for (element in elements) {
      this.elements[index + i++] = element
    }

    // Update the size of the list
    size += elements.size

    return true
  }

  fun asList(): List<T> {
    // The view is built once and reused, so later calls return the same instance.
    return cachedList ?: ObjectArrayListAsList(this, 1.toByte()).also { cachedList = it }
  }

  fun clear() {
    for (i in 0 until size) {
      elements[i] = null
    }
    size = 0
  }

  operator fun contains(element: T): Boolean {
    for (i in 0 until size) {
      if (elements[i] == element) return true
    }
    return false
  }

  fun indexOf(element: T): Int {
    for(i in 0 until size) {
      if (element == elements[i]) {
        return i
      }
    }
    return -1
  }

  fun remove(element: T): Boolean {
    val index = indexOf(element)
    if (index >= 0) {
      removeAt(index)
      return true
    }
    return false
  }

  /**
   * Size is decremented before the shift; after shifting, the old last slot is nulled so it holds
   * no stale reference.
   */
  fun removeAt(index: Int): T? {
    @Suppress("UNCHECKED_CAST")
    val old = this.elements[index] as T?
    if (index != --size) {
      System.arraycopy(this.elements, index + 1, this.elements, index, size - index)
    }
    this.elements[size] = null
    return old
  }

  /**
   * Removes [fromIndex, toIndex); an empty or reversed range is ignored. For example, size 5 with
   * range 1..3 leaves size 3 and nulls slots 3 and 4.
   */
  fun removeRange(fromIndex: Int, toIndex: Int) {
    if (toIndex <= fromIndex) {
      return
    }
    if (toIndex < size) {
      System.arraycopy(this.elements, toIndex, this.elements, fromIndex, size - toIndex)
    }
    val newSize = size - (toIndex - fromIndex)
    for (i in newSize until size) {
      elements[i] = null
    }
    size = newSize
  }

  fun ensureCapacity(capacity: Int) {
    val oldCapacity = elements.size
    // Capacity at least doubles, so a run of appends copies in amortised constant time; for
    // example 4 slots needing 5 grow to 8.
    val newCapacity = max(capacity, oldCapacity * 2)
    @Suppress("UNCHECKED_CAST")
    val newElements = arrayOfNulls<Any?>(newCapacity)
    System.arraycopy(elements, 0, newElements, 0, oldCapacity)
    elements = newElements
  }
}
