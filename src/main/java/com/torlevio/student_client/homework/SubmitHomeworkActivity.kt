/*
 * Collects the homework text, a subject and the picked images, then submits them. The image list
 * always ends with an empty placeholder item, and picks are inserted before it. On submit the
 * button is disabled and upload() sends the images one at a time, calling itself until every path
 * has a URL; it then asks the presenter to post. The presenter reports back through
 * showLoadingIndiactor, which re-enables the button and, on success, posts a SubmitHomeworkEvent
 * with the subject code and closes the screen.
 */
package com.torlevio.student_client.homework

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.jalrelix.ttky.data.event.SubmitHomeworkEvent
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.torlevio.student_client.CommonApplication
import com.torlevio.student_client.R
import com.torlevio.student_client.base.BaseActivity
import com.torlevio.student_client.di.component.DaggerPresenterComponent
import com.torlevio.student_client.homework.adapter.SubmitImagesAdapter
import com.torlevio.student_client.presenter.SubmitHomeworkPresenter
import com.torlevio.student_client.utils.ApiUtils
import com.torlevio.student_client.utils.GlideImageLoader
import com.torlevio.student_client.utils.OssUtils
import com.torlevio.student_client.utils.ToastUtil
import de.greenrobot.event.EventBus
import javax.inject.Inject

/**
 * 提交作业: the text, the subject and up to 9 images; the images go to OSS first, then the homework
 * is posted with their URLs. Success refreshes the homework lists.
 */
class SubmitHomeworkActivity : BaseActivity(), SubmitHomeworkContract.View {

    companion object {
        /**
         * Matched in onActivityResult to recognise the picker's result.
         */
        private const val REQUEST_PICK = 100

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SubmitHomeworkActivity::class.java))
        }
    }

    @Inject
    lateinit var mSubmitPresenter: SubmitHomeworkPresenter

    /** The picked images, then the empty item that shows the camera. */
    val mImages = arrayListOf(ImageItem())
    var mImagesAdapter: SubmitImagesAdapter? = null

    override fun loadFrameView(): View = View.inflate(this, R.layout.activity_submit_homework, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "提交作业"
        findViewById<TextView>(R.id.tv_right).text = "提交"
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_right).setOnClickListener { submit() }
        // Injection has to happen before attachView, which is called on the injected presenter.
        DaggerPresenterComponent.builder()
                .dataSourceComponent(CommonApplication.getDataSourceComponent())
                .build()
                .inject(this)
        mSubmitPresenter.attachView(this)
        // Set before the picker is first opened, so the picker draws its thumbnails through this
        // loader.
        ImagePicker.getInstance().imageLoader = GlideImageLoader()

        mImagesAdapter = SubmitImagesAdapter(R.layout.item_submit_homework, mImages)
        // The camera item opens the picker; a picked image is taken off again.
        mImagesAdapter?.setOnRecyclerViewItemClickListener { _, position ->
            if (mImages[position].path.isNullOrEmpty()) {
                // mImages counts the placeholder, so with 2 images picked the limit is 10 - 3 = 7,
                // which keeps the total at 9.
                ImagePicker.getInstance().selectLimit = 10 - mImages.size
                startActivityForResult(Intent(this, ImageGridActivity::class.java), REQUEST_PICK)
            } else {
                // Only items with a path reach this branch, so the placeholder is never removed.
                mImages.removeAt(position)
                mImagesAdapter?.notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.rv_submit_homework_images).apply {
            layoutManager = GridLayoutManager(this@SubmitHomeworkActivity, 3)
            adapter = mImagesAdapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            @Suppress("UNCHECKED_CAST")
            val picked = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            // Inserting at size - 1 keeps the placeholder last: with [a, placeholder] and picks b
            // and c, the list becomes [a, b, c, placeholder].
            mImages.addAll(mImages.size - 1, picked)
            mImagesAdapter?.notifyDataSetChanged()
        }
    }

    private fun code(): String {
        val group = findViewById<RadioGroup>(R.id.rg_submit_homework_subject)
        // The subject code is the tag of the checked radio button; it is read again when the
        // submit succeeds, for the event.
        return findViewById<View>(group.checkedRadioButtonId).tag as String
    }

    fun submit() {
        findViewById<View>(R.id.tv_right).isEnabled = false
        // The placeholder has no path and is filtered out, so only real images are uploaded; with
        // none picked, upload() posts at once with an empty URL array.
        val paths = mImages.mapNotNull { it.path }.filter { it.isNotEmpty() }
        upload(paths, arrayListOf())
    }

    /** Uploads the images one after the other, then posts the homework with their URLs. */
    private fun upload(paths: List<String>, urls: ArrayList<String>) {
        // urls.size doubles as the index of the next image. With 2 paths, the first call uploads
        // paths[0], its success uploads paths[1], and the third call, now holding 2 URLs, posts.
        if (urls.size == paths.size) {
            mSubmitPresenter.submitHomework(ApiUtils.getAuthorization(this),
                    findViewById<EditText>(R.id.et_submit_homework_content).text.toString(), urls.toTypedArray(), code())
            return
        }
        // URLs are appended in upload order, so they follow the order of the images on screen.
        OssUtils.upload(this, "exuefu/homework/img", paths[urls.size], object : OssUtils.UploadCallback {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?, fileUrl: String) {
                urls.add(fileUrl)
                upload(paths, urls)
            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {}

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                // A failed upload ends the chain, so nothing is posted; the button is re-enabled
                // and the failure toast is shown.
                showLoadingIndiactor(false, false)
            }
        })
    }

    override fun showLoadingIndiactor(active: Boolean, success: Boolean) {
        // Re-enabled whenever no request is active any more, so a failed submit can be tried
        // again.
        findViewById<View>(R.id.tv_right).isEnabled = !active
        if (success) {
            ToastUtil.showMessage("提交成功")
            // The event carries the subject as an int, so every subject tag must be numeric.
            EventBus.getDefault().post(SubmitHomeworkEvent(true, code().toInt()))
            finish()
        } else {
            ToastUtil.showMessage("提交失败")
        }
    }

    override fun showErrorUI(msg: String?) {
        ToastUtil.showMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        mSubmitPresenter.dettachView()
    }
}
