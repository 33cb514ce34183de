/*
 * Registers an OnPageChangeListener on a ViewPager that forwards each callback to an optional
 * lambda. A null lambda leaves that callback empty, and each call adds another listener.
 */
package com.taltadex.kt

import android.support.v4.view.ViewPager

fun ViewPager.addOnPageListener(onScrolled: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null,
                                onSelected: ((position: Int) -> Unit)? = null,
                                onStateChange: ((state: Int) -> Unit)? = null) {
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // run calls the lambda, as this, only when it is not null.
            onScrolled?.run { this(position, positionOffset, positionOffsetPixels) }
        }

        override fun onPageSelected(position: Int) {
            onSelected?.run { this(position) }
        }

        override fun onPageScrollStateChanged(state: Int) {
            onStateChange?.run { this(state) }
        }
    })
}
