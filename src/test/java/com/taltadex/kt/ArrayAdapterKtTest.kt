/*
 * Checks the com.taltadex.kt addAll extension. The alias is needed because ArrayAdapter's own
 * addAll member would otherwise win the call.
 */
package com.taltadex.kt

import android.widget.ArrayAdapter
import com.taltadex.kt.addAll as addItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArrayAdapterKtTest {
    @Test
    fun addAllExtensionAddsTheItem() {
        val adapter = ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1)
        adapter.addItem("a")
        adapter.addItem("b")
        // Items come back in the order they were added.
        assertEquals(listOf("a", "b"), (0 until adapter.count).map { adapter.getItem(it) })
    }
}
