/*
 * Checks KtRecyclerAdapter in a RecyclerView with a LinearLayoutManager, using the same mutator
 * steps as the ListView adapter test. It also checks click handlers. Each handler gets the clicked
 * view, and adapterPosition comes from the handler's receiver. When a second handler is added,
 * both run in the order they were added. shown() idles the main looper so a layout pass runs after
 * each notify before the row texts are read.
 */
package com.taltadex.util.adapter

import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.taltadex.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KtRecyclerAdapterTest {
    class NameAdapter(objects: Array<String>) : KtRecyclerAdapter<String>(objects) {
        /**
         * Inflating with the parent but without attaching gives the row its layout params from the
         * RecyclerView.
         */
        override fun onCreateRecyclerHolder(parent: ViewGroup, viewType: Int) = RecyclerHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

        override fun convert(holder: RecyclerHolder, item: String) {
            // convert fills the row and marks text1 as a view whose clicks reach the onClick
            // handlers.
            holder.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text1)
        }
    }

    @Test
    fun recyclerShowsItemsFollowsMutatorsAndRunsClickHandlers() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        val adapter = NameAdapter(arrayOf("a", "b"))
        recycler.adapter = adapter
        activity.setContentView(recycler)
        fun shown(): String {
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until recycler.childCount).map { (recycler.getChildAt(it) as TextView).text }.joinToString(" ")
        }
        assertEquals("a b", shown())

        val clicks = mutableListOf<String>()
        adapter.onClick { clicks += "first $adapterPosition" }
        recycler.getChildAt(1).performClick()
        // The expected list shows that adding this handler keeps the first one. A click on row 0
        // gives "first 0" and then "second a".
        adapter.onClick { view -> clicks += "second ${(view as TextView).text}" }
        recycler.getChildAt(0).performClick()
        assertEquals(listOf("first 1", "first 0", "second a"), clicks)

        // This reference is read before the changes, yet it matches the final rows, so it shows
        // the adapter's live list.
        val objects = adapter.objects
        listOf<Pair<() -> Unit, String>>(
                { adapter.addAll(arrayOf("c"), notify = true) } to "a b c",
                { adapter.addAll(listOf("d"), notify = true) } to "a b c d",
                { adapter.addAll(listOf("x"), 0, notify = true) } to "x a b c d",
                { adapter.add("e", notify = true) } to "x a b c d e",
                { adapter.insert("y", 1, notify = true) } to "x y a b c d e",
                { adapter.remove("b", notify = true) } to "x y a c d e",
                { adapter.remove(0, notify = true) } to "y a c d e"
        ).forEach { (change, expected) ->
            change()
            assertEquals(expected, shown())
        }
        assertEquals(listOf("y", "a", "c", "d", "e"), objects)
        // After clear, no rows are left in the recycler.
        adapter.clear(notify = true)
        assertEquals("", shown())
    }
}
