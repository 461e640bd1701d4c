/*
 * Shows a swipeable, zoomable, full-screen gallery of images from a list of URLs and closes on a
 * single tap. The companion startActivity puts the URLs and a start index into the intent, and the
 * pager adapter reads the URL list back from that intent on each call. Each page is an ImageView
 * wrapped by a PhotoViewAttacher, and the attacher is refreshed once Glide delivers the bitmap.
 */
package com.torlevio.student_client.homework

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.torlevio.student_client.R
import uk.co.senab.photoview.PhotoViewAttacher

class PhotoViewPagerActivity : AppCompatActivity() {

    companion object {
        fun startActivity(context: Context, urls: ArrayList<String>, index: Int) {
            val intent = Intent(context, PhotoViewPagerActivity::class.java)
            intent.putStringArrayListExtra("urls", urls)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewpager_photo)

        // Lets the layout extend under the status bar while keeping the insets stable.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        findViewById<ViewPager>(R.id.viewpager_photo).adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View?, `object`: Any?): Boolean = view == `object`

            override fun getCount(): Int = intent.getStringArrayListExtra("urls").size

            override fun instantiateItem(container: ViewGroup?, position: Int): Any {
                val imageView = ImageView(this@PhotoViewPagerActivity)
                val photoViewAttacher = PhotoViewAttacher(imageView)
                photoViewAttacher.setOnViewTapListener(object : PhotoViewAttacher.OnViewTapListener {
                    override fun onViewTap(view: View?, x: Float, y: Float) {
                        finish()
                    }
                })
                photoViewAttacher.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(this@PhotoViewPagerActivity)
                        .load(intent.getStringArrayListExtra("urls")[position])
                        .asBitmap()
                        .placeholder(R.mipmap.default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                                imageView.setImageBitmap(resource)
                                // Recomputes the attacher's scaling for the new bitmap, so zoom
                                // and FIT_CENTER match it and not the placeholder.
                                photoViewAttacher.update()
                            }
                        })
                // The page key returned to the pager is the view itself, so isViewFromObject
                // compares by equality and destroyItem casts it back to View.
                container?.addView(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
                container?.removeView(`object` as View)
            }

        }
        // Set after the adapter is attached; the index falls back to 0 when the extra is absent.
        findViewById<ViewPager>(R.id.viewpager_photo).currentItem = intent.getIntExtra("index", 0)
    }
}
