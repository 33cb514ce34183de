/*
 * Shorthands that turn an RxAppCompatActivity lifecycle event into a LifecycleTransformer. A
 * stream composed with the result ends once the activity emits that event. T is fixed by the
 * caller, so the element type is chosen at the call site.
 */
package com.taltadex.kt

import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

//对应Activity生命周期
fun <T> RxAppCompatActivity.bindUntilCreate(): LifecycleTransformer<T> = bindUntilEvent(ActivityEvent.CREATE)
fun <T> RxAppCompatActivity.bindUntilStart(): LifecycleTransformer<T> = bindUntilEvent(ActivityEvent.START)
fun <T> RxAppCompatActivity.bindUntilResume(): LifecycleTransformer<T> = bindUntilEvent(ActivityEvent.RESUME)
fun <T> RxAppCompatActivity.bindUntilPause(): LifecycleTransformer<T> = bindUntilEvent(ActivityEvent.PAUSE)
fun <T> RxAppCompatActivity.bindUntilStop(): LifecycleTransformer<T> = bindUntilEvent(ActivityEvent.STOP)
/**
 * The usual choice for work that must not outlive the activity.
 */
fun <T> RxAppCompatActivity.bindUntilDestroy(): LifecycleTransformer<T> = bindUntilEvent(ActivityEvent.DESTROY)
