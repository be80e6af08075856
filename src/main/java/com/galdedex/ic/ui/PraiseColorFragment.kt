/*
 * Shows stored color entries in a two-column staggered grid and lets the user delete one with a
 * long press. Data comes from the application's database DAO on a background coroutine and is
 * handed to the adapter on the main thread. A reload happens on every onResume and on each
 * UpdateEvent, including a sticky one already posted before registration. Deletion removes the
 * database row first, then the adapter item at the same position.
 */
package com.galdedex.ic.ui

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdedex.ic.MyApplication
import com.galdedex.ic.R
import com.galdedex.ic.db.entity.ColorBean
import com.galdedex.ic.ui.view.UpdateEvent
import com.galdedex.wzhlibrary.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PraiseColorFragment : Fragment() {

    /**
     * Created with the fragment, so it outlives view recreation; each reload swaps its whole list
     * through setNewData.
     */
    val mAdapter = MyAdapter(R.layout.item_fragment_praise, ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_praise, container, false)
        view.findViewById<RecyclerView>(R.id.praise_recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view.findViewById<RecyclerView>(R.id.praise_recyclerView).itemAnimator = DefaultItemAnimator()
        view.findViewById<RecyclerView>(R.id.praise_recyclerView).adapter = mAdapter
        // Returning true consumes the long press, so no ordinary click follows it.
        this.mAdapter.setOnItemLongClickListener { _, _, i ->
            DialogUtils.alert(
                activity,
                "确定要删除吗?",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // The DAO call runs on a background dispatcher, and the adapter change is
                    // posted to Main because list updates must happen on the UI thread.
                    GlobalScope.launch {
                        val application = activity?.application as MyApplication
                        val dao = application.db.colorBeanDao()
                        dao.delete(mAdapter.data[i])
                        GlobalScope.launch(Dispatchers.Main) {
                            mAdapter.remove(i)
                        }
                    }
                })
            true
        }
        // Registration is paired with the unregister in onDestroyView; because the subscriber is
        // sticky, registering immediately delivers the last posted UpdateEvent and triggers a
        // load.
        EventBus.getDefault().register(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: UpdateEvent) {
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        // Reads every row off the main thread, then replaces the adapter data on Main.
        GlobalScope.launch {
            val application = activity?.application as MyApplication
            val dao = application.db.colorBeanDao()
            dao.getAll().let {
                GlobalScope.launch(Dispatchers.Main) {
                    mAdapter.setNewData(it)
                }
            }
        }
    }

    class MyAdapter(resId: Int, data: MutableList<ColorBean>) :
        BaseQuickAdapter<ColorBean, BaseViewHolder>(resId, data) {

        override fun convert(helper: BaseViewHolder?, item: ColorBean?) {
            if (helper == null) return
            // A null item or null color throws here.
            val color = item?.color!!
            // Only a full "#RRGGBB" value is applied as background
            if (color.length == 7) {
                // For example, "#FF0000" (length 7) paints red, while "#F00" is skipped; parse
                // errors are swallowed so the default background stays and the text is still set.
                try {
                    helper.setBackgroundColor(R.id.rootView, Color.parseColor(color))
                } catch (e: Exception) {
                }
            }
            helper.setText(R.id.textView, color)
        }

    }

    companion object {

        fun newInstance(): PraiseColorFragment {
            return PraiseColorFragment()
        }
    }

}
