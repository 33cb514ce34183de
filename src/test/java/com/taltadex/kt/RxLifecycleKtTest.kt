/*
 * Checks the bindUntil* helpers of activities, fragments and dialog fragments. Each transformer
 * should complete a stream at its own lifecycle event and at no other. track composes the shared
 * items subject with each transformer in turn and records, in completed, the order in which the
 * streams end. completedUpTo then asserts that exactly the first streams have ended, and in order.
 * Each test drives the real lifecycle through a Robolectric controller and checks completed after
 * each step.
 */
package com.taltadex.kt

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taltadex.TestActivity
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.components.support.RxDialogFragment
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxLifecycleKtTest {
    /**
     * Returns a plain view so that the create-view and destroy-view events fire.
     */
    class ViewFragment : RxFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(context)
    }

    class ViewDialog : RxDialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(context)
    }

    /**
     * Not set up yet, so the activity test can drive each step itself. The fragment tests call
     * setup() later.
     */
    private val controller = Robolectric.buildActivity(TestActivity::class.java)
    private val items = PublishSubject.create<Int>()
    // The index of each tracked stream, in the order the streams complete.
    private val completed = mutableListOf<Int>()

    // Subscribed last to first, so that two streams ending at the same event complete out of order.
    private fun track(vararg transformers: LifecycleTransformer<Int>) = transformers.indices.reversed()
            .map { i -> items.compose(transformers[i]).doOnComplete { completed += i }.test() }.reversed()

    /**
     * The list must equal 0..last exactly, so this checks both which streams ended and that they
     * ended in index order.
     */
    private fun completedUpTo(last: Int) = assertEquals((0..last).toList(), completed)

    @Test
    fun activityHelpersCompleteAtTheirEvent() {
        val activity = controller.get()
        // The six transformers, indexed 0 to 5, line up with the six controller steps below.
        val streams = track(activity.bindUntilCreate(), activity.bindUntilStart(), activity.bindUntilResume(),
                activity.bindUntilPause(), activity.bindUntilStop(), activity.bindUntilDestroy())
        listOf({ controller.create() }, { controller.start() }, { controller.resume() },
                { controller.pause() }, { controller.stop() }, { controller.destroy() }).forEachIndexed { step, event ->
            items.onNext(step)
            event()
            completedUpTo(step)
        }
        streams[4].assertValues(0, 1, 2, 3, 4).assertComplete()
    }

    @Test
    fun dialogFragmentHelpersCompleteAtTheirEvent() {
        val dialog = ViewDialog()
        track(dialog.bindUntilAttach(), dialog.bindUntilCreate(), dialog.bindUntilCreateView(), dialog.bindUntilStart(),
                dialog.bindUntilResume(), dialog.bindUntilPause(), dialog.bindUntilStop(), dialog.bindUntilDestroyView(),
                dialog.bindUntilDestroy(), dialog.bindUntilDetach())
        // setup() resumes the activity. Showing the dialog and idling then runs attach through
        // resume, which ends streams 0 to 4.
        dialog.show(controller.setup().get().supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        completedUpTo(4)
        // This transformer is made after attach has already happened, so no later event should end
        // it.
        val afterAttach = items.compose(dialog.bindUntilAttach<Int>()).test()
        // Dismissing runs pause through detach, which ends streams 5 to 9.
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        completedUpTo(9)
        items.onNext(1)
        afterAttach.assertValue(1).assertNotComplete()
    }

    @Test
    fun fragmentHelpersCompleteAtTheirEvent() {
        val fragment = ViewFragment()
        track(fragment.bindUntilAttach(), fragment.bindUntilCreate(), fragment.bindUntilCreateView(), fragment.bindUntilStart(),
                fragment.bindUntilResume(), fragment.bindUntilPause(), fragment.bindUntilStop(), fragment.bindUntilDestroyView(),
                fragment.bindUntilDestroy(), fragment.bindUntilDetach())
        // The activity is already resumed, so commitNow() runs attach through resume at once.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        completedUpTo(4)
        controller.pause()
        completedUpTo(5)
        // Stop ends stream 6. Destroy runs destroy view, destroy and detach, ending 7 to 9.
        controller.stop().destroy()
        completedUpTo(9)
    }
}
