/*
 * Robolectric tests for the check-in screen, which scans for iBeacon advertisements and checks the
 * student into the rooms found. open() logs in, turns on Bluetooth LE in the shadow package
 * manager and adapter, and starts the screen through its own startActivity. The tests feed scan
 * results straight to the callback the screen registered and expect the room list and scanned
 * beacons to update. A first check-in fills the check-in list and shows a dialog naming the room,
 * and a second tap the same day brings a repeat warning. A tap before any room is found must show
 * no dialog.
 */
package com.torlevio.student_client.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    /** An iBeacon advertisement: flags, then Apple's manufacturer data 02 15, UUID, major, minor, power. */
    private static byte[] beacon(int major, int minor) {
        // The last five bytes are major and minor as big-endian 16-bit values, then the power
        // byte; minor 302 is 0x012E, stored as 0x01 then 0x2E, since the cast keeps only the low 8
        // bits.
        byte[] record = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15,
                (byte) 0xfd, (byte) 0xa5, 0x06, (byte) 0x93, (byte) 0xa4, (byte) 0xe2, 0x4f, (byte) 0xb1,
                (byte) 0xaf, (byte) 0xcf, (byte) 0xc6, (byte) 0xeb, 0x07, 0x64, 0x78, 0x25,
                (byte) (major >> 8), (byte) major, (byte) (minor >> 8), (byte) minor, (byte) 0xc5};
        return record;
    }

    /** Logs in with Bluetooth on and opens the check-in screen as the app does. */
    private static ActivityController<CheckInActivity> open() {
        SettingTests.logIn();
        // Both the BLE feature and an enabled adapter are set before the screen starts, so it
        // finds Bluetooth LE available when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A bare host activity lets the screen's own startActivity build the intent, which is then
        // used to build the real screen.
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CheckInActivity.Companion.startActivity(from);
        return Robolectric.buildActivity(CheckInActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void roomsFromTheScanAreCheckedInOnceADayAndListed() {
        ActivityController<CheckInActivity> controller = open();
        CheckInActivity activity = controller.get();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

        // getSingleLeScanCallback fails unless exactly one scan callback is registered, so this
        // also checks the screen started one scan.
        BluetoothAdapter.LeScanCallback scan = shadowOf(bluetooth).getSingleLeScanCallback();
        // Room 301 comes with the weaker signal, -80; room 302 comes at -50 and twice, so the
        // screen also sees a beacon repeat.
        scan.onLeScan(bluetooth.getRemoteDevice("00:11:22:33:44:55"), -80, beacon(10, 301));
        scan.onLeScan(bluetooth.getRemoteDevice("00:11:22:33:44:66"), -50, beacon(10, 302));
        scan.onLeScan(bluetooth.getRemoteDevice("00:11:22:33:44:66"), -50, beacon(10, 302));
        RecyclerView rooms = (RecyclerView) activity.findViewById(R.id.devices_list);
        RecyclerView checkIns = (RecyclerView) activity.findViewById(R.id.checkin_list);
        // Two distinct beacons and one repeat are expected to give 3 room items; the check-in
        // adapter only has to exist.
        TestSupport.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 3 && checkIns.getAdapter() != null);
        assertEquals("fda50693-a4e2-4fb1-afcf-c6eb07647825", activity.getIBeaconClasses$main().get(0).proximityUuid);
        // The stronger beacon, minor 302, is expected first in the scanned list.
        assertEquals(302, activity.getIBeaconClasses$main().get(0).minor);
        assertEquals(0, checkIns.getAdapter().getItemCount());

        activity.findViewById(R.id.checkin).performClick();
        // A check-in is done once both the dialog exists and the check-in list holds 3 items.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && checkIns.getAdapter().getItemCount() == 3);
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("302教室"));

        // A second tap the same day must be refused with a toast instead of a new check-in.
        activity.findViewById(R.id.checkin).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请不要重复签到", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void checkingInBeforeAnyRoomIsFoundDoesNothing() {
        ActivityController<CheckInActivity> controller = open();
        CheckInActivity activity = controller.get();

        activity.findViewById(R.id.checkin).performClick();
        // Draining the looper runs any posted work before asserting that no dialog appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        controller.destroy();
    }
}
