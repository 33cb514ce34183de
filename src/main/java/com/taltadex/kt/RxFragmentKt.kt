/*
 * Same shorthands for a plain RxFragment, with one function for each FragmentEvent from ATTACH to
 * DETACH. A stream composed with the returned transformer ends once the fragment reaches that
 * event.
 */
package com.taltadex.kt

import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment

//对应Fragment生命周期
fun <T> RxFragment.bindUntilAttach(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.ATTACH)
fun <T> RxFragment.bindUntilCreate(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.CREATE)
fun <T> RxFragment.bindUntilCreateView(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.CREATE_VIEW)
fun <T> RxFragment.bindUntilStart(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.START)
fun <T> RxFragment.bindUntilResume(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.RESUME)
fun <T> RxFragment.bindUntilPause(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.PAUSE)
fun <T> RxFragment.bindUntilStop(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.STOP)
/**
 * Use this for subscriptions that touch views, since the fragment can outlive its view.
 */
fun <T> RxFragment.bindUntilDestroyView(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.DESTROY_VIEW)
fun <T> RxFragment.bindUntilDestroy(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.DESTROY)
fun <T> RxFragment.bindUntilDetach(): LifecycleTransformer<T> = bindUntilEvent(FragmentEvent.DETACH)
