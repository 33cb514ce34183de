/*
 * Base dialog fragment that sizes and places its window from one Options holder. During onCreate,
 * subclasses fill the holder in applyOptions, and then any values saved by onSaveInstanceState
 * overwrite it. The theme is applied there through setStyle, and the rest of the holder is applied
 * to the window in onCreateDialog. onCreateView inflates the layout id taken from the ELayout
 * annotation on the runtime class, and onViewCreated binds that view with ButterKnife.
 */
package com.taltadex.app

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.ktykq.wnys.R
import com.lcf.wificracker.ELayout
import com.trello.rxlifecycle2.components.support.RxDialogFragment

@ELayout
abstract class BaseRxDialogFragment
//dialog fragment 基类
    : RxDialogFragment() {
    // Shared window settings: written in onCreate, then read by onCreateDialog and
    // onSaveInstanceState.
    private val mOptions: Options = Options()

    companion object {
        // Same values as ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so subclasses can
        // assign these to winWidth or winHeight.
        const val MATCH_PARENT = -1
        const val WRAP_CONTENT = -2
    }

    //初始化配置
    open fun applyOptions(options: Options) {}
    // These keys must match the ones read back in onCreate, or restored dialogs fall back to the
    // applyOptions values.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("theme", mOptions.theme)
        outState.putInt("gravity", mOptions.gravity)
        outState.putInt("winWidth", mOptions.winWidth)
        outState.putInt("winHeight", mOptions.winHeight)
        outState.putBoolean("canceledOnTouchOutside", mOptions.canceledOnTouchOutside)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOptions(mOptions)
        // This restore runs after applyOptions, so on recreation the saved values win over what
        // the subclass sets.
        if (savedInstanceState != null) {
            mOptions.theme = savedInstanceState.getInt("theme")
            mOptions.gravity = savedInstanceState.getInt("gravity")
            mOptions.winWidth = savedInstanceState.getInt("winWidth")
            mOptions.winHeight = savedInstanceState.getInt("winHeight")
            mOptions.canceledOnTouchOutside = savedInstanceState.getBoolean("canceledOnTouchOutside")
        }
        // Must run in onCreate, before onCreateDialog builds the dialog, or the theme is not used.
        setStyle(DialogFragment.STYLE_NORMAL, mOptions.theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(mOptions.canceledOnTouchOutside)
        val win = dialog.window
        // Zeroing the decor padding lets the content fill the size set below, for example the
        // whole screen width when winWidth is MATCH_PARENT.
        win!!.decorView.setPadding(0, 0, 0, 0)
        val lp = win.attributes
        lp.width = mOptions.winWidth
        lp.height = mOptions.winHeight
        // The attributes are assigned back so the window takes the new width and height.
        win.attributes = lp
        win.setGravity(mOptions.gravity)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads the annotation on the concrete subclass; a value of -1 means no layout id, so the
        // superclass view is used.
        val layout = javaClass.getAnnotation(ELayout::class.java)
        return if (layout!!.value != -1) {//布局资源id
            View.inflate(activity, layout.value, null)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding needs the finished view, so it happens here and not in onCreateView.
        ButterKnife.bind(this, view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Defaults give a centered dialog with full width and content height that closes on an outside
    // touch.
    inner class Options {
        var theme = R.style.AppTheme_Dialog_Center
        var gravity = Gravity.CENTER
        var winWidth = ViewGroup.LayoutParams.MATCH_PARENT
        var winHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        var canceledOnTouchOutside = true
    }
}
