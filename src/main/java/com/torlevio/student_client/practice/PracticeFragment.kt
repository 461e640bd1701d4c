/*
 * Shows one practice question as a page: the prompt, lettered options and a hidden explanation,
 * and grades the student's choice. An event from the host activity fills the fields, rebuilds the
 * option list and replays any earlier answer stored in the activity's per-page lists. A tap on a
 * single-choice option grades it at once. A tap on a multi-choice option only toggles it until
 * showMutilSelectedResutl grades the whole selection. Each grading reports to the result listener
 * and either deletes the question from the error store or saves it there.
 */
package com.torlevio.student_client.practice

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torlevio.student_client.R
import com.torlevio.student_client.base.BaseFragment
import com.torlevio.student_client.format
import com.torlevio.student_client.practice.dao.ErrorPracticeDao
import com.torlevio.student_client.practice.data.DailyPractice
import com.torlevio.student_client.practice.data.PracticeOption
import com.torlevio.student_client.practice.event.PracticeDetailEvent
import com.torlevio.student_client.utils.RxJavaUtils
import de.greenrobot.event.EventBus
import net.nightwhistler.htmlspanner.HtmlSpanner
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * position is this page's index and is used to read the activity's per-page answer lists and to
 * tag results sent to the listener.
 */
class PracticeFragment(var attachActivity: PracticeDetailActivity, var position: Int) : BaseFragment() {
    override fun initFragmentView(): View {
        return View.inflate(context, R.layout.fragment_practicedetail_layout, null)
    }

    /**
     * Set by onEventMainThread; most methods read it through safe calls, but saving or deleting
     * error records dereferences it with !!.
     */
    var mDaliyPractice: DailyPractice? = null
    private var mOptionsAdatper: PracticeFragment.OptionsAdapter? = null
    /**
     * Backing list shared with the adapter, so changes here show after a notifyItemChanged on the
     * same index.
     */
    var itemOptions = ArrayList<PracticeOption>()
    /**
     * Collects the question, explanation and per-row option-text subscriptions so onDestroy can
     * end them together.
     */
    var compositeSubscription = CompositeSubscription()
    var mErrorPracticeDao: ErrorPracticeDao? = null
    /**
     * 多选题选项信息
     */
    var mCheckedOptions = arrayListOf<Int>()
    /**
     * Becomes true once a single-choice option is picked or a multi-choice result is shown; after
     * that, taps are ignored and checked rows hide their letter.
     */
    var hasSelected = false

    override fun loadData() {
        mErrorPracticeDao = ErrorPracticeDao(activity as Context)
        // Handles the activity's stored event for this page directly, so the page is filled
        // without waiting for a posted event.
        attachActivity.getDataEvent(position).apply {
            onEventMainThread(this)
        }
    }

    /**
     *  存错题
     */
    fun saveErrorPractice() {
        mDaliyPractice?.isError = true
        mDaliyPractice?.let {
            // The record id comes from the title's hash, so the same title always maps to the same
            // id; a null title gives 0.
            it._id = it.title?.hashCode() ?: 0
        }
        mDaliyPractice?.insertTime = System.currentTimeMillis().format()
        mErrorPracticeDao?.saveErrorPractice(mDaliyPractice!!)
    }

    /**
     * position here is an option index, not the page index; the option is also marked checked,
     * which hides its letter in convert.
     */
    fun updateOptionStatus(resId: Int?, position: Int) {
        itemOptions[position].img = resId
        itemOptions[position].isChecked = true
        mOptionsAdatper?.notifyItemChanged(position)
    }

