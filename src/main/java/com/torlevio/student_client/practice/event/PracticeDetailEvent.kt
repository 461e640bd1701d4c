/*
 * Carries one daily practice item together with its list position.
 */
package com.torlevio.student_client.practice.event

import com.torlevio.student_client.practice.data.DailyPractice

class PracticeDetailEvent(var dailyPractice: DailyPractice, var position: Int)
