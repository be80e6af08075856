/*
 * Lets the user mix a color with three seek bars, shows it as the screen background and as hex
 * text, and saves that text to the database when the button is pressed. All three bars share one
 * listener, which calls changeColor. changeColor rereads every bar's progress from the view, so
 * the text and background always match the current positions. The save path reads the label when
 * it is clicked and inserts it off the main thread. It then switches to the main thread to show a
 * toast and post a sticky UpdateEvent for EventBus subscribers.
 */
package com.galdedex.ic.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galdedex.ic.MyApplication
import com.galdedex.ic.R
import com.galdedex.ic.db.entity.ColorBean
import com.galdedex.ic.db.entity.ColorBeanDao
import com.galdedex.ic.ui.view.UpdateEvent
import com.galdedex.wzhlibrary.ColorUtils
import com.galdedex.wzhlibrary.view.WzhSeekBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class SelfColorFragment : Fragment() {


    companion object {
        fun newInstance(): SelfColorFragment {
            return SelfColorFragment()
        }
    }

    /**
     * A single instance is shared by the red, green and blue bars; fromUser is ignored, so changes
     * made in code recolor the screen too.
     */
    private val mOnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            changeColor()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_self, container, false)
        // changeColor is not called here, so the text and background keep their layout defaults
        // until a bar first moves.
        root.findViewById<WzhSeekBar>(R.id.wzhSeekBar_r).setOnSeekBarChangeListener(mOnSeekBarChangeListener)
        root.findViewById<WzhSeekBar>(R.id.wzhSeekBar_g).setOnSeekBarChangeListener(mOnSeekBarChangeListener)
        root.findViewById<WzhSeekBar>(R.id.wzhSeekBar_b).setOnSeekBarChangeListener(mOnSeekBarChangeListener)
        val floatingActionButton: FloatingActionButton = root.findViewById<FloatingActionButton>(R.id.floatingActionButton)
        floatingActionButton.setOnClickListener {
            // The label is read when the button is clicked, so the saved value is whatever
            // changeColor last wrote, or the layout's initial text if no bar has moved.
            val tvColor: TextView = root.findViewById<TextView>(R.id.tv_color)
            val s: String = tvColor.text.toString()
            // The application is taken before the coroutine starts, so the background work uses
            // app instead of the fragment.
            val app = activity?.application as MyApplication
            GlobalScope.launch {
                val dao: ColorBeanDao = app.db.colorBeanDao()
                // The insert runs on GlobalScope's default dispatcher, off the main thread.
                dao.insert(ColorBean(null, s, false))

                // Toast and EventBus work go back to the main thread; postSticky keeps the event
                // so subscribers that register later still receive it.
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(app, "收藏${s}成功", Toast.LENGTH_SHORT).show()
                    //触发更新UI
                    EventBus.getDefault().postSticky(UpdateEvent())
                }
            }
        }
        return root
    }


    /**
     * Reads all three bars, not just the one that moved, so any change yields the full color; for
     * example r=255, g=0, b=0 sets an opaque red background and shows the text
     * ColorUtils.color2Hex(255, 0, 0) returns.
     */
    fun changeColor() {
        val r: Int = view!!.findViewById<WzhSeekBar>(R.id.wzhSeekBar_r).progress
        val g: Int = view!!.findViewById<WzhSeekBar>(R.id.wzhSeekBar_g).progress
        val b: Int = view!!.findViewById<WzhSeekBar>(R.id.wzhSeekBar_b).progress
        val tvColor: TextView = view!!.findViewById<TextView>(R.id.tv_color)
        tvColor.text = ColorUtils.color2Hex(r, g, b)
        val rgb: Int = Color.rgb(r, g, b)
        val rootView: ConstraintLayout = view!!.findViewById<ConstraintLayout>(R.id.self_rootView)
        rootView.setBackgroundColor(rgb)
    }

}
