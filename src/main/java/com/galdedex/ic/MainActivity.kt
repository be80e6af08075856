/*
 * Builds the main screen: a ViewPager filled by SectionsPagerAdapter through the activity's
 * fragment manager, with a TabLayout bound to it so tabs follow the pages.
 */
package com.galdedex.ic

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galdedex.ic.ui.main.SectionsPagerAdapter

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = findViewById(R.id.tabs)
        // This must come after the adapter is set, since the tabs are built from the adapter's
        // pages.
        tabs.setupWithViewPager(viewPager)
    }
}
