/*
 * Same shorthands for RxDialogFragment, with one function for each FragmentEvent from ATTACH to
 * DETACH. Each returns a transformer that ends a stream composed with it once the fragment emits
 * that event, with the element type T chosen by the caller.
 */
package com.taltadex.kt

import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxDialogFragment

//对应DialogFragment生命周期
fun <T> RxDialogFragment.bindUntilAttach(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.ATTACH)
fun <T> RxDialogFragment.bindUntilCreate(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.CREATE)
/**
 * Matches onCreateView and ends the stream as soon as the view is built.
 */
fun <T> RxDialogFragment.bindUntilCreateView(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.CREATE_VIEW)
fun <T> RxDialogFragment.bindUntilStart(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.START)
fun <T> RxDialogFragment.bindUntilResume(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.RESUME)
fun <T> RxDialogFragment.bindUntilPause(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.PAUSE)
fun <T> RxDialogFragment.bindUntilStop(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.STOP)
/**
 * Ends view-bound streams in onDestroyView, while the fragment itself may still exist.
 */
fun <T> RxDialogFragment.bindUntilDestroyView(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.DESTROY_VIEW)
fun <T> RxDialogFragment.bindUntilDestroy(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.DESTROY)
fun <T> RxDialogFragment.bindUntilDetach(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.DETACH)
