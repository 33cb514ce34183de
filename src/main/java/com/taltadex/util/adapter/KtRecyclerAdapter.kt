/*
 * Keeps a mutable list of items and shows it in a RecyclerView: the subclass builds each holder,
 * and the adapter hands that holder and the item at its position to the subclass's convert. Every
 * new holder gets a reference back to the adapter, so a click on any view registered with
 * addOnClickListener is passed to each listener added through onClick, in the order they were
 * added. The add, insert, remove and clear methods call notifyDataSetChanged only when notify is
 * true, so callers who pass false must notify the adapter themselves. Holders cache the views they
 * look up by id and offer setters that return the holder, so calls can be chained.
 */
package com.taltadex.util.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * 通用RecyclerAdapter，带删除、增加、点击事件等功能
 *
 * 点击事件通过 [onClick] 注册，由 [RecyclerHolder.addOnClickListener] 绑定的 View 触发
 */
abstract class KtRecyclerAdapter<T>(objects: MutableList<T> = ArrayList()) :
        RecyclerView.Adapter<KtRecyclerAdapter.RecyclerHolder>() {

    /**
     * One list shared by all holders of this adapter; a click runs every listener in it, in the
     * order they were added.
     */
    internal val clickListeners = mutableListOf<OnClickListener>()
    /**
     * The list passed to the constructor is kept as it is, not copied, so changes made to it from
     * outside also change what the adapter shows.
     */
    private var mObjects: MutableList<T> = objects
    /**
     * A read-only view of the same list, so it shows later changes too.
     */
    val objects: List<T> get() = mObjects

    /**
     * toMutableList copies the array, so later adapter changes do not write into the caller's
     * array.
     */
    constructor(objects: Array<T>) : this(objects.toMutableList())

    fun addAll(items: Array<T>, notify: Boolean = false) {
        mObjects.addAll(items)
        if (notify) notifyDataSetChanged()
    }

    /**
     * A null collection is ignored and causes no notification.
     */
    fun addAll(collection: Collection<T>?, notify: Boolean = false) {
        if (collection == null) return
        mObjects.addAll(collection)
        if (notify) notifyDataSetChanged()
    }

    /**
     * The index must be in 0..size; for a list of size 3, index 3 appends at the end and index 4
     * throws.
     */
    fun addAll(collection: Collection<T>?, index: Int, notify: Boolean = false) {
        if (collection == null) return
        mObjects.addAll(index, collection)
        if (notify) notifyDataSetChanged()
    }

    fun add(obj: T, notify: Boolean = false) {
        mObjects.add(obj)
        if (notify) notifyDataSetChanged()
    }

    fun insert(obj: T, index: Int, notify: Boolean = false) {
        mObjects.add(index, obj)
        if (notify) notifyDataSetChanged()
    }

    /**
     * Removes the first equal element; if none is found, the list stays the same, but notify still
     * refreshes the view.
     */
    fun remove(obj: T, notify: Boolean = false) {
        mObjects.remove(obj)
        if (notify) notifyDataSetChanged()
    }

    /**
     * Throws if position is outside 0 until size.
     */
    fun remove(position: Int, notify: Boolean = false) {
        mObjects.removeAt(position)
        if (notify) notifyDataSetChanged()
    }

    fun clear(notify: Boolean = false) {
        mObjects.clear()
        if (notify) notifyDataSetChanged()
    }

    open fun getItem(position: Int): T {
        return mObjects[position]
    }

    override fun getItemCount(): Int {
        return this.mObjects.size
    }

    /**
     * setAdapter must run before any click can happen, because without it mAdapter stays null and
     * clicks reach no listener.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val holder = onCreateRecyclerHolder(parent, viewType)
        holder.setAdapter(this)
        return holder
    }

    /**
     * convert receives the item itself, not its position.
     */
    final override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        this.convert(holder, mObjects[position])
    }

    abstract fun convert(holder: RecyclerHolder, item: T)

    abstract fun onCreateRecyclerHolder(parent: ViewGroup, viewType: Int): RecyclerHolder

    /**
     * Each call adds one more listener and never replaces an earlier one; the block runs with the
     * holder as receiver and the clicked view as argument.
     */
    fun onClick(initializer: RecyclerHolder.(view: View) -> Unit) {
        this.clickListeners.add(object : OnClickListener {
            override fun onClick(holder: RecyclerHolder, view: View) {
                initializer(holder, view)
            }
        })
    }

    interface OnClickListener {
        fun onClick(holder: RecyclerHolder, view: View)
    }

    class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var mAdapter: KtRecyclerAdapter<*>? = null
        private val views = SparseArray<View>()

        fun setAdapter(adapter: KtRecyclerAdapter<*>) {
            this.mAdapter = adapter
        }

        fun addOnClickListener(view: View, clickable: Boolean = true): RecyclerHolder {
            if (clickable) {
                // The listener list is read when the click happens, so listeners added after
                // binding still fire. When clickable is false, the view is only made not
                // clickable, and a listener it already has stays set.
                view.setOnClickListener { v -> mAdapter?.clickListeners?.forEach { it.onClick(this, v) } }
            } else view.isClickable = clickable
            return this
        }

        fun addOnClickListener(@IdRes viewId: Int, clickable: Boolean = true): RecyclerHolder {
            val view = find<View>(viewId)
            addOnClickListener(view, clickable)
            return this
        }

        /** 查找 View 并缓存，避免重复 findViewById */
        @Suppress("UNCHECKED_CAST")
        fun <T : View> find(@IdRes viewId: Int): T {
            // The cache belongs to each holder, so each id is looked up in itemView at most once
            // per holder when it is found.
            var view: View? = views.get(viewId)
            if (view == null) {
                view = itemView.findViewById(viewId)
                views.put(viewId, view)
            }
            // The cast is unchecked, so a wrong T fails only where the caller uses the view as
            // that type.
            return view as T
        }

        fun textOf(@IdRes viewId: Int): TextView = find(viewId)

        fun imageOf(@IdRes viewId: Int): ImageView = find(viewId)

        /**
         * Allows holder(R.id.x) { ... }, where the view is both receiver and argument; with no
         * block it only looks up and caches the view.
         */
        operator fun <T : View> invoke(@IdRes viewId: Int, initializer: (T.(view: T) -> Unit)? = null): RecyclerHolder {
            val view = find<T>(viewId)
            initializer?.invoke(view, view)
            return this
        }

        fun setText(@IdRes viewId: Int, value: CharSequence?): RecyclerHolder {
            val view: TextView = find(viewId)
            view.text = value
            return this
        }

        fun setText(@IdRes viewId: Int, @StringRes resId: Int): RecyclerHolder {
            val view: TextView = find(viewId)
            view.setText(resId)
            return this
        }

        fun setTextColor(@IdRes viewId: Int, @ColorInt color: Int): RecyclerHolder {
            val view: TextView = find(viewId)
            view.setTextColor(color)
            return this
        }

        fun setImageResource(@IdRes viewId: Int, @DrawableRes resId: Int): RecyclerHolder {
            val view: ImageView = find(viewId)
            view.setImageResource(resId)
            return this
        }

        fun setImageDrawable(@IdRes viewId: Int, drawable: Drawable?): RecyclerHolder {
            val view: ImageView = find(viewId)
            view.setImageDrawable(drawable)
            return this
        }

        fun setImageBitmap(@IdRes viewId: Int, bitmap: Bitmap?): RecyclerHolder {
            val view: ImageView = find(viewId)
            view.setImageBitmap(bitmap)
            return this
        }

        fun setAlpha(@IdRes viewId: Int, value: Float): RecyclerHolder {
            val view: View = find(viewId)
            view.alpha = value
            return this
        }

        /**
         * A false value uses GONE, which also frees the view's space in the layout.
         */
        fun setGone(@IdRes viewId: Int, visible: Boolean): RecyclerHolder {
            val view: View = find(viewId)
            view.visibility = if (visible) View.VISIBLE else View.GONE
            return this
        }

        /**
         * A false value uses INVISIBLE, which hides the view but keeps its space in the layout.
         */
        fun setVisible(@IdRes viewId: Int, visible: Boolean): RecyclerHolder {
            val view: View = find(viewId)
            view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            return this
        }

        fun setBackgroundColor(@IdRes viewId: Int, @ColorInt color: Int): RecyclerHolder {
            val view: View = find(viewId)
            view.setBackgroundColor(color)
            return this
        }

        fun setBackgroundResource(@IdRes viewId: Int, @DrawableRes resId: Int): RecyclerHolder {
            val view: View = find(viewId)
            view.setBackgroundResource(resId)
            return this
        }
    }
}
