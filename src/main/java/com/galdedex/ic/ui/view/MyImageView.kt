/*
 * Turns a finger-down on the shown picture into a callback. The touch, less padding, is mapped
 * through the inverse of the image matrix into bitmap pixels. When it lands inside the bitmap, the
 * FingerEvent listener gets the touch's view coordinates and that pixel's colour. Only a
 * BitmapDrawable gives a callback, and every touch is consumed.
 */
package com.galdedex.ic.ui.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Reports the touched point and the colour of the shown bitmap's pixel under it.
 */
class MyImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    interface FingerEvent {
        fun point(x: Int, y: Int, color: Int)
    }

    private var fingerEvent: FingerEvent? = null

    fun setFingerEvent(fingerEvent: FingerEvent) {
        this.fingerEvent = fingerEvent
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return true
            // Maps the touch from view coordinates back into the bitmap's own pixels.
            val inverse = Matrix()
            imageMatrix.invert(inverse)
            val pts = floatArrayOf(event.x - paddingLeft, event.y - paddingTop)
            inverse.mapPoints(pts)
            val px = pts[0].toInt()
            val py = pts[1].toInt()
            // The raw floats are tested for negatives because toInt truncates toward zero: x =
            // -0.4 would become pixel 0 and pass.
            if (pts[0] >= 0 && pts[1] >= 0 && px < bitmap.width && py < bitmap.height) {
                fingerEvent?.point(event.x.toInt(), event.y.toInt(), bitmap.getPixel(px, py))
            }
        }
        return true
    }
}
