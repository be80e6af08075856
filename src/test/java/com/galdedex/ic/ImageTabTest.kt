/*
 * Drives the image tab (page 1) under Robolectric with native graphics. The floating button opens
 * a popup whose entries start the picture picker or close it, and a picker result is fed back with
 * a generated PNG. Touches on MyImageView are then checked for the colour dialog, and a save from
 * that dialog must reach the database even when the activity is recreated mid-insert. Each test
 * gets a new activity from the field initialisers, closed in close().
 */
package com.galdedex.ic

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.galdedex.ic.ui.view.MyImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageTabTest {
    private val controller = startApp(1)
    private val activity = controller.get()
    private val image = activity.findViewById<MyImageView>(R.id.iv_img)

    @After
    fun close() = controller.close()

    /** Opens the popup with the floating button and clicks [choice] in it; returns the picker it started. */
    private fun choose(choice: Int): Intent? {
        Thread.sleep(800) // the picker ignores a start within 800 ms of the last, by the wall clock
        activity.findViewById<View>(R.id.img_flab).performClick()
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(choice).performClick()
        assertFalse(popup.isShowing)
        // Gives null when nothing was started, which is what the cancel test expects.
        return shadowOf(activity).nextStartedActivity
    }

    /** Delivers [picker]'s result for a red-and-blue PNG, as a phone delivers it, and waits for Glide. */
    private fun pickPhoto(picker: Intent) {
        // A 40×20 picture: columns 0–19 stay red and columns 20–39 are painted blue, so the two
        // halves of the view show different colours.
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        for (x in 20 until 40) for (y in 0 until 20) bitmap.setPixel(x, y, Color.BLUE)
        val file = File.createTempFile("photo", ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia().apply { path = file.path }
        // putIntentResult packs the chosen media as the picker would, so the tab reads the temp
        // file's path.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        idleUntil { image.drawable is BitmapDrawable }
    }

    private fun touch(x: Float, y: Float): Dialog? {
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // Returns the newest dialog only while it shows, so an earlier dismissed dialog reads as
        // no dialog.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    }

    @Test
    fun popupOpensAndCancelClosesIt() {
        assertNull(choose(R.id.tv_cancel))
    }

    @Test
    fun cameraAndPhotosStartThePickerAndAPickedPhotoIsShown() {
        val camera = choose(R.id.tv_camera)!!
        assertEquals(PictureSelectorCameraEmptyActivity::class.java.name, camera.component!!.className)
        // A cancelled camera result must leave the view empty.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null)
        idleUntil { true }
        assertNull(image.drawable)
        val gallery = choose(R.id.tv_photos)!!
        assertEquals(PictureSelectorActivity::class.java.name, gallery.component!!.className)
        pickPhoto(gallery)
    }

    @Test
    fun touchOnThePhotoShowsItsColourAndOkSavesIt() {
        // Before a photo is picked, the drawable is not a BitmapDrawable, so the touch gives no
        // dialog.
        assertNull(touch(100f, 100f))
        pickPhoto(choose(R.id.tv_photos)!!)
        val middle = image.height / 2f
        // The top edge of the view lies outside the drawn picture, so the mapped point fails
        // MyImageView's bounds check.
        assertNull(touch(image.width / 2f, 1f))
        // If the picture spans the view's width, 0.75 of it maps to column 30 of 40, inside the
        // blue half.
        val dialog = touch(image.width * 0.75f, middle)!!
        assertEquals("当前色值#0000FF", dialog.findViewById<TextView>(R.id.tv_msg).text)
        assertEquals(Color.BLUE, (dialog.findViewById<View>(R.id.tv_color).background as ColorDrawable).color)
        // The no button only closes the dialog; the final stored() check shows it saved nothing.
        dialog.findViewById<View>(R.id.no).performClick()
        assertFalse(dialog.isShowing)
        val red = touch(image.width * 0.25f, middle)!!
        assertEquals("当前色值#FF0000", red.findViewById<TextView>(R.id.tv_msg).text)
        red.findViewById<View>(R.id.ok).performClick()
        assertFalse(red.isShowing)
        controller.recreate() // before the insert ends
        idleUntil { ShadowToast.getTextOfLatestToast() == "收藏#FF0000成功" }
        assertEquals(listOf("#FF0000"), activity.stored())
    }
}