    /**
     * Clears the options first, so a repeated event rebuilds the list rather than appending to it.
     */
    fun onEventMainThread(mPracticeDetailEvent: PracticeDetailEvent) {
        mDaliyPractice = mPracticeDetailEvent.dailyPractice
        itemOptions.clear()
        /**
         * 设置题目
         */
        compositeSubscription.add(Observable.create(Observable.OnSubscribe<Spannable> {
            // Prefixes a coloured type tag to the title before HTML parsing; any qType other than
            // SINGLE (case ignored), including null, gets the multi-choice tag.
            it.onNext(
                HtmlSpanner().fromHtml(
                    if (mDaliyPractice?.qType.equals(
                            "SINGLE", ignoreCase = true
                        )
                    ) "<font color='#1e7ab5'>[单选]</font>" + mDaliyPractice?.title
                    else "<font color='#1e7ab5'>[多选]</font>" + mDaliyPractice?.title
                )
            )
        }).compose(RxJavaUtils.normalSchedulers()).subscribe {
            view!!.findViewById<TextView>(R.id.textview_practice_ask)?.apply {
                text = it
            }
        })

        /**
         * 设置选项
         */
        //过滤空选项
        listOf<String?>(
            mDaliyPractice?.itema,
            mDaliyPractice?.itemb,
            mDaliyPractice?.itemc,
            mDaliyPractice?.itemd,
            mDaliyPractice?.iteme,
            mDaliyPractice?.itemf


    ).filter { it != null && it != "" }.let { list ->
        val signArray = listOf("A", "B", "C", "D", "E", "F")
        // Letters follow positions after empty options are dropped, so if itemb is empty, itemc is
        // shown as B.
        for (i in list.indices) {
            itemOptions.add(
                PracticeOption(
                    signArray[i],
                    list[i]!!,
                    false,
                    null,
                    Color.parseColor("#666666"),
                    R.mipmap.practice_options_bg
                )
            )
        }
    }



        attachActivity.apply {
            // Only present when this page was answered before; the stored indices and result are
            // replayed onto the rebuilt options.
            mCheckedOptionIndex[position]?.let { selectedIndex ->

                if (mDaliyPractice?.qType.equals("SINGLE", ignoreCase = true)) {
                    val selected = selectedIndex[0]
                    if (mPracticeResultList[position]) {
                        itemOptions[selected].isChecked = true
                        itemOptions[selected].img = R.mipmap.practice_right
                    } else {
                        //错题，将答案设成正确答案
                        itemOptions[selected].isChecked = true
                        itemOptions[selected].img = R.mipmap.practice_error
                        // The answer is trimmed and upper-cased to one letter, so " b" maps to
                        // index 1.
                        val i = getOptionIndex((mDaliyPractice?.answer ?: "").trim().toUpperCase())
                        itemOptions[i].isChecked = true
                        itemOptions[i].img = R.mipmap.practice_right
                    }
                } else {
                    // Returns from the let only, so the list is still bound below with no marks.
                    if (mDaliyPractice == null) return@let
                    if (mPracticeResultList[position]) {
                        /**
                         * 正确，选中并标成绿色
                         */
                        for (index in selectedIndex) {
                            itemOptions[index].isChecked = true
                            itemOptions[index].img = R.mipmap.practice_right
                        }
                    } else {
                        /**
                         * 错题，展示答案，标为绿色
                         */
                        for (index in selectedIndex) {
                            itemOptions[index].isChecked = true
                            itemOptions[index].img = R.mipmap.practice_error
                        }
                        // Reveals every correct option after the wrong picks are marked, so a pick
                        // that is also correct ends with the right image.
                        for (i in changeAnswerList(mDaliyPractice?.answer ?: "")) {
                            itemOptions[i].isChecked = true
                            itemOptions[i].img = R.mipmap.practice_right
                        }
                    }
                }
            }
        }
        //recyclerView选项列表展示
        view!!.findViewById<RecyclerView>(R.id.recyclerView_practice_detail_options).layoutManager =
            LinearLayoutManager(context)
        // A new adapter is built on every event but always over the same itemOptions list.
        mOptionsAdatper = OptionsAdapter(R.layout.item_practice_detail, itemOptions)
        view!!.findViewById<RecyclerView>(R.id.recyclerView_practice_detail_options)?.adapter =
            mOptionsAdatper
        // Without an item animator, rows refreshed by notifyItemChanged change in place with no
        // default change animation.
        view!!.findViewById<RecyclerView>(R.id.recyclerView_practice_detail_options)?.itemAnimator =
            null

        // Parses the explanation the same way as the title; it stays hidden until the answer
        // container is made visible.
        compositeSubscription.add(Observable.create(Observable.OnSubscribe<Spannable> { emitter ->
            emitter.onNext(HtmlSpanner().fromHtml(mDaliyPractice?.answerSolve))
        }).compose(RxJavaUtils.normalSchedulers()).subscribe { answerText ->
            view!!.findViewById<TextView>(R.id.tv_answer_content)?.apply {
                text = answerText
            }

        })
        /**
         * 点击监听
         */
        mOptionsAdatper?.apply {
            setOnRecyclerViewItemClickListener(object : BaseQuickAdapter.OnRecyclerViewItemClickListener {
                // Inside this listener, position is the tapped row, so the page index is reached
                // through this@PracticeFragment.
                override fun onItemClick(view: View?, position: Int) {

                    var temp = R.mipmap.practice_options_bg
                    var isSelected = false
                    var color = Color.parseColor("#666666")

                    if (!hasSelected) {
                        // A null qType compares as not false, so it is graded as single-choice.
                        if (mDaliyPractice?.qType?.equals("SINGLE", ignoreCase = true) != false) {
                            //单选题
                            //展开答案
                            hasSelected = true
                            this@PracticeFragment.view!!.findViewById<LinearLayout>(R.id.ll_practice_answer_container)
                                .visibility = View.VISIBLE
                            //所选即正确答案
                            if ((mDaliyPractice?.answer)?.equals(itemOptions[position].option, ignoreCase = true) != false) {
                                updateOptionStatus(R.mipmap.practice_right, position)
                                mErrorPracticeDao?.deleteErrorPractice(mDaliyPractice!!)
                                mCheckedOptions.add(position)
                                mOnPracticeResultListener?.onPracticeResult(this@PracticeFragment.position, true, mCheckedOptions)
                            } else {
                                // The correct option is marked first and the tapped one second, so
                                // both show their image.
                                updateOptionStatus(
                                    R.mipmap.practice_right, getOptionIndex(
                                        (mDaliyPractice?.answer ?: "").trim().toUpperCase()
                                    )
                                )
                                updateOptionStatus(R.mipmap.practice_error, position)
                                saveErrorPractice()
                                mCheckedOptions.add(position)
                                mOnPracticeResultListener?.onPracticeResult(this@PracticeFragment.position, false, mCheckedOptions)

                            }
                        } else {
                            //多选题
                            when (position) {
                                // Taps on rows past F leave isSelected false and reset the row to
                                // the default look.
                                0, 1, 2, 3, 4, 5 -> {
                                    if (itemOptions[position].isChecked) {
                                        //前一状态被选中，需要取消选中
                                        isSelected = false
                                        temp = R.mipmap.practice_options_bg
                                        color = Color.parseColor("#666666")
                                        // Removes by value, not by index, so the tapped option
                                        // index leaves the selection.
                                        mCheckedOptions.remove(position)

                                    } else {
                                        //前一状态未被选中，需要置为选中
                                        isSelected = true
                                        temp = R.mipmap.pracetice_selected_option_bg
                                        color = Color.parseColor("#ffffff")
                                        mCheckedOptions.add(position)
                                    }
                                }
                            }

                            // The image is not touched here; only the background and letter colour
                            // change, via updateSelectedState.
                            itemOptions[position].isChecked = isSelected
                            updateSelectedState(temp, color, position)
                        }
                    }

                }
            })
        }
    }

