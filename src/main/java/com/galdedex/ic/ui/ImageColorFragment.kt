/*
 * Shows a picked image and lets the user tap it to read a pixel color, then stores that color's
 * hex string in the Room database. The floating button opens a bottom popup built with this
 * fragment. A picker result that reaches onActivityResult loads the first selected path into the
 * MyImageView with Glide. MyImageView reports taps through FingerEvent with coordinates and a
 * color int. The callback opens a confirm dialog whose OK button calls saveColor, which inserts in
 * the background and then shows a toast on the main thread.
 */
package com.galdedex.ic.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.galdedex.ic.MyApplication
import com.galdedex.ic.R
import com.galdedex.ic.db.entity.ColorBean
import com.galdedex.ic.ui.view.MyImageView
import com.galdedex.ic.ui.view.PopSelf
import com.galdedex.wzhlibrary.ColorUtils
import com.galdedex.wzhlibrary.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImageColorFragment : Fragment() {

    companion object {
        fun newInstance() = ImageColorFragment()
    }

    /**
     * Fills a new DisplayMetrics from the host activity's default display. If the fragment is
     * detached, the metrics stay unfilled and the unfilled density is returned.
     */
    fun getDensity(): Float {
        val metrics = DisplayMetrics()
        activity?.let { act ->
            val windowMgr = act.windowManager
            val screenDisplay = windowMgr.defaultDisplay
            screenDisplay.getMetrics(metrics)
        }
        return metrics.density
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_img, container, false)
        val fab = view.findViewById<FloatingActionButton>(R.id.img_flab)
        fab.setOnClickListener {
            activity?.let {
                PopSelf(it, this).setPopupGravity(Gravity.BOTTOM).showPopupWindow()
            }
        }
        val iv = view.findViewById<MyImageView>(R.id.iv_img)
        iv.setFingerEvent(object : MyImageView.FingerEvent {
            override fun point(x: Int, y: Int, color: Int) {
                Log.i("11111111111", "$x+$y+$color")
                Log.i("测试", "屏幕密度:${getDensity()}")
                // Only the red, green and blue channels go into the hex, so alpha is dropped. For
                // example, opaque red 0xFFFF0000 passes 255, 0, 0.
                val hex = ColorUtils.color2Hex(Color.red(color), Color.green(color), Color.blue(color))
                val dialogview=View.inflate(activity!!,R.layout.wzh_dialog,null)
                val dialog=DialogUtils.alert(activity!!, dialogview)
                val msg=dialogview.findViewById<TextView>(R.id.tv_msg)
                msg.text="当前色值${hex}"
                val ok=dialogview.findViewById<TextView>(R.id.ok)
                val tvColor=dialogview.findViewById<TextView>(R.id.tv_color)
                // The swatch uses the full color int with alpha, while the saved hex has none.
                tvColor.setBackgroundColor(color)
                // The dialog closes at once, and the insert in saveColor runs on its own without
                // holding it open.
                ok.setOnClickListener {
                    dialog.dismiss()
                    //存储
                    saveColor(hex)
                }
                val no=dialogview.findViewById<TextView>(R.id.no)
                no.setOnClickListener {
                    dialog.dismiss()
                }
            }

        })

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, and the current image stays.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Must match the request code the picker was started with, or the result is
                // ignored.
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // 取第一张图片的原图路径
                    val path = selectList[0].path
                    // The view is looked up through the activity, so if the fragment is detached,
                    // nothing is loaded.
                    activity?.let {
                        val iv = it.findViewById<MyImageView>(R.id.iv_img)
                        Glide.with(it).asBitmap().load(path).into(iv)
                    }


                }
            }
        }
    }
    internal fun saveColor(color:String){
        // The cast needs the app's Application to be MyApplication, whose db is set in its
        // onCreate before any fragment runs.
        val app=activity?.application as MyApplication
        GlobalScope.launch {
            app.db.colorBeanDao().insert(ColorBean(color = color))
            // Toast must be shown on the UI thread, so it is launched on Main after the insert
            // finishes. It uses the application context, so it does not depend on the fragment
            // still being attached.
            GlobalScope.launch(Dispatchers.Main) {
                Toast.makeText(app,"收藏${color}成功", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
