/*
 * Supplies the main tab pager with four fixed pages, pairing each position with a title resource
 * and a fragment. Both arrays are indexed by the same position, so their orders must match.
 */
package com.galdedex.ic.ui.main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.galdedex.ic.R
import com.galdedex.ic.ui.ImageColorFragment
import com.galdedex.ic.ui.PraiseColorFragment
import com.galdedex.ic.ui.RandomColorFragment
import com.galdedex.ic.ui.SelfColorFragment

private val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_4,
    R.string.tab_text_2,
    R.string.tab_text_3
)

/**
 * The fragments are built once when this file's top-level properties initialize, and every adapter
 * returns these same instances; position 2 is SelfColorFragment.
 */
private val TAB_FRAGMENT = arrayOf(
    RandomColorFragment.newInstance(),
    ImageColorFragment.newInstance(),
    SelfColorFragment.newInstance(),
    PraiseColorFragment.newInstance(),
)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    // Returns the prebuilt instance rather than creating one; for example, position 1 gives
    // ImageColorFragment with title tab_text_4.
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return TAB_FRAGMENT[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.resources.getString(TAB_TITLES[position])
    }

    // The page count comes from the title array; both arrays hold four entries.
    override fun getCount(): Int {
        return TAB_TITLES.size
    }
}
