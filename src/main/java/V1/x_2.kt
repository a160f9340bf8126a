/*
 * Finds the first B0_2 node of one kind in a layout node's chain and uses it to build a w_2
 * together with the focus flag, the layout node and either layoutNode.b() or a new p_2. The kind
 * is the bit from i0_2.a(8), tested against each node's i2() bits. The search moves through the
 * chain with e2() and opens matching N1.m_2 nodes through their children. Nodes that are still
 * waiting to be visited go onto a stack. The small extensions below derive values from q() and a
 * q_2 lookup.
 */
@file:JvmName("x_2")

package V1

import N1.B0_2
import N1.J_2
import N1.e0_2
import N1.i0_2

/**
 * The result comes from found!!.m(). If no B0_2 is reached, the `!!` throws a
 * NullPointerException.
 */
internal fun a(layoutNode: J_2, hasFocus: Boolean): w_2 {
    val nodeChain = layoutNode.v0()
    val mask = i0_2.a(8)
    var found: B0_2? = null
    // Walks the node chain for the first B0_2 of the mask's kind, descending into delegating nodes.
    if ((e0_2.c(nodeChain) and mask) != 0) {
        var node: n1.m_2.c_2? = nodeChain.k()
        search@ while (node != null) {
            if ((node.i2() and mask) != 0) {
                var current: n1.m_2.c_2? = node
                var stack: a1.c_2<n1.m_2.c_2>? = null
                while (current != null) {
                    if (current is B0_2) {
                        found = current
                        break@search
                    }
                    // For a matching N1.m_2, every child is scanned. With children A (match), B
                    // (no match) and C (match), A becomes current at count 1. At count 2, A and
                    // then C are pushed and current is cleared, so both are visited later.
                    if ((current.i2() and mask) != 0 && current is N1.m_2) {
                        var child: n1.m_2.c_2? = current.H2()
                        var count = 0
                        while (child != null) {
                            if ((child.i2() and mask) != 0) {
                                count++
                                if (count == 1) {
                                    current = child
                                } else {
                                    if (stack == null) {
                                        // The stack is created only when a second match appears,
                                        // with room for 16 entries.
                                        stack = a1.c_2(arrayOfNulls<n1.m_2.c_2>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.b(current)
                                        current = null
                                    }
                                    stack.b(child)
                                }
                            }
                            child = child.e2()
                        }
                        // When exactly one child matches, the search moves straight to it without
                        // using the stack.
                        if (count == 1) {
                            continue
                        }
                    }
                    // Otherwise the next candidate comes from the stack. The inner loop ends when
                    // this yields null.
                    current = N1.k_2.b(stack)
                }
            }
            // The outer scan stops at the first node whose d2() bits lack the mask, so nodes after
            // it are not searched.
            if ((node.d2() and mask) == 0) {
                break
            }
            node = node.e2()
        }
    }
    val focusNode = found!!.m()
    return w_2(
        focusNode,
        hasFocus,
        layoutNode,
        layoutNode.b() ?: p_2(),
    )
}

/**
 * Offsets q() by two billion, where g adds one billion. For example, q() = 5 gives e() =
 * 2000000005 and g() = 1000000005.
 */
internal fun w_2.e(): Int = q() + 2000000000

/**
 * A non-null lookup result that is not a k_2 throws a ClassCastException at the cast.
 */
internal fun w_2.f(): k_2? = q_2.a(y(), C_2.a_5.E()) as k_2?

internal fun w_2.g(): Int = q() + 1000000000
