/*
 * Shows a list of random hex colors and lets the user copy one or mark it as collected. initData
 * builds a batch of distinct colors in a background coroutine and hands it to the shared adapter
 * on the main thread. The floating button repeats this. Tapping a row copies its color. Tapping
 * its icon flips the item's isHave flag, inserts or deletes the bean through the app database's
 * DAO, then refreshes that row on the main thread.
 */
package com.galdedex.ic.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galdedex.ic.MyApplication
import com.galdedex.ic.R
import com.galdedex.ic.db.entity.ColorBean
import com.galdedex.wzhlibrary.ColorUtils
import com.galdedex.wzhlibrary.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RandomColorFragment : Fragment() {
    companion object {
        fun newInstance(): RandomColorFragment {
            return RandomColorFragment()
        }
    }

    /**
     * Binds one ColorBean per row and registers both the row and its icon as child click targets,
     * which the fragment's listener tells apart by view id.
     */
    class MyAdapter(resId: Int, data: List<ColorBean>) :BaseQuickAdapter<ColorBean, BaseViewHolder>(resId, data) {
        override fun convert(helper: BaseViewHolder?, item: ColorBean?) {
            helper?.run {
                val color = item?.color
                color?.let {
                    // Only 7-character strings such as "#1A2B3C" are parsed. Other lengths leave
                    // the background unchanged, but the text is still shown.
                    if (it.length == 7){
                        helper.setBackgroundColor(R.id.rootView, Color.parseColor(it))
                    }
                }
                helper.setText(R.id.textView, color)
                item?.isHave.run {
                    when (this) {
                        true -> helper.setImageResource(R.id.imageView, R.mipmap.icon_collection_have)
                        false -> helper.setImageResource(R.id.imageView, R.mipmap.icon_collection_no)
                        null -> {}
                    }
                }
                addOnClickListener(R.id.rootView)
                addOnClickListener(R.id.imageView)
            }
        }
    }

    /**
     * Created once with an empty list when the fragment is constructed. initData later swaps in
     * the real data through setNewData.
     */
    val mAdapter = MyAdapter(R.layout.item_fragment_random, arrayListOf())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,    savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_random, container, false)
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.rc_recylerView)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                 R.id.rootView ->{
                     val color = mAdapter.data[position].color
                     StringUtils.copy(color, activity)
                     Toast.makeText(activity, "复制"+color+"成功", Toast.LENGTH_SHORT).show()
                 }

                R.id.imageView -> {
                //布尔值在kotlin中取反要使用!
                val isHave = !mAdapter.data[position].isHave
                mAdapter.data[position].isHave = isHave
                val myApplication = activity?.application as MyApplication
                GlobalScope.launch{
                    val mColorBeanDao = myApplication.db.colorBeanDao()
                    val mColorBean = mAdapter.data[position]
                    when (isHave) {
                        // The id returned by insert is written back onto the bean held in the
                        // adapter's list.
                        true -> mColorBean.id = mColorBeanDao.insert(mColorBean)
                        false -> mColorBeanDao.delete(mColorBean)
                    }
                    // Toasts and notifyItemChanged touch the UI, so they run on the main
                    // dispatcher after the database call returns.
                    GlobalScope.launch (Dispatchers.Main){
                        when (isHave) {
                            true -> Toast.makeText(myApplication, "收藏成功", Toast.LENGTH_SHORT).show()
                            false -> Toast.makeText(myApplication, "已经取消收藏", Toast.LENGTH_SHORT).show()
                        }
                        mAdapter.notifyItemChanged(position)
                    }
                }}
            }
        }
        mRecyclerView.adapter = mAdapter
        view.findViewById<FloatingActionButton>(R.id.floatingActionButton).setOnClickListener {
            initData()
        }
        initData()
        return view
    }

    private fun initData() {
        GlobalScope.launch {
            val hex = hashSetOf<String>()
            // The break fires only once the size exceeds 32, so the loop ends with 33 colors. The
            // set drops repeated picks, so they don't count, and strings not 7 characters long are
            // skipped.
            do {
                val randomColorHex = ColorUtils.randomColorHex()
                if (randomColorHex.length == 7) {
                    hex.add(randomColorHex)
                }
                if (hex.size > 32) {
                    break
                }
            } while (true)
            val data = hex.map {
                ColorBean(color = it)
            }
            // setNewData notifies the RecyclerView, so the data is replaced on the main thread.
            GlobalScope.launch (Dispatchers.Main){
                mAdapter.setNewData(data)
            }
        }
    }
}
