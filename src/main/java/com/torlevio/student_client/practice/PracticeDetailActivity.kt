/*
 * Runs one practice session as a pager of question pages. onCreate injects the presenter through
 * Dagger, attaches this view and asks for the questions of the sub code. The presenter answers
 * through showLoadingIndicator, showPracticeDatailUI, ShowNoDataUI or showErrorUI. Each question
 * gets a PracticeFragment and a false entry in mPracticeResultList. A fragment reports its answer
 * through onPracticeResult, which stores the chosen options and whether they were right by page
 * index. updateNext keeps the bottom button in step with the current page, and onNextClick acts on
 * it.
 */
package com.torlevio.student_client.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.torlevio.student_client.CommonApplication
import com.torlevio.student_client.R
import com.torlevio.student_client.base.BaseActivity
import com.torlevio.student_client.di.component.DaggerPresenterComponent
import com.torlevio.student_client.practice.data.DailyPractice
import com.torlevio.student_client.practice.event.PracticeDetailEvent
import com.torlevio.student_client.practice.presenter.PracticeDetailPresenter
import com.torlevio.student_client.utils.ToastUtil
import javax.inject.Inject

/**
 * 答题页面: one PracticeFragment a question; after the last one, the result.
 * sub 1..3 is a subject's daily practice, -1..-3 the saved wrong questions of a subject.
 */
class PracticeDetailActivity : BaseActivity(), PracticeDetailContract.View, PracticeFragment.OnPracticeResultListener {

    companion object {
        fun startActivity(context: Context, sub: Int) {
            val intent = Intent(context, PracticeDetailActivity::class.java)
            intent.putExtra("sub", sub)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var practiceDetailPresenter: PracticeDetailPresenter

    /**
     * Questions in page order, filled by showPracticeDatailUI; the same index as mFragments and
     * mPracticeResultList.
     */
    var mPracticeList = arrayListOf<DailyPractice>()
    var mFragments = arrayListOf<PracticeFragment>()
    /** The options picked on each answered page. */
    var mCheckedOptionIndex = HashMap<Int, ArrayList<Int>>()
    /** Whether each page was answered right. */
    var mPracticeResultList = arrayListOf<Boolean>()
    var mViewPager: ViewPager? = null

    override fun loadFrameView(): View = View.inflate(this, R.layout.activity_practice_detail, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 1 when the extra is missing; any negative value switches the title to the
        // wrong-question practice.
        val sub = intent.getIntExtra("sub", 1)
        findViewById<TextView>(R.id.tv_title).text = if (sub < 0) "错题练习" else "每日一练"
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_practice_next).setOnClickListener { onNextClick() }
        mViewPager = findViewById(R.id.vp_practice_detail)
        mViewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(index: Int) {
                updateNext()
            }
        })
        DaggerPresenterComponent.builder()
                .dataSourceComponent(CommonApplication.getDataSourceComponent())
                .build()
                .inject(this)
        // Attached before the request so the presenter has a view to report to; onDestroy detaches
        // it.
        practiceDetailPresenter.attachView(this)
        practiceDetailPresenter.getPracticeDetail(sub)
    }

    /**
     * Pairs a question with its page index, so index 2 gives the third question. The index must
     * lie within mPracticeList.
     */
    fun getDataEvent(index: Int): PracticeDetailEvent = PracticeDetailEvent(mPracticeList[index], index)

    override fun showLoadingIndicator(active: Boolean) {
        findViewById<View>(R.id.pb_practice_loading).visibility = if (active) View.VISIBLE else View.GONE
    }

    override fun showPracticeDatailUI(practiceDetails: List<DailyPractice>?) {
        // A null or empty list shows the empty notice and leaves the pager without an adapter.
        if (practiceDetails == null || practiceDetails.isEmpty()) {
            ShowNoDataUI()
            return
        }
        mPracticeList.addAll(practiceDetails)
        for (i in practiceDetails.indices) {
            mPracticeResultList.add(false)
            // Every page starts as not right, so a question never answered counts as wrong in the
            // result.
            mFragments.add(PracticeFragment(this, i).apply { setOnPracticeResultListener(this@PracticeDetailActivity) })
        }
        // Set only after every fragment exists, because getCount reads mFragments.size.
        mViewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(index: Int): Fragment = mFragments[index]

            override fun getCount(): Int = mFragments.size
        }
        // Sets the button for the first page shown.
        updateNext()
    }

    override fun ShowNoDataUI() {
        findViewById<View>(R.id.tv_practice_empty).visibility = View.VISIBLE
    }

    override fun showErrorUI(msg: String?) {
        ToastUtil.showMessage(msg)
    }

    override fun onPracticeResult(position: Int, result: Boolean, optionIndexs: ArrayList<Int>) {
        // Copied, so later changes to the fragment's list leave the stored options unchanged.
        // Answering again overwrites both entries for the page.
        mCheckedOptionIndex[position] = ArrayList(optionIndexs)
        mPracticeResultList[position] = result
        updateNext()
    }

    /** A multiple-choice page is graded by the button; an answered page moves on, the last one to the result. */
    fun onNextClick() {
        val current = mViewPager?.currentItem ?: return
        if (mPracticeList.isEmpty()) return
        // No stored options means the page is unanswered, so the fragment is asked to show its
        // result. This is the case where the button is visible on a multiple-choice page.
        if (mCheckedOptionIndex[current] == null) {
            mFragments[current].showMutilSelectedResutl()
        } else if (current < mPracticeList.size - 1) {
            mViewPager?.currentItem = current + 1
        } else {
            // Only from the last answered page. Passes the first question's subject, the total and
            // the count of true entries, so 10 questions with 7 right give 10 and 7.
            PracticeResultActivity.startActivity(this, mPracticeList[0].subjectName, mPracticeList.size,
                    mPracticeResultList.count { it })
        }
    }

    fun updateNext() {
        // Pages exist by the time this runs, so mPracticeList[current] has an entry.
        val current = mViewPager?.currentItem ?: 0
        val answered = mCheckedOptionIndex[current] != null
        // A null qType counts as single choice, because ?. gives null and null != false is true.
        // Only a non-null type other than SINGLE, in any case, counts as multiple.
        val single = mPracticeList[current].qType?.equals("SINGLE", ignoreCase = true) != false
        findViewById<TextView>(R.id.tv_practice_next).apply {
            // An unanswered single-choice page hides the button, so picking an option is the only
            // way on. INVISIBLE keeps its space, so the layout does not shift.
            visibility = if (answered || !single) View.VISIBLE else View.INVISIBLE
            // Unanswered shows 提交答案, answered before the last page shows 下一题, and answered on the
            // last shows 查看结果. With 5 questions, page index 4 shows 查看结果 once answered.
            text = if (!answered) "提交答案" else if (current < mPracticeList.size - 1) "下一题" else "查看结果"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        practiceDetailPresenter.dettachView()
    }
}
