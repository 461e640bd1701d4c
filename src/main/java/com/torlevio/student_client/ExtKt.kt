/*
 * Extension helpers on Context and on Long epoch-millisecond timestamps: toast and debug-log
 * shortcuts, fixed-pattern date formatters, a relative-age label and zero-padded month and day
 * strings. Each formatter builds a new SimpleDateFormat per call and uses the device's default
 * time zone. month() and day() instead share one top-level Calendar, which each call resets before
 * reading.
 */
@file:JvmName("ExtKt")

package com.torlevio.student_client

import android.content.Context
import android.util.Log
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Context.toast(message: String?, length: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, message, length).show()
}

fun Context.log(message: String?, tag: String = "Context") {
    Log.d(tag, message)
}

fun Long.formatCN(): String {
    val df = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
    return df.format(Date(this))
}

fun Long.format2Month(): String {
    val df = SimpleDateFormat("MM月dd日 HH:mm")
    return df.format(Date(this))
}

fun Long.format2Month2(): String {
    val df = SimpleDateFormat("MM-dd HH:mm")
    return df.format(Date(this))
}

fun Long.format2MonthSimple(): String {
    val df = SimpleDateFormat("MM.dd")
    return df.format(Date(this))
}

fun Long.formatTime(): String {
    val df = SimpleDateFormat("HH:mm", Locale.CHINA)
    return df.format(Date(this))
}

fun Long.format(): String {
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    return df.format(Date(this))
}

fun Long.format2YMD(): String {
    val df = SimpleDateFormat("yyyy-MM-dd")
    return df.format(Date(this))
}

fun Long.format2Hms(): String {
    val df = SimpleDateFormat("HH:mm:ss")
    return df.format(Date(this))
}


/**
 * Buckets the elapsed time (now minus this) by whole minutes, using integer division. Under a
 * minute gives seconds, so 45000 ms gives "45秒前". 1 to 59 minutes gives minutes. 60 to 1440
 * minutes gives hours, but exactly 1440 minutes yields 24 and falls back to the date format.
 * Future timestamps also fall back to the date format.
 */
fun Long.tiemTransform(): String {
    val nowTime = System.currentTimeMillis()
    val time = nowTime - this
    val temp = time / 60000

    return when {
        temp == 0L && time >= 0 -> {
            val temp2 = time / 1000
            "${temp2}秒前"
        }

        temp in 1..59L -> {
            "${temp}分钟前"
        }
        temp in 60..1440L -> {
            val temp2 = temp / 60
            if (temp2 in 0..23)
                "${temp / 60} 小时前"
            else format2Month2()
        }
        else -> format2Month2()

    }
}

/**
 * Shared by month() and day(); each call clears it and sets its time before reading.
 */
val calendar: Calendar = Calendar.getInstance()
fun Long.month(): String {
    calendar.clear()
    calendar.time = Date(this)
    // Pads single digits, so March (MONTH value 2) gives "03".
    return if (calendar.get(Calendar.MONTH) + 1 <= 9) {
        "0${calendar.get(Calendar.MONTH) + 1}" // 先加1再计算
    } else {
        (calendar.get(Calendar.MONTH) + 1).toString() // Calendar MONTH是从0开始的
    }
}

fun Long.day(): String {
    calendar.clear()
    calendar.time = Date(this)
    return if (calendar.get(Calendar.DAY_OF_MONTH) <= 9) {
        "0${calendar.get(Calendar.DAY_OF_MONTH)}"
    } else {
        "${calendar.get(Calendar.DAY_OF_MONTH)}"
    }
}
