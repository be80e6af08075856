package com.galdedex.ic

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper, frames included, until [done] holds: the app's database work runs on background coroutines. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        Thread.sleep(10)
    }
}

/** Starts MainActivity, the manifest's launcher, and shows the tab at [tab]. */
fun startApp(tab: Int = 0): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().findViewById<ViewPager>(R.id.view_pager).setCurrentItem(tab, false)
    idleUntil { true }
    return controller
}

/** Finishes and destroys the activity as a phone does: the tab fragments live on for the process. */
fun ActivityController<MainActivity>.close() {
    get().finish()
    pause().stop().destroy()
}

/** The item view of the row at [position]; the row must be laid out. */
fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

val MainActivity.dao get() = (application as MyApplication).db.colorBeanDao()

/** The colours stored in the database. */
fun MainActivity.stored() = runBlocking { dao.getAll() }.map { it.color }
