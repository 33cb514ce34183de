/*
 * Checks, under Robolectric, that BaseRxDialogFragment inflates the layout named by @ELayout,
 * binds @BindView fields, and sizes and places its window from default or overridden options.
 * Three nested dialogs cover the cases: a layout with a bound view, an applyOptions override, and
 * the default -1 layout. show() commits each dialog and idles the main looper, so every assertion
 * sees a dialog that is already created and showing. The BottomDialog check runs after the
 * activity is recreated, so its options must also hold for the dialog the fragment manager
 * restores.
 */
package com.taltadex.app

import android.app.Dialog
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.ktykq.wnys.R
import com.lcf.wificracker.ELayout
import com.taltadex.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseRxDialogFragmentTest {
    /**
     * The root of simple_list_item_1 is the text1 TextView, so the bound field and the fragment's
     * root view are one object.
     */
    @ELayout(android.R.layout.simple_list_item_1)
    class TextDialog : BaseRxDialogFragment() {
        @BindView(android.R.id.text1)
        lateinit var text: TextView
    }

    @ELayout(android.R.layout.simple_list_item_1)
    class BottomDialog : BaseRxDialogFragment() {
        /**
         * The test expects these three values to replace the defaults of CENTER, MATCH_PARENT and
         * cancel-on-outside-touch.
         */
        override fun applyOptions(options: Options) {
            options.gravity = Gravity.BOTTOM
            options.winWidth = 300
            options.canceledOnTouchOutside = false
        }
    }

    @ELayout
    class PlainDialog : BaseRxDialogFragment()

    /**
     * setup() takes the activity to resumed, so show() can commit a transaction right away.
     */
    private val controller = Robolectric.buildActivity(TestActivity::class.java).setup()

    /**
     * show() only queues the transaction, and idling the main looper runs it.
     */
    private fun <F : DialogFragment> show(fragment: F, tag: String): F {
        fragment.show(controller.get().supportFragmentManager, tag)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun assertOptions(dialog: Dialog, gravity: Int, width: Int, canceledOnTouchOutside: Boolean) {
        val attributes = dialog.window!!.attributes
        assertTrue(dialog.isShowing)
        assertEquals(gravity, attributes.gravity)
        assertEquals(width, attributes.width)
        // Height is WRAP_CONTENT in every case because none of the dialogs sets it.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, attributes.height)
        assertEquals(canceledOnTouchOutside, shadowOf(dialog).isCancelableOnTouchOutside)
    }

    @Test
    fun showsLayoutBindsViewsAndAppliesOptions() {
        val text = show(TextDialog(), "text")
        assertSame(text.view, text.text)
        // TextDialog sets no theme, so this is the default theme the base class applies.
        assertEquals(R.style.AppTheme_Dialog_Center, text.theme)
        assertOptions(text.dialog, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, true)

        show(BottomDialog(), "bottom")
        // Recreating destroys and rebuilds the activity, so the dialog is found again by its tag
        // before it is checked.
        controller.recreate()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("bottom") as BottomDialog
        assertOptions(restored.dialog, Gravity.BOTTOM, 300, false)

        val plain = show(PlainDialog(), "plain")
        assertTrue(plain.dialog.isShowing)
        // With no layout the fragment has no view, but the dialog still shows.
        assertNull(plain.view)
    }
}
