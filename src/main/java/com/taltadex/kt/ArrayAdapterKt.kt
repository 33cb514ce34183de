/*
 * Adds one item to an ArrayAdapter by calling add, under the name addAll.
 */
package com.taltadex.kt

import android.widget.ArrayAdapter

fun <T> ArrayAdapter<T>.addAll(t: T) {
    add(t)
}
