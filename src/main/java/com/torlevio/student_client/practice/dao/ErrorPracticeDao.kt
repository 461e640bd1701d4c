/*
 * Saves, queries, counts and deletes DailyPractice rows in the error_practice table through an
 * ORMLite DAO. The constructor builds that DAO from a DataBaseHelper over the injected context.
 * The category overloads filter on the subjectName column.
 */
package com.torlevio.student_client.practice.dao

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.torlevio.student_client.data.dao.DataBaseHelper
import com.torlevio.student_client.practice.data.DailyPractice
import java.sql.SQLException
import javax.inject.Inject

class ErrorPracticeDao {

    var context: Context

    var dao: Dao<DailyPractice, Int>

    @Inject
    constructor(context: Context){
        this.context = context
        val dataBaseHelper = DataBaseHelper(this.context)
        this.dao = dataBaseHelper.getDao(DailyPractice::class.java)
    }


    fun saveErrorPractice(errorPractice: DailyPractice){
        // createIfNotExists matches on the id primary key, so saving the same id twice leaves a
        // single row.
        dao.createIfNotExists(errorPractice)
    }

    @Throws(SQLException::class)
    fun queryAllErrorPractice(): List<DailyPractice> = this.dao.queryForAll()

    fun queryAllErrorPractice(category:String):List<DailyPractice>{
        return this.dao.queryBuilder().where().eq("subjectName",category).query().distinct()
    }

    // Counts by iterating over all rows of the table
    fun queryErrorCount():Int{
        return this.dao.count()
    }

    fun queryErrorCount(category: String):Int{
        // Loads every matching row into memory and returns the list size, so an unknown category
        // gives 0.
        return this.dao.queryBuilder().where().eq("subjectName",category).query().size
    }

    fun deleteErrorPractice(errorPractice: DailyPractice) {
        this.dao.delete(errorPractice)
    }

}
