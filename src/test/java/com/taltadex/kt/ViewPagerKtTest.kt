/*
 * Checks that the addOnPageListener extension passes on page-selected, page-scrolled and
 * state-changed callbacks. Callbacks may be given by name with the others left out, or all three
 * by position in the order scrolled, selected, state. The pager shows three plain pages and is
 * moved to page 2.
 */
package com.taltadex.kt

import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.taltadex.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewPagerKtTest {
    @Test
    fun pageListenersReportTheirGivenCallbacks() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val pager = ViewPager(activity)
        // Each page is its own view, added to and removed from the container.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, page: Any) = view === page
            override fun instantiateItem(container: ViewGroup, position: Int) = View(activity).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
        }
        activity.setContentView(pager)
        // Idling lets the pager lay out its pages before the page is changed.
        shadowOf(Looper.getMainLooper()).idle()
        val selected = mutableListOf<Int>()
        val states = mutableListOf<Int>()
        var scrolled = 0
        pager.addOnPageListener(onSelected = { selected += it })
        pager.addOnPageListener({ _, _, _ -> scrolled++ }, { selected += it }, { states += it })

        // Setting the current item starts a smooth scroll instead of jumping straight to the page.
        pager.currentItem = 2
        // A drawn frame would run the smooth scroll: end it here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // computeScroll moves the pager along the scroll that is now due, which produces the
        // scrolled callbacks.
        pager.computeScroll()

        // Both listeners report position 2 once each, which gives two entries.
        assertEquals(listOf(2, 2), selected)
        assertTrue(scrolled > 0)
        // A smooth scroll starts in the settling state.
        assertEquals(ViewPager.SCROLL_STATE_SETTLING, states.first())
    }
}
