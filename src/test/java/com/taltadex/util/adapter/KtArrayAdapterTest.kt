/*
 * Checks KtArrayAdapter in a ListView. Rows follow each mutator called with notify = true, and the
 * adapter edits the same list it was given. Click listeners added through the holder report the
 * position of the row, and ViewHolder keeps the views it finds. shown() idles the main looper, so
 * the list lays out again after each notify, then joins the row texts.
 */
package com.taltadex.util.adapter

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.taltadex.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KtArrayAdapterTest {
    /**
     * Each row is a fresh holder from onCreateViewHolder, and convert fills it. addOnClickListener
     * marks text1 as a view whose clicks reach onClick.
     */
    class NameAdapter(private val context: Context, objects: MutableList<String>) : KtArrayAdapter<String>(objects) {
        override fun onCreateViewHolder(viewType: Int) = ViewHolder(context, android.R.layout.simple_list_item_1)

        override fun convert(holder: ViewHolder, item: String, position: Int) {
            holder.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text1)
        }
    }

    private val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
    private val list = ListView(activity)

    private fun shown(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text }.joinToString(" ")
    }

    @Test
    fun listShowsItemsFollowsMutatorsAndReportsClicks() {
        val names = mutableListOf("a", "b")
        val adapter = NameAdapter(activity, names)
        list.adapter = adapter
        activity.setContentView(list)
        assertEquals("a b", shown())

        // Each pair runs one change and then the expected rows. An index inserts at that place, a
        // String removes by value, and an Int removes by position.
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
        // The caller's list was never edited directly, so this match shows that the adapter writes
        // into the list it was given.
        assertEquals(names, adapter.getObjects())

        val clicks = mutableListOf<Int>()
        adapter.onClick { _, position -> clicks += position }
        val row = list.getChildAt(0)
        // With the row passed in as convertView, getView returns the same view bound to item 3,
        // which is "d".
        assertSame(row, adapter.getView(3, row, list))
        assertEquals("d", (row as TextView).text)
        // The reused row now reports position 3, the position it was last bound to.
        row.performClick()
        assertEquals(listOf(3), clicks)

        adapter.clear(notify = true)
        assertEquals("", shown())
    }

    @Test
    fun viewHolderKeepsItsViewsAndSetsThem() {
        val holder = KtArrayAdapter.ViewHolder(activity, android.R.layout.simple_list_item_1)
        val text = holder.textOf(android.R.id.text1)
        // After the view's id is cleared, find still returns it. This shows the holder keeps the
        // views it has already found.
        text.id = View.NO_ID
        assertSame(text, holder.find(android.R.id.text1))

        // The typed invoke runs the block on the view and returns the holder for chaining. The
        // test expects setGone(id, false) to give GONE and setVisible(id, false) to give
        // INVISIBLE.
        holder<TextView>(android.R.id.text1) { setText("z") }.setGone(android.R.id.text1, false)
        assertEquals("z", text.text.toString())
        assertEquals(View.GONE, text.visibility)
        holder.setVisible(android.R.id.text1, false)
        assertEquals(View.INVISIBLE, text.visibility)
    }
}