    /**
     * 点击监听事件 -> 更新选中状态
     */
    fun updateSelectedState(background: Int, textColor: Int, index: Int) {
        // Changes only the letter's colour and background, leaving the image and checked flag as
        // they are.
        itemOptions[index].apply {
            optionColor = textColor
            optionBg = background
        }

        mOptionsAdatper?.notifyItemChanged(index)
    }

    /**
     * Grades a multi-choice selection in one step and is not triggered by taps in this class. It
     * also sets hasSelected, so later taps are ignored.
     */
    fun showMutilSelectedResutl() {
        hasSelected = true
        view!!.findViewById<LinearLayout>(R.id.ll_practice_answer_container)
            .visibility = View.VISIBLE
        // For answer "AC" the indices are [0, 2]; with picks [0, 1] options 0 and 2 are marked
        // right and 1 wrong.
        val answerList = changeAnswerList(mDaliyPractice?.answer ?: "")
        updateAnswer(mCheckedOptions, answerList)
        mOnPracticeResultListener?.onPracticeResult(
            position, answerResult(
                mCheckedOptions, answerList
            ), mCheckedOptions
        )
        // Recomputes the same result passed to the listener above, then keeps the error store in
        // step with it.
        if (answerResult(
                mCheckedOptions, answerList
            )
        ) {
            mErrorPracticeDao?.deleteErrorPractice(mDaliyPractice!!)

        } else {
            saveErrorPractice()
        }

    }

