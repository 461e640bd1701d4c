/*
 * Maps one practice question to the error_practice table through ORMLite, holding its title, up to
 * six option texts, answer, explanation video and solution, type and insert time.
 */
package com.torlevio.student_client.practice.data

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.torlevio.student_client.format

@DatabaseTable(tableName = "error_practice")
class DailyPractice {
    /**
     * This primary key is what createIfNotExists and delete in ErrorPracticeDao match on.
     */
    @DatabaseField(columnName = "id", id = true)
    var _id: Int = 0

    @DatabaseField(columnName = "seq")
    var seq: String? = null

    @DatabaseField(columnName = "itema")
    var itema: String? = null
    @DatabaseField(columnName = "itemb")
    var itemb: String? = null
    @DatabaseField(columnName = "itemc")
    var itemc: String? = null
    @DatabaseField(columnName = "itemd")
    var itemd: String? = null
    @DatabaseField(columnName = "iteme")
    var iteme: String? = null
    @DatabaseField(columnName = "itemf")
    var itemf: String? = null

    @DatabaseField(columnName = "title")
    var title: String? = null

    @DatabaseField(columnName = "answer")
    var answer: String? = null

    @DatabaseField(columnName = "subjectName")
    var subjectName: String = ""

    @DatabaseField(columnName = "answerVideo")
    var answerVideo: String? = null

    @DatabaseField(columnName = "answerSolve")
    var answerSolve: String? = null

    @DatabaseField(columnName = "qType")
    var qType: String? = "SINGLE"

    /**
     * Filled with the formatted current time when the object is constructed, and replaced by the
     * stored value when ORMLite loads a row.
     */
    @DatabaseField(columnName = "insertTime")
    var insertTime: String = System.currentTimeMillis().format()

    @DatabaseField(columnName = "videoImg")
    var videoImg: String = ""

    @DatabaseField(columnName = "isError")
    var isError: Boolean = false

    /**
     * Has no DatabaseField, so it is neither stored nor read back from the table.
     */
    var score:Int? = null

}
