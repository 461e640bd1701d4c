/*
 * Shows the homework-grading pages, with getItemFragment building a HomeworkFragment for each
 * code. onCreate sets the header texts, opens SubmitHomeworkActivity from the right-hand button
 * and registers with the default EventBus, and onDestroy unregisters. When a SubmitHomeworkEvent
 * arrives, the visible page and the first page are refreshed.
 */
package com.torlevio.student_client.homework

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.TextView

import com.jalrelix.ttky.data.event.SubmitHomeworkEvent
import com.torlevio.student_client.R

import de.greenrobot.event.EventBus

class HomeworkActivity : BaseHomeWorkActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, HomeworkActivity::class.java))
        }
    }

    override fun getItemFragment(code: Int?): Fragment {
        return HomeworkFragment(code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_right).text = "提交作业"
        findViewById<TextView>(R.id.tv_title).text = "批改作业"
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            SubmitHomeworkActivity.startActivity(this@HomeworkActivity)
        }
        // This registration pairs with the unregister in onDestroy; without it, the bus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this)
    }

    fun onEventMainThread(submitResult: SubmitHomeworkEvent) {
        // Falls back to index 0 if the pager is absent; on page 0, that fragment is refreshed
        // twice.
        var fragment = fragments.get(findViewById<ViewPager>(R.id.vp_homework_content)?.currentItem ?: 0) as HomeworkFragment
        fragment.refresh()
        val fragment1 = getFragments().get(0) as HomeworkFragment
        fragment1.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
