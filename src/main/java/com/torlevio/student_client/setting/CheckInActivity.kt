/*
 * Scans for BLE iBeacon advertisements, shows the nearby beacons sorted by signal strength, lets
 * the user pick one and check in with it, and then lists today's check-in records. Control runs
 * from onCreate through initBluetooth to openBluetooth, which either starts the LE scan or asks
 * the user to enable Bluetooth and starts the scan in onActivityResult. Each scan hit is posted to
 * the UI thread and handed to addDevice, which drops duplicates, re-sorts and restyles through
 * setAdapter, and triggers loadCheckInList until a list has loaded. iBeaconClasses and
 * selectedClassRoomIndex are shared by setAdapter, the device click handler and the check-in
 * button, and adapter positions are offset by one for the header view. onDestroy stops the scan,
 * unsubscribes both requests and cancels the clock timer.
 */
package com.torlevio.student_client.setting

import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.easemob.easeui.utils.PrefUtils
import com.torlevio.student_client.CommonApplication
import com.torlevio.student_client.R
import com.torlevio.student_client.data.domin.CheckInListItem
import com.torlevio.student_client.format2Hms
import com.torlevio.student_client.format2YMD
import com.torlevio.student_client.formatTime
import com.torlevio.student_client.manager.ApiManager
import com.torlevio.student_client.setting.domin.iBeaconClass
import com.torlevio.student_client.utils.ApiUtils
import com.torlevio.student_client.utils.AppUtils
import com.torlevio.student_client.utils.DialogUtils
import com.torlevio.student_client.utils.RxJavaUtils
import com.torlevio.student_client.utils.ToastUtil
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_check_in.*
import rx.Subscription

/**
 * 签到页面
 */