    /**
     * Example: picks [0] against answers [0, 2] fail on size; picks [2, 0] against [0, 2] pass
     * because order is not checked.
     */
    fun answerResult(checkedList: ArrayList<Int>, answers: ArrayList<Int>): Boolean {
        /**
         * 逻辑
         * 1.个数不等，则答错
         * 2.检查答案是否全部命中
         */
        var result = true;
        if (checkedList.size != answers.size) result = false;
        for (i in checkedList) {
            if (!answers.contains(i)) {
                result = false;
                break
            }
        }
        return result
    }

    /**
     * split("") yields an empty string before and after the letters, so "AC" gives "", "A", "C",
     * "" and the empties are filtered out.
     */
    fun changeAnswerList(answers: String): ArrayList<Int> {

        var originalAnswer = arrayListOf<String>()
        val result = arrayListOf<Int>()
        for (item in answers.split("")) {
            if (item.equals("A", true) || item.equals("B", true) || item.equals(
                    "C", true
                ) || item.equals("D", true) || item.equals("E", true) || item.equals(
                    "F", true
                )
            ) {
                originalAnswer.add(item)
            }
        }
        for (item in originalAnswer) {
            // Letters are turned into option indices in the order they appear in the answer
            // string.
            when (item) {
                "A" -> result.add(0)
                "B" -> result.add(1)
                "C" -> result.add(2)
                "D" -> result.add(3)
                "E" -> result.add(4)
                "F" -> result.add(5)

            }
        }
        return result
    }

    /**
     * The copy ends up holding only the picked indices that are not answers, the wrong picks.
     */
    fun updateAnswer(checkedList: ArrayList<Int>, answers: ArrayList<Int>) {

        //错误答案列表
        val checkedTempList = arrayListOf<Int>()
        checkedTempList.addAll(checkedList)

        for (check in checkedList) {
            for (answer in answers) {
                if (check == answer) {
                    checkedTempList.remove(check)
                }
            }
        }

        // Right marks go on first and wrong marks second; a pick is only ever in one of the two
        // lists.
        updateOptions(answers, R.mipmap.practice_right)

        updateOptions(checkedTempList, R.mipmap.practice_error)

    }


    /**
     * Each index is also marked checked, so its letter is hidden when it is drawn.
     */
    fun updateOptions(data: ArrayList<Int>, resId: Int) {
        for (item in data) {
            updateOptionStatus(resId, item)
        }
    }

    /**
     * 点击监听事件的回调函数
     */
    var mOnPracticeResultListener: PracticeFragment.OnPracticeResultListener? = null


    /**
     * 点击监听事件的回调函数
     */
    interface OnPracticeResultListener {
        /**
         * Receives the page index, whether the answer was right, and the live mCheckedOptions list
         * rather than a copy.
         */
        fun onPracticeResult(position: Int, result: Boolean, optionIndexs: ArrayList<Int>)
    }


