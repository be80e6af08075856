/*
 * Checks the main screen's start-up: the application's Room database is named interest_color, and
 * the pager shows four tabs whose order matches the fragments its adapter creates.
 */
package com.galdedex.ic

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galdedex.ic.ui.ImageColorFragment
import com.galdedex.ic.ui.PraiseColorFragment
import com.galdedex.ic.ui.RandomColorFragment
import com.galdedex.ic.ui.SelfColorFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startBuildsDatabaseAndShowsFourTabs() {
        val controller = startApp()
        val activity = controller.get()
        assertEquals("interest_color", (activity.application as MyApplication).db.openHelper.databaseName)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // The tab order is string 1, 4, 2, 3, matching the adapter's random, image, self and
        // praise fragments.
        val titles = listOf(R.string.tab_text_1, R.string.tab_text_4, R.string.tab_text_2, R.string.tab_text_3)
        assertEquals(titles.map { activity.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // getItem builds each fragment, so only their classes are compared.
        val adapter = activity.findViewById<ViewPager>(R.id.view_pager).adapter as FragmentPagerAdapter
        assertEquals(
            listOf(RandomColorFragment::class, ImageColorFragment::class, SelfColorFragment::class, PraiseColorFragment::class),
            (0 until adapter.count).map { adapter.getItem(it)::class })
        controller.close()
    }
}
