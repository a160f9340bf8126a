package Md

import Rd.d_2

public interface c_2<out E> : List<E>, Md.b_2<E> {
  /**
   * Returns a view of the specified range of elements in this collection.
   */
  override fun subList(fromIndex: Int, toIndex: Int): c_2<E> = b_2(this, fromIndex, toIndex)

  /**
   * Default implementation of [c_2.subList].
   *
   * @param source original full list to sublist.
   * @param fromIndex low endpoint (inclusive) of the sublist.
   * @param toIndex high endpoint (exclusive) of the sublist.
   */
  class b_2<out E>(
    private val source: c_2<E>,
    private val fromIndex: Int,
    private val toIndex: Int,
  ) : AbstractList<E>(), c_2<E> {
    init {
      // The range is checked against the source size once, at construction.
      d_2.c(fromIndex, toIndex, source.size)
    }

    override var size: Int = (toIndex - fromIndex)
      private set

    override fun subList(fromIndex: Int, toIndex: Int): c_2<E> {
      d_2.c(fromIndex, toIndex, size)
      // Offsets map a nested view straight onto the source, so views never chain: subList(2,
      // 8).subList(1, 3) reads source indices 3 and 4.
      return b_2(
        source = source,
        fromIndex = this.fromIndex + fromIndex,
        toIndex = this.fromIndex + toIndex,
      )
    }

    override fun get(index: Int): E {
      // The index is checked against the view's size, so reads stay before toIndex.
      d_2.a(index, size)
      return source[fromIndex + index]
    }
  }
}
