/*
 * Opens an ORMLite DAO for BleDevices rows keyed by Int, through a DataBaseHelper built from the
 * given context; the constructor is declared to throw SQLException.
 */
package com.torlevio.student_client.setting.dao

import android.content.Context

import com.j256.ormlite.dao.Dao
import com.torlevio.student_client.data.dao.DataBaseHelper
import com.torlevio.student_client.setting.domin.BleDevices

import java.sql.SQLException

class BleDao {
    var context: Context
    var dao: Dao<BleDevices, Int>
   @Throws(SQLException::class)
   constructor(context: Context) {
       this.context = context
       var dataBaseHelper = DataBaseHelper(this.context)
        dao = dataBaseHelper.getDao<Dao<BleDevices, Int>, BleDevices>(BleDevices::class.java)
    }
    fun save() {
    }
}
