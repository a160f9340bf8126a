@file:JvmName("a_2")

package Md

import Nd.l_2

public fun <E> a(): e_2<E> = l_2.b()

public fun <E> b(vararg elements: E): e_2<E> =
    l_2.b<E>().addAll(elements.asList())

public fun <K, V> c(): f_2<K, V> = Pd.c_2.f.a()

public fun <K, V> d(vararg pairs: Pair<K, V>): f_2<K, V> {
    // The pairs go through a builder, and j() turns it into the result.
    val builder = (Pd.c_2.f.a<K, V>() as f_2<K, V>).z()
    builder.putAll(pairs)
    return builder.j()
}

public fun <E> e(): g_2<E> = Qd.b_2.f.a()

public fun <E> f(vararg elements: E): g_2<E> =
    Qd.b_2.f.a<E>().addAll(elements.asList())

/**
 * Adds all [elements]; when they are not a [Collection] they are added through a builder.
 */
public fun <E> e_2<E>.g(elements: Iterable<E>): e_2<E> =
    if (elements !is Collection) {
        z().apply {
            addAll(elements)
        }.j()
    } else {
        // Collections are passed to addAll directly, without a builder.
        addAll(elements)
    }

/**
 * Returns this when it already is an [e_2], builds a builder's content, or copies the elements into a new one.
 */
public fun <E> Iterable<E>.h(): e_2<E> = (this as? e_2<E> ?:
(this as? e_2.a_2<E>)?.j())
    ?: a<E>().g(this)
