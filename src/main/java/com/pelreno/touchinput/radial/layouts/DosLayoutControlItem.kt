/*
 * Pairs a layout control's id and label with its overlay, pointer or keyboard category.
 */
package com.pelreno.touchinput.radial.layouts

data class DosLayoutControlItem(
    val id: String,
    val label: String,
    val category: DosLayoutControlCategory,
)
