/*
 * Sorts layout controls into overlay, pointer and keyboard groups.
 */
package com.pelreno.touchinput.radial.layouts

enum class DosLayoutControlCategory { OVERLAY, POINTER, KEYBOARD }