class CheckInActivity : AppCompatActivity() {
    /**
     * Request code that lets onActivityResult recognise the answer to the enable-Bluetooth prompt.
     */
    private val REQUEST_CODE_BLUETOOTH_ENABLE = 1
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var leScanCallback: BluetoothAdapter.LeScanCallback? = null
    private var timer: Timer? = null
    /**
     * Set by startAnimator, so the loading fade runs at most once, whichever list response arrives
     * first.
     */
    var animatorHasRun: Boolean = false
    private var checkInListSubscribe : Subscription? =null
    var checkinListHasLoad: Boolean = false
    /**
     * True after a successful list load; while it is false, every newly found beacon starts
     * another list request, and a failed load sets it back to false.
     */
    var checkinListHasGet: Boolean = false
    internal var checkInSubscribe : Subscription? =null
    /**
     * Scanned beacons, at most one per Bluetooth address, kept in descending rssi order by
     * setAdapter; BleDevicesAdapter is built on this same list, so changes show up once the
     * adapter is notified.
     */
    internal val iBeaconClasses = ArrayList<iBeaconClass.iBeacon>()
    internal var myAdapter: BleDevicesAdapter? = null
    /**
     * Index into iBeaconClasses, not an adapter position, of the highlighted beacon; setAdapter
     * resets it to 0 on every re-sort.
     */
    internal var selectedClassRoomIndex: Int = 0

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in)

        devices_list.layoutManager = LinearLayoutManager(this)
        checkin_list.layoutManager = LinearLayoutManager(this)

        devices_list.isNestedScrollingEnabled = false
        checkin_list.isNestedScrollingEnabled = false
        //禁止item更新动画
        devices_list.itemAnimator =null
        //返回
        iv_back.setOnClickListener { finish() }
        tv_title.text = "签到"

        // LeScanCallback needs API 18, so older devices only see the tip message; no scan starts,
        // iBeaconClasses stays empty and the check-in button does nothing.
        if (Build.VERSION.SDK_INT < 18) {//安卓4.3 以下不支持蓝牙4.0
            circle_loading.visibility = View.GONE
            tip_msg.visibility = View.VISIBLE
            loading_des.visibility = View.GONE
        } else {
            tip_msg.visibility = View.GONE
            initBluetooth()
        }

        checkin.setOnClickListener {
            // Nothing has been scanned yet, so there is no beacon to check in with.
            if (iBeaconClasses.isEmpty()) return@setOnClickListener
            val time = System.currentTimeMillis().formatTime()
            // Captured at click time so the dialog names the classroom that was submitted, even if
            // the selection changes before the response arrives.
            val clickClassRoomIndex = selectedClassRoomIndex
            // Sends the selected beacon's uuid, major and minor; a successful result shows the
            // dialog, a failure that still carries a check-in record means the user has already
            // checked in, and any other failure shows a generic toast; a network error is only
            // logged.
            checkInSubscribe = ApiManager.getCheckInApi()
                    .getCheckInResult(ApiUtils.getAuthorization(this),
                            iBeaconClasses[clickClassRoomIndex].proximityUuid,
                            iBeaconClasses[clickClassRoomIndex].major,
                            iBeaconClasses[clickClassRoomIndex].minor
                    )
                    .compose(RxJavaUtils.normalSchedulers())
                    .subscribe({ checkinResult ->
                        if (checkinResult.success) {
                            DialogUtils.showCheckInDialog(this, time, "${iBeaconClasses[clickClassRoomIndex].minor}教室")
                            // Reloads the list using the beacon selected when the response
                            // arrives, which can differ from the one submitted if a re-sort or a
                            // tap happened in the meantime.
                            this.loadCheckInList(iBeaconClasses[selectedClassRoomIndex].proximityUuid)
                        } else if (checkinResult.checkin != null) {
                            ToastUtil.showCenterMessage("请不要重复签到")
                        } else {
                            ToastUtil.showCenterMessage("签到失败")
                        }
                    }, { error ->
                        Log.e(TAG, error.message.toString())
                    })
        }
        // Ticks every 1000 ms from time zero on the timer's own thread; the clock text is posted
        // to the UI thread because views may not be touched from there.
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread { checkin_time.text = System.currentTimeMillis().format2Hms() }
            }
        }, 0, 1000)
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private fun initBluetooth() {
        // The scan callback is called off the main thread, so parsing and addDevice are posted to
        // the UI thread, and the list and adapter are only changed there.
        leScanCallback = object : BluetoothAdapter.LeScanCallback {
            override fun onLeScan(bluetoothDevice: BluetoothDevice, i: Int, bytes: ByteArray) {
                runOnUiThread {
                    val iBeacon = iBeaconClass.fromScanData(bluetoothDevice, i, bytes)
                    addDevice(iBeacon)
                }
            }
        }
        // With no BLE support, or no Bluetooth manager, only a toast appears; no scan starts and
        // the loading indicator is never shown.
        if (!checkBLE()) {
            Toast.makeText(this, "设备不支持BLE蓝牙", Toast.LENGTH_LONG).show()
        } else {
            val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            if (bluetoothManager == null) {
                Toast.makeText(this, "缺少蓝牙模块", Toast.LENGTH_LONG).show()
            } else {
                bluetoothAdapter = bluetoothManager.adapter
                openBluetooth(bluetoothAdapter)
            }
        }
    }

    /**
     * 加载签到列表
     */
    internal fun loadCheckInList(uuid: String) {
        // Cancels any request still running, so an older response cannot replace the adapter after
        // a newer request has started.
        if (checkInListSubscribe !=null && !checkInListSubscribe!!.isUnsubscribed){
            checkInListSubscribe?.unsubscribe()
            checkInListSubscribe =null
        }
        checkInListSubscribe = ApiManager.getCheckInListApi()
                .getCheckInList(ApiUtils.getAuthorization(this),
                        uuid, System.currentTimeMillis().format2YMD())
                .compose(RxJavaUtils.normalSchedulers())
                .subscribe({ checkInList ->
                    checkin_list.visibility = View.VISIBLE
                    // Each response builds a new adapter rather than updating the current one.
                    val checkInAdapter = CheckInAdapter(checkInList)
                    // The header and footer, both inflated from the same layout, are added only
                    // when there are records.
                    if (checkInList != null && checkInList.size > 0) {
                        val headerView1 = View.inflate(this, R.layout.check_in_header, null)
                        checkInAdapter.addHeaderView(headerView1)
                        val footView1 = View.inflate(this, R.layout.check_in_header, null)
                        checkInAdapter.addFooterView(footView1)
                    }
                    checkin_list.adapter = checkInAdapter
                    // Both the success and the error path run the fade, so the loading indicator
                    // is cleared either way.
                    if (!animatorHasRun) {
                        //没有动画过就进行动画
                        startAnimator()
                    }
                    checkinListHasGet = true
                }, { error ->
                    checkin_list.visibility = View.GONE
                    ToastUtil.showMessage("获取签到列表失败" + error.message)
                    if (!animatorHasRun) {
                        //没有动画过就进行动画
                        startAnimator()
                    }
                    checkinListHasGet = false
                })
    }

    fun startAnimator() {
        animatorHasRun = true
        // Fades the spinner and its label from alpha 1 to 0 over 500 ms, and sets them GONE once
        // the value reaches 0.3 or less.
        val animate = ValueAnimator.ofFloat(1f, 0f)
        animate.addUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            circle_loading.alpha = currentValue
            loading_des.alpha = currentValue
            if (currentValue <= 0.3f) {
                circle_loading.visibility = View.GONE
                loading_des.visibility = View.GONE
            }
        }
        animate.duration = 500
        animate.start()
        //view 渐显
        val animate1 = ValueAnimator.ofFloat(0f, 1f)
        animate1.addUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            checkin.alpha = currentValue
            devices_list.alpha = currentValue
            checkin_list.alpha = currentValue
        }
        animate1.duration = 700
        animate1.start()
    }

    private fun setAdapter() {
        //先将列表按照蓝牙强度从大到小进行排序(一般情况下第一个应该是最近的)
        Collections.sort(iBeaconClasses) { o1, o2 -> o2.rssi - o1.rssi }
        //只对第一个进行白色显示,其他的为灰色
        for (i in 0..iBeaconClasses.size - 1) {
            if (i == 0) {
                iBeaconClasses[0].deviceItemBg = R.drawable.checkin_device_item_selected_bg
                iBeaconClasses[0].textColor = Color.parseColor("#ffffff")
                iBeaconClasses[0].tipBg = R.drawable.all_white_circel
                selectedClassRoomIndex = 0
            } else {
                iBeaconClasses[i].deviceItemBg = R.drawable.checkin_device_item_normal_bg
                iBeaconClasses[i].textColor = Color.parseColor("#333333")
                iBeaconClasses[i].tipBg = R.drawable.all_gray_circel
            }
        }
        // The first call creates the adapter with a header showing the nickname and today's date;
        // later calls only notify, because the adapter holds the same list instance.
        if (myAdapter == null) {
            myAdapter = BleDevicesAdapter(iBeaconClasses)
            //初始列表昵称,时间显示
            val headerView = View.inflate(this, R.layout.checkin_header, null)
            (headerView.findViewById(R.id.checkin_name) as TextView).text = PrefUtils.getString(this, "nickname", "")
            (headerView.findViewById(R.id.checkin_current_time) as TextView).text = System.currentTimeMillis().format2YMD()
            myAdapter!!.addHeaderView(headerView)
            devices_list.adapter = myAdapter
        } else {
            myAdapter?.notifyDataSetChanged()
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private fun openBluetooth(mBluetoothAdapter: BluetoothAdapter?) {//蓝牙没有打开就打开
        // A null adapter falls into the else branch, where the spinner shows but the safe call
        // skips starting the scan.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The user's answer arrives in onActivityResult under REQUEST_CODE_BLUETOOTH_ENABLE.
            startActivityForResult(enableBtIntent, REQUEST_CODE_BLUETOOTH_ENABLE)
        } else {
            circle_loading.visibility = View.VISIBLE
            circle_loading.start()
            loading_des.visibility = View.VISIBLE
            bluetoothAdapter?.startLeScan(leScanCallback)
        }
    }

    /**
     * 往adapterList里添加设备
     */
    internal fun addDevice(device: iBeaconClass.iBeacon?) {
        // A null result from fromScanData is logged and ignored.
        if (device == null) {
            Log.d("DeviceScanActivity ", "device==null ")
        } else {
            // Each scan hit gets a fresh object, but a duplicate is dropped below, so the stored
            // entry keeps the findTime and rssi from when it was first seen.
            device.findTime = System.currentTimeMillis()
            var needAdd = true
            //若列表里已有就不添加
            for (i in 0..iBeaconClasses.size - 1) {
                val address = iBeaconClasses[i].bluetoothAddress
                val minor = iBeaconClasses[i].minor
                // Duplicates are matched by Bluetooth address, ignoring case; the stored entry's
                // rssi is never refreshed, so the sort order reflects signal strength at first
                // sight.
                if (address.equals(device.bluetoothAddress, ignoreCase = true)) {
                    needAdd = false
                    break
                }
            }

            if (needAdd) {
                iBeaconClasses.add(device)//没有就将设备添加进去
                if (iBeaconClasses.size > 0) {
                    setAdapter()
                    // After the sort, index 0 is the strongest beacon, so its uuid picks which
                    // check-in list is loaded.
                    if (!checkinListHasGet) {
                        //进行签到信息获取
                        this.loadCheckInList(iBeaconClasses[0].proximityUuid)
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan so the callback no longer posts to this finished activity.
        bluetoothAdapter?.stopLeScan(leScanCallback)
        if (checkInListSubscribe != null && !checkInListSubscribe!!.isUnsubscribed){
            checkInListSubscribe?.unsubscribe()
        }
        if (checkInSubscribe !=null && !checkInSubscribe!!.isUnsubscribed){
            checkInSubscribe?.unsubscribe()
        }
        if (timer != null) {
            timer!!.cancel()
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a declined prompt, closes the screen, because nothing can be
        // scanned without Bluetooth.
        if (requestCode == REQUEST_CODE_BLUETOOTH_ENABLE && resultCode == Activity.RESULT_OK) {
            circle_loading.visibility = View.VISIBLE
            loading_des.visibility = View.VISIBLE
            circle_loading.start()
            bluetoothAdapter?.startLeScan(leScanCallback)
        } else {
            finish()
        }
    }

    /**
     * 检查设备是否支持BLE蓝牙
     */
    private fun checkBLE(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    /**
     * 签到列表
     */
    internal inner class CheckInAdapter(data: List<CheckInListItem>) : BaseQuickAdapter<CheckInListItem>(R.layout.checkin_item, data) {
        override fun convert(helper: BaseViewHolder?, item: CheckInListItem?) {
            // The number shown is the adapter position; the header occupies position 0, so the
            // first record shows 1.
            val num = if (helper!!.adapterPosition <= 9) {
                helper.adapterPosition.toString()
            } else {
                helper.adapterPosition.toString()
            }
            val num_tv = helper.getView<TextView>(R.id.check_in_num)
            val time_tv = helper.getView<TextView>(R.id.check_in_time)
            AppUtils.setTypeface(CommonApplication.getTypeFace(), num_tv, time_tv)
            // A null item shows the text "null" for the time and "null教室" for the classroom.
            helper.setText(R.id.check_in_time, item?.let { it.checkInTime.formatTime() }.toString())?.setText(R.id.check_in_classroom, "${item?.minorId}教室")?.setText(R.id.check_in_num, num)
        }
    }

    /**
     * 设备列表
     */
    internal inner class BleDevicesAdapter(data: List<iBeaconClass.iBeacon>?) : BaseQuickAdapter<iBeaconClass.iBeacon>(R.layout.bledevice_item, data) {
        override fun convert(helper: BaseViewHolder?, item: iBeaconClass.iBeacon?) {
            val num_tv = helper?.getView<TextView>(R.id.ble_devices_item_classroom)
            AppUtils.setTypeface(CommonApplication.getTypeFace(), num_tv)
            // Null styling fields fall back to the white text colour and a white tip circle, with
            // the normal item background.
            helper?.setText(R.id.ble_devices_item_classroom, item?.minor.toString())?.setBackgroundRes(R.id.ble_device_item_container, item?.deviceItemBg ?: R.drawable.checkin_device_item_normal_bg)
                    ?.setTextColor(R.id.ble_devices_item_classroom, item?.textColor ?: Color.parseColor("#ffffff"))?.setTextColor(R.id.ble_devices_item_classroom_text, item?.textColor ?: Color.parseColor("#ffffff"))
                    ?.setBackgroundRes(R.id.ble_devices_item_tip, item?.tipBg ?: R.drawable.all_white_circel)
            val container = helper?.getView<RelativeLayout>(R.id.ble_device_item_container)
            // A one-shot layout listener sets the container height to its width divided by 4.5,
            // for example 360 px wide gives 80 px; it removes itself first, so the relayout it
            // causes does not run it again.
            container?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    container?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val layoutParams = container?.layoutParams
                    layoutParams?.height = (container!!.measuredWidth / 4.5).toInt()
                    container?.layoutParams = layoutParams
                }
            })
            // Subtracts the header row to turn the layout position into an index in
            // iBeaconClasses; the index is captured at bind time.
            val position = helper!!.layoutPosition - 1
            helper.itemView?.setOnClickListener {
                // Clears the old highlight; notifyItemChanged adds 1 to the index to account for
                // the header.
                if (position != selectedClassRoomIndex) {
                    iBeaconClasses[selectedClassRoomIndex].deviceItemBg = R.drawable.checkin_device_item_normal_bg
                    iBeaconClasses[selectedClassRoomIndex].tipBg = R.drawable.all_gray_circel
                    iBeaconClasses[selectedClassRoomIndex].textColor = Color.parseColor("#333333")
                    myAdapter!!.notifyItemChanged(selectedClassRoomIndex + 1)
                }

                selectedClassRoomIndex = position
                iBeaconClasses[position].deviceItemBg = R.drawable.checkin_device_item_selected_bg
                iBeaconClasses[selectedClassRoomIndex].tipBg = R.drawable.all_white_circel
                iBeaconClasses[selectedClassRoomIndex].textColor = Color.parseColor("#ffffff")
                myAdapter!!.notifyItemChanged(selectedClassRoomIndex + 1)
            }
        }
    }

    companion object {

        /**
         * Log tag used by the check-in error handler.
         */
        private val TAG = CheckInActivity::class.java.simpleName

        /**
         * Starts this screen from any Context; no extras are needed.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, CheckInActivity::class.java)
            context.startActivity(intent)
        }
    }
}
