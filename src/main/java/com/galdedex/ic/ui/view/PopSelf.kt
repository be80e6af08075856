/*
 * Builds a popup that lets the user pick the camera or the photo library, or cancel. The layout's
 * three text views all share one onClick, so each choice is handled in one place. Camera and
 * photos pass the stored fragment to PictureSelectorUtil.
 */
package com.galdedex.ic.ui.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galdedex.ic.R
import razerdp.basepopup.BasePopupWindow

/**
 * 自定义从底部弹出的弹窗
 */
class PopSelf(context: Context, private val fragment: Fragment) :
    BasePopupWindow(context), View.OnClickListener {

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_self)
        view.findViewById<TextView>(R.id.tv_camera).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_photos).setOnClickListener(this)
        return view
    }

    /**
     * Slides the popup vertically from offset 1f up to 0f, its resting place, with duration 300.
     */
    override fun onCreateShowAnimation(): Animation =
        getTranslateVerticalAnimation(1f, .0f, 300)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_camera -> {
                PictureSelectorUtil.openCamera(fragment)
            }

            R.id.tv_photos -> {
                PictureSelectorUtil.choice(fragment)
            }
        }
        // Runs after the when, so cancel and any unmatched id also close the popup.
        dismiss()
    }
}
