/*
 * Backs a list-style BaseAdapter with a mutable list of items and binds each row through a
 * reusable ViewHolder. getView either takes the holder stored in a recycled row's tag or asks the
 * subclass for a new one. It then records the position and passes the holder and item to convert.
 * The holder caches child views by id and offers chainable setters. Its click wiring sends each
 * click to every listener registered on the adapter, with the position the holder was last bound
 * to.
 */
package com.taltadex.util.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

/**
 * Description: Base adapter
 */
abstract class KtArrayAdapter<T>(objects: MutableList<T> = ArrayList()) : BaseAdapter() {

    /**
     * Holds the list passed to the constructor itself, so changes made here and by that list's
     * owner affect each other.
     */
    private var mObjects: MutableList<T> = objects
    /**
     * Filled by onClick; a click on any wired view runs every listener in this list, in the order
     * they were added.
     */
    internal val clickListeners: MutableList<OnClickListener> = ArrayList()

    constructor(objects: Array<T>) : this(objects.toMutableList())

    /**
     * The id is the position, so a row's id shifts when items are inserted or removed ahead of it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = mObjects.size

    override fun getItem(position: Int): T = mObjects[position]

    fun getObjects(): List<T> = mObjects

    /**
     * No mutator refreshes the view unless notify is true; several changes can be made with false
     * and followed by one notifyDataSetChanged call.
     */
    fun addAll(items: Array<T>, notify: Boolean = false) {
        mObjects.addAll(items)
        if (notify) notifyDataSetChanged()
    }

    fun addAll(collection: Collection<T>?, notify: Boolean = false) {
        // A null collection is ignored and does not notify, even when notify is true.
        if (collection == null) return
        mObjects.addAll(collection)
        if (notify) notifyDataSetChanged()
    }

    fun addAll(collection: Collection<T>?, index: Int, notify: Boolean = false) {
        if (collection == null) return
        // Inserts the collection so its first element lands at index and later items shift; index
        // must be between 0 and the current size.
        mObjects.addAll(index, collection)
        if (notify) notifyDataSetChanged()
    }

    fun add(`object`: T, notify: Boolean = false) {
        mObjects.add(`object`)
        if (notify) notifyDataSetChanged()
    }

    fun insert(`object`: T, index: Int, notify: Boolean = false) {
        mObjects.add(index, `object`)
        if (notify) notifyDataSetChanged()
    }

    fun remove(`object`: T, notify: Boolean = false) {
        // Removes only the first equal element; if none matches, the list is unchanged but notify
        // still fires when requested.
        mObjects.remove(`object`)
        if (notify) notifyDataSetChanged()
    }

    fun remove(position: Int, notify: Boolean = false) {
        mObjects.removeAt(position)
        if (notify) notifyDataSetChanged()
    }

    fun clear(notify: Boolean = false) {
        mObjects.clear()
        if (notify) notifyDataSetChanged()
    }

