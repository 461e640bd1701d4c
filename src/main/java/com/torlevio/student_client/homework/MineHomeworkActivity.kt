/*
 * Provides the personal homework screen. BaseHomeWorkActivity asks getItemFragment for its
 * fragments, and this subclass returns a MineHomeworkFragment for the given code. After the base
 * setup, onCreate hides the right-hand title text and sets the screen title.
 */
package com.torlevio.student_client.homework

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import com.torlevio.student_client.R

class MineHomeworkActivity : BaseHomeWorkActivity() {

    override fun getItemFragment(code: Int?): Fragment {
        return MineHomeworkFragment(code)
    }

    companion object{
        /**
         * The intent carries no extras, so the caller passes nothing to this screen.
         */
        fun startActivity(context: Context)
        {
            var intent = Intent(context,MineHomeworkActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tvRight: TextView = findViewById(R.id.tv_right)
        tvRight.visibility = View.GONE
        val tvTitle:TextView = findViewById(R.id.tv_title)
        tvTitle.text = "我的作业"
    }

}
