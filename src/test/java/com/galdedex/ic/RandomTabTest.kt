/*
 * Tests the random-colour tab, page 0. It covers the list of generated hex colours, the button
 * that draws a new set, copying a row's hex with a tap, and the heart that stores and removes a
 * favourite, including when the activity is recreated mid-insert. The init block waits for the
 * first rows, so every test starts with a laid-out list.
 */
package com.galdedex.ic

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdedex.ic.ui.RandomColorFragment
import com.galdedex.wzhlibrary.ColorUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RandomTabTest {
    private val controller = startApp()
    private val activity = controller.get()
    private val list = activity.findViewById<RecyclerView>(R.id.rc_recylerView)
    /**
     * A getter, so each use reads the list's current adapter.
     */
    private val adapter get() = list.adapter as RandomColorFragment.MyAdapter

    init {
        idleUntil { list.childCount > 0 }
    }

    @After
    fun close() = controller.close()

    @Test
    fun listShowsThirtyThreeDistinctPaintedColoursAndButtonDrawsNewSet() {
        val first = adapter.data.map { it.color }
        // At least 33 different colours in the data; the set drops any repeats.
        assertEquals(33, first.toSet().size)
        assertTrue(first.all { it.matches(Regex("#[0-9A-F]{6}")) })
        // Only rows laid out on screen are checked; child i is row i because the list starts at
        // the top.
        for (i in 0 until list.childCount) {
            val row = list.row(i)
            val hex = row.findViewById<TextView>(R.id.textView).text.toString()
            assertEquals(hex, first[i])
            assertEquals(Color.parseColor(hex), (row.background as ColorDrawable).color)
        }
        activity.findViewById<View>(R.id.floatingActionButton).performClick()
        // Any change passes; a new random set equal to the old one is all but impossible.
        idleUntil { adapter.data.map { it.color } != first }
    }

    @Test
    fun tapOnRowCopiesItsHex() {
        list.row(2).performClick()
        val hex = adapter.data[2].color
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(hex, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制${hex}成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun heartStoresThenDeletesTheColour() {
        val hex = adapter.data[0].color
        fun heart() = list.row(0).findViewById<ImageView>(R.id.imageView)
        heart().performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        assertEquals(listOf(hex), activity.stored())
        // createdFromResId shows which mipmap the heart was set from: filled after storing, empty
        // after removal.
        assertEquals(R.mipmap.icon_collection_have, shadowOf(heart().drawable).createdFromResId)
        heart().performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "已经取消收藏" }
        assertEquals(emptyList<String>(), activity.stored())
        assertEquals(R.mipmap.icon_collection_no, shadowOf(heart().drawable).createdFromResId)
    }

    @Test
    fun heartStoresWhenTheScreenIsRecreatedBeforeTheInsertEnds() {
        val hex = adapter.data[0].color
        list.row(0).findViewById<View>(R.id.imageView).performClick()
        controller.recreate()
        // The toast must still appear, and the row must be stored, after the activity is replaced.
        idleUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        assertEquals(listOf(hex), activity.stored())
    }

    @Test
    fun hexHasTwoUpperCaseDigitsEachPart() {
        // 15 gives 0F and 255 gives FF: each part is padded to two upper-case digits.
        assertEquals("#000FFF", ColorUtils.color2Hex(0, 15, 255))
    }
}
