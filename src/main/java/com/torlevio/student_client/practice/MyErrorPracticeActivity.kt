/*
 * Shows how many wrong questions are saved for each of three subjects and opens a retry for one.
 * subjects, items and counts are parallel by index, so position i ties a subject name to its row
 * and its count text. A row click starts PracticeDetailActivity with the negative code -(i + 1).
 * onResume recounts through the shared error-practice DAO.
 */
package com.torlevio.student_client.practice

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.torlevio.student_client.CommonApplication
import com.torlevio.student_client.R
import com.torlevio.student_client.base.BaseActivity

/**
 * 错题练习: the saved wrong questions of each subject, answered again through PracticeDetailActivity.
 */
class MyErrorPracticeActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyErrorPracticeActivity::class.java))
        }
    }

    /**
     * Order matters: index 0 maps to code -1, index 1 to -2 and index 2 to -3, so the third row
     * sends -3.
     */
    private val subjects = listOf("政治", "英语", "数学")
    private val items = intArrayOf(R.id.rl_error_practice_item1, R.id.rl_error_practice_item2, R.id.rl_error_practice_item3)
    private val counts = intArrayOf(R.id.tv_error_practice_count1, R.id.tv_error_practice_count2, R.id.tv_error_practice_count3)

    override fun loadFrameView(): View = View.inflate(this, R.layout.activity_my_error_practice, null)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "错题练习"
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
        for (i in items.indices) {
            // Each loop pass has its own i, so each row keeps its own code.
            findViewById<View>(items[i]).setOnClickListener { PracticeDetailActivity.startActivity(this, -(i + 1)) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Counted again on return: a question answered right is taken off the list.
        val dao = CommonApplication.getDataSourceComponent().errorPracticeDao
        for (i in subjects.indices) {
            findViewById<TextView>(counts[i]).text = "${dao.queryErrorCount(subjects[i])}道错题"
        }
    }
}