    fun setOnPracticeResultListener(mOnPracticeResultListener: OnPracticeResultListener?) {
        this.mOnPracticeResultListener = mOnPracticeResultListener
    }

    /**
     * Returns -1 for anything that is not one of the listed letters, including multi-letter
     * strings.
     */
    fun getOptionIndex(answer: String): Int {
        return when (answer) {
            "A" -> 0
            "B" -> 1
            "C" -> 2
            "D" -> 3
            "E" -> 4
            "F" -> 5
            "J" -> 6
            else -> -1
        }
    }

    /**
     * An inner class, so it reads the fragment's question, hasSelected flag and subscriptions
     * directly.
     */
    inner class OptionsAdapter(layoutId: Int, data: ArrayList<PracticeOption>) :
        BaseQuickAdapter<PracticeOption>(layoutId, data) {

        var subscribe: Subscription? = null
        var optionData: ArrayList<PracticeOption> = data

        /**
         * Each call makes a new source that parses the option's HTML when subscribed.
         */
        fun optionTextOnSubscribe(item: PracticeOption?) = Observable.OnSubscribe<Spannable> {
            it.onNext(HtmlSpanner().fromHtml(item?.item))
        }


        /**
         * Requires a non-null holder and item, as the !! calls on the view, colour and background
         * show.
         */
        override fun convert(helper: BaseViewHolder?, item: PracticeOption?) {
            /**
             * 添加选项内容
             */
            val optionView = helper?.getView<TextView>(R.id.textview_item_practice_option_content)!!

            helper?.apply {
                /**
                 * 添加选项编号字符串
                 */
                setText(R.id.textview_item_practice_option, item?.option)

                /**
                 * 更改字体颜色
                 */
                setTextColor(R.id.textview_item_practice_option, item?.optionColor!!)


                /**
                 * 更改选项样式
                 */
                setBackgroundRes(R.id.textview_item_practice_option, item?.optionBg!!)

                getView<TextView>(R.id.textview_item_practice_option)?.setBackgroundResource(
                    item.optionBg
                )

                // The comparison is case-sensitive, so only exact SINGLE counts as single-choice
                // here; for those, checked rows hide their letter at any time.
                if (mDaliyPractice?.qType.equals(
                        "SINGLE", false
                    ) || (!mDaliyPractice?.qType.equals(
                        "SINGLE", false
                    ) && hasSelected)
                ) {
                    getView<TextView>(R.id.textview_item_practice_option)?.visibility =
                        if (item?.isChecked ?: false) View.INVISIBLE else View.VISIBLE
                }

                // Rows with no status image get the transparent placeholder, so a recycled row
                // drops its old mark.
                setImageResource(R.id.iv_practice_status, item?.img ?: R.drawable.all_transparent_placeholder)

            }




            // Each bind replaces the row's previous subscription that fills the text
            // asynchronously; the remaining ones are released in onDestroy.
            (optionView.tag as? Subscription)?.let { compositeSubscription.remove(it) }
            val optionSubscription = Observable.create(optionTextOnSubscribe(item))
                .compose(RxJavaUtils.normalSchedulers())
                .subscribe(Action1<Spannable> { optionText ->
                    optionView.text = optionText
                })
            // The subscription is kept on the view so the next bind of this recycled row can find
            // and drop it.
            optionView.tag = optionSubscription
            compositeSubscription.add(optionSubscription)


        }
    }

    /**
     * Unsubscribing the composite also ends any subscription added to it later.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        compositeSubscription.unsubscribe()

        // Logs the name of each active thread in the current thread group when the fragment is
        // destroyed.
        val threadGroup = Thread.currentThread().threadGroup;

        val activeCount = threadGroup.activeCount();

        val threads = arrayOfNulls<Thread>(activeCount);

        threadGroup.enumerate(threads);

        for (index in 0..activeCount - 1) {
            threads[index]?.let { Log.e("BaseQuickAdapter", it.name) }
        }
    }

}
