/*
 * Starts the picture-selector library's camera or gallery from a fragment, limited to images, with
 * Glide loading every picture the picker shows. Both launches use the same request code, so the
 * fragment's result handling receives camera and gallery results alike.
 */
package com.galdedex.ic.ui.view

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Starts the picker's camera and gallery; the result comes back to the fragment for
 * PictureConfig.CHOOSE_REQUEST (188).
 */
object PictureSelectorUtil {

    /** The picker refuses to start without an image engine: Glide loads its pictures. */
    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            // Glide sizes the load to the ImageView and ties it to the context's lifecycle.
            Glide.with(context).load(url).into(imageView)
        }

        /**
         * The long-image view and the completion callback are not used: the picture always goes
         * into the plain ImageView, and the callback is never called.
         */
        override fun loadImage(context: Context, url: String, imageView: ImageView,
                               longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) {
            loadImage(context, url, imageView)
        }

        /**
         * Folder covers and grid thumbnails take the same full load as any other image.
         */
        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
            loadImage(context, url, imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            loadImage(context, url, imageView)
        }
    }

    fun openCamera(fragment: Fragment) {
        PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine).forResult(PictureConfig.CHOOSE_REQUEST)
    }

    fun choice(fragment: Fragment) {
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine).forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
