/*
 * Runs the app as a user would start it and waits for the random-colour list to fill. It then
 * draws the whole window into a bitmap and writes it as target/start.png.
 */
package com.galdedex.ic

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: runs the app as a phone would and writes a PNG of its window. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val controller = startApp()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.rc_recylerView)
        idleUntil { list.childCount > 0 }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the test's working directory; absoluteFile makes the printed
        // path show where it landed.
        val file = File("target/start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window written to $file")
        controller.close()
    }
}
