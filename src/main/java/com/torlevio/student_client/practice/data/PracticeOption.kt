/*
 * Holds one answer option's label, text, checked state, optional image id and display colour
 * values.
 */
package com.torlevio.student_client.practice.data

data class PracticeOption(var option:String,
                          var item:String,
                          var isChecked:Boolean = false,
                          var img:Int?,
                          var optionColor: Int,
                          var optionBg:Int)
