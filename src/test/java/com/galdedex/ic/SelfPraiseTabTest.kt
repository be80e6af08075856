/*
 * Tests the self-mix tab (page 2) and the favourites tab (page 3). On the self-mix tab, three seek
 * bars set a colour that can be saved. The favourites tab lists stored colours and deletes one
 * after a confirmed long press. Favourites are seeded straight through the DAO and shown after a
 * pause and resume. A saved mix is checked to reach the favourites list through a sticky
 * UpdateEvent on the default EventBus.
 */
package com.galdedex.ic

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.galdedex.ic.db.entity.ColorBean
import com.galdedex.ic.ui.view.UpdateEvent
import com.galdedex.wzhlibrary.view.WzhSeekBar
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelfPraiseTabTest {
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Keeps the controller so close() can end each test's activity.
     */
    private fun start(tab: Int) = startApp(tab).also { controller = it }.get()

    @After
    fun close() = controller.close()

    /**
     * Reads the hex text of every row; each row must be laid out.
     */
    private fun RecyclerView.hexes() = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.textView).text.toString() }

    /** Stores [hexes], shows the Praise tab and resumes it, as a phone does, so the list reloads. */
    private fun favourites(vararg hexes: String): RecyclerView {
        val activity = start(3)
        // Inserts through the DAO, bypassing the UI; runBlocking waits for each insert.
        runBlocking { hexes.forEach { activity.dao.insert(ColorBean(color = it)) } }
        controller.pause().resume()
        val favourites = activity.findViewById<RecyclerView>(R.id.praise_recyclerView)
        idleUntil { favourites.childCount == hexes.size }
        return favourites
    }

    private fun mix(activity: MainActivity, r: Int, g: Int, b: Int) {
        activity.findViewById<WzhSeekBar>(R.id.wzhSeekBar_r).progress = r
        activity.findViewById<WzhSeekBar>(R.id.wzhSeekBar_g).progress = g
        activity.findViewById<WzhSeekBar>(R.id.wzhSeekBar_b).progress = b
    }

    @Test
    fun barsMixTheShownColour() {
        val activity = start(2)
        mix(activity, 255, 128, 1)
        // 255, 128 and 1 give FF, 80 and 01.
        assertEquals("#FF8001", activity.findViewById<TextView>(R.id.tv_color).text)
        assertEquals(Color.rgb(255, 128, 1), (activity.findViewById<View>(R.id.self_rootView).background as ColorDrawable).color)
    }

    @Test
    fun savedMixShowsAmongFavouritesThroughUpdateEvent() {
        // The default EventBus lives for the whole test process, so a sticky event left by an
        // earlier test would make the sticky-event check prove nothing.
        EventBus.getDefault().removeAllStickyEvents()
        val activity = start(2)
        // Page 3's list exists while page 2 shows because the pager keeps neighbouring pages, so
        // it can be checked without switching tabs.
        val favourites = activity.findViewById<RecyclerView>(R.id.praise_recyclerView)
        mix(activity, 0, 0, 255)
        activity.findViewById<View>(R.id.floatingActionButton).performClick()
        idleUntil { favourites.adapter!!.itemCount == 1 }
        assertEquals("收藏#0000FF成功", ShadowToast.getTextOfLatestToast())
        assertNotNull(EventBus.getDefault().getStickyEvent(UpdateEvent::class.java))
        assertEquals(listOf("#0000FF"), activity.stored())
        assertEquals(listOf("#0000FF"), favourites.hexes())
    }

    @Test
    fun saveEndsWhenTheScreenIsRecreatedBeforeTheInsertEnds() {
        val activity = start(2)
        mix(activity, 1, 2, 3)
        activity.findViewById<View>(R.id.floatingActionButton).performClick()
        // The save must still end with its toast and stored row after the activity is replaced.
        controller.recreate()
        idleUntil { ShadowToast.getTextOfLatestToast() == "收藏#010203成功" }
        assertEquals(listOf("#010203"), activity.stored())
    }

    @Test
    fun favouritesShowStoredColoursInTwoColumnsOnResume() {
        // The second value carries an alpha byte, nine characters in all.
        val favourites = favourites("#FF0000", "#80FF0000")
        assertEquals(2, (favourites.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertEquals(listOf("#FF0000", "#80FF0000"), favourites.hexes())
        assertEquals(Color.RED, (favourites.row(0).background as ColorDrawable).color)
        assertNull(favourites.row(1).background) // only 7-character values are painted
    }

    @Test
    fun longPressDeletesTheFavouriteOnlyAfterOk() {
        val favourites = favourites("#111111", "#222222", "#333333")
        val activity = controller.get()
        fun confirm(button: Int) {
            favourites.row(1).performLongClick()
            // Each call opens a fresh confirm dialog for the middle row, #222222.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("确定要删除吗?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            dialog.getButton(button).performClick()
        }
        confirm(DialogInterface.BUTTON_NEGATIVE)
        // Runs pending work so that a delete, if one had started, would show before the check.
        idleUntil { true }
        assertEquals(listOf("#111111", "#222222", "#333333"), activity.stored())
        confirm(DialogInterface.BUTTON_POSITIVE)
        // OK removes the row from both the database and the list, keeping the other rows in order.
        idleUntil { favourites.adapter!!.itemCount == 2 }
        assertEquals(listOf("#111111", "#333333"), activity.stored())
        assertEquals(listOf("#111111", "#333333"), favourites.hexes())
    }
}