    /**
     * use of the convertView pattern for performance
     */
    final override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row must carry in its tag the holder set when it was inflated. Rows with
        // different layouts need getViewTypeCount and getItemViewType overridden so that the list
        // keeps them apart.
        val holder = if (convertView != null) {
            convertView.tag as ViewHolder
        } else {
            val type = getItemViewType(position)
            onCreateViewHolder(type).apply {
                // Gives the holder's click handlers access to clickListeners, including listeners
                // added later.
                setAdapter(this@KtArrayAdapter)
            }
        }
        // Set before convert because clicks read mPosition at click time, so a recycled holder
        // reports the row it now shows.
        holder.setPosition(position)
        convert(holder, getItem(position), position)
        return holder.itemView
    }

    /**
     * binds the item at the given position to the holder's views
     */
    abstract fun convert(holder: ViewHolder, item: T, position: Int)

    abstract fun onCreateViewHolder(viewType: Int): ViewHolder

    /**
     * Each call appends another listener, so calling it twice makes every click run both.
     */
    fun onClick(initializer: ((v: View, position: Int) -> Unit)) {
        clickListeners.add(object : OnClickListener {
            override fun onClick(view: View, position: Int) {
                initializer(view, position)
            }
        })
    }

    interface OnClickListener {
        fun onClick(view: View, position: Int)
    }

    class ViewHolder(context: Context, @LayoutRes layoutId: Int) {
        /**
         * Views indexed with their IDs
         */
        private val views = SparseArray<View>()
        /**
         * its containing adapter
         */
        private var mAdapter: KtArrayAdapter<*>? = null
        /**
         * Current position of the item
         */
        private var mPosition = -1
        /**
         * the view corresponding to this ViewHolder
         */
        val itemView: View = View.inflate(context, layoutId, null).apply {
            // This tag is what lets getView recover the holder from a recycled convertView.
            tag = this@ViewHolder
        }

        fun setPosition(position: Int) {
            mPosition = position
        }

        fun setAdapter(adapter: KtArrayAdapter<*>) {
            mAdapter = adapter
        }

        /**
         * When clickable is true, the handler looks up the adapter's listeners at click time. When
         * it is false, the view is only marked not clickable.
         */
        fun addOnClickListener(view: View, clickable: Boolean = true): ViewHolder {
            if (clickable) {
                view.setOnClickListener { v ->
                    mAdapter?.let {
                        for (listener in it.clickListeners) {
                            listener.onClick(v, mPosition)
                        }
                    }
                }
            } else {
                view.isClickable = clickable
            }
            return this
        }

        fun addOnClickListener(@IdRes viewId: Int, clickable: Boolean = true): ViewHolder {
            addOnClickListener(find<View>(viewId), clickable)
            return this
        }

        fun <T : View> find(@IdRes viewId: Int): T {
            // The first lookup for an id runs findViewById and caches the result. The cast to T is
            // unchecked, so asking for the wrong type fails where the result is used.
            var view = views[viewId]
            if (view == null) {
                view = itemView.findViewById<View>(viewId)
                views.put(viewId, view)
            }
            return view!! as T
        }

        fun textOf(@IdRes viewId: Int): TextView = find(viewId)

        fun imageOf(@IdRes viewId: Int): ImageView = find(viewId)

        /**
         * Will return the ViewHolder itself. Internally calls find<T>()
         * and then invokes the passed function,
         * returns the ViewHolder for chaining.
         */
        operator fun <T : View> invoke(@IdRes viewId: Int, initializer: (T.(T) -> Unit)? = null): ViewHolder {
            val view = find<T>(viewId)
            // The view is passed as both receiver and argument, so the block can use this or it,
            // e.g. holder<TextView>(id) { text = "x" }.
            initializer?.invoke(view, view)
            return this
        }

        fun setText(@IdRes viewId: Int, value: CharSequence?): ViewHolder = apply {
            find<TextView>(viewId).text = value
        }

        fun setText(@IdRes viewId: Int, @StringRes resId: Int): ViewHolder = apply {
            find<TextView>(viewId).setText(resId)
        }

        fun setTextColor(@IdRes viewId: Int, @ColorInt color: Int): ViewHolder = apply {
            find<TextView>(viewId).setTextColor(color)
        }

        fun setImageResource(@IdRes viewId: Int, @DrawableRes resId: Int): ViewHolder = apply {
            find<ImageView>(viewId).setImageResource(resId)
        }

        fun setImageDrawable(@IdRes viewId: Int, drawable: Drawable?): ViewHolder = apply {
            find<ImageView>(viewId).setImageDrawable(drawable)
        }

        fun setImageBitmap(@IdRes viewId: Int, bitmap: Bitmap?): ViewHolder = apply {
            find<ImageView>(viewId).setImageBitmap(bitmap)
        }

        fun setTag(@IdRes viewId: Int, value: Any?): ViewHolder = apply {
            find<View>(viewId).tag = value
        }

        fun setAlpha(@IdRes viewId: Int, value: Float): ViewHolder = apply {
            find<View>(viewId).alpha = value
        }

        fun setGone(@IdRes viewId: Int, visible: Boolean): ViewHolder = apply {
            // GONE takes the view out of layout, so neighbouring views move into its space.
            find<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun setVisible(@IdRes viewId: Int, visible: Boolean): ViewHolder = apply {
            // INVISIBLE hides the view but keeps its space, unlike setGone.
            find<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        fun setBackgroundColor(@IdRes viewId: Int, @ColorInt color: Int): ViewHolder = apply {
            find<View>(viewId).setBackgroundColor(color)
        }

        fun setBackgroundResource(@IdRes viewId: Int, @DrawableRes resId: Int): ViewHolder = apply {
            find<View>(viewId).setBackgroundResource(resId)
        }
    }

}
