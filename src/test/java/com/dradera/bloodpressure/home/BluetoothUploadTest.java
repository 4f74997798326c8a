/*
 * Tests blood-pressure and ECG uploads over Bluetooth when the bound monitor is offline. Each test
 * registers a user, a device and a member in the backend and puts named devices in range through
 * Robolectric's Bluetooth shadows. It then opens the measuring screen from the home page and picks
 * a device from the popup list. Connection, offered services and notified bytes are played through
 * the GATT shadow, and the test checks the record stored for the member flagged is_wglu. setUp
 * clears static state that BleController and PopupWindowUtil keep between tests.
 */
package com.dradera.bloodpressure.home;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.home.ECGDetectionActivity;
import com.dradera.bloodpressure.main.home.SphMeasurementActivity;
import com.dradera.bloodpressure.utils.Bluetooth.BleController;
import com.dradera.bloodpressure.utils.PopupWindowUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import backend.Db;

import static com.dradera.bloodpressure.TestBackend.click;
import static com.dradera.bloodpressure.home.MeasureJobsTest.device;
import static com.dradera.bloodpressure.home.MeasureJobsTest.member;
import static com.dradera.bloodpressure.home.MeasureJobsTest.popupText;
import static com.dradera.bloodpressure.home.MeasureJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploads over Bluetooth: a monitor that is offline on OneNet, so the screen falls back to Bluetooth; the cuff
 * or the recorder played through Robolectric's Bluetooth shadows (scan result, connection, notified bytes).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothUploadTest {

    private Db db;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
        // Clears the BleController singleton so each test builds a new controller instead of one
        // left connected by an earlier test.
        ReflectionHelpers.setStaticField(BleController.class, "mBleController", null);
        // Clears the static list adapter, so the waits on mListAdspter below see only this test's
        // list.
        PopupWindowUtil.mListAdspter = null;
        Application app = RuntimeEnvironment.getApplication();
        // Grants location and Bluetooth permissions and turns on GPS, so the screens go on to scan
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter must be on, or the screens find no devices.
        shadowOf(adapter).setEnabled(true);
    }

    /** A device in range: named, of the uncategorised class 0x1F00 the screens list. */
    private BluetoothDevice inRange(String address, String name) {
        // getRemoteDevice gives the device object the app later gets from the scan, so the name
        // and class set here are what the app reads.
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        shadowOf(d).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, 0x1F00)));
        // The scan result, at signal strength -50, is what puts the device into the popup list.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(d, null, -50, 0));
        return d;
    }

    /** The adapter no longer reports the listed device's name and class. */
    private static void unknown(BluetoothDevice d) {
        // Name and class are cleared after the list is built, so the row stays but the app's check
        // of the device fails.
        shadowOf(d).setName(null);
        shadowOf(d).setBluetoothClass(null);
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, String uuid, int properties) {
        // Permissions are 0; only the uuid and properties matter to the app's setup.
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties, 0);
        service.addCharacteristic(c);
        return c;
    }

    /** Picks the row of the device list, then the device accepts the connection and offers its service. */
    private static BluetoothGatt pick(List<BluetoothDevice> shown, BluetoothDevice device, BluetoothGattService service) {
        // Acts on the latest popup window, the device list that the confirm or Bluetooth button
        // opened.
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = list.getContentView().findViewById(R.id.mlistview);
        // The ListView builds no rows on its own under Robolectric; populateItems creates them so
        // the click reaches the item listener.
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(shown.indexOf(device));
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last GATT for the device is the newest connection attempt; an earlier unanswered one
        // may still be in the list.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).addDiscoverableService(service);
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            // Each characteristic is allowed to notify, so the app's enable-notification calls
            // succeed.
            shadowOf(gatt).allowCharacteristicNotification(c);
        }
        // Reports the connection as made, which leads the app into service discovery and
        // notification setup; the idle lets that run.
        shadowOf(gatt).notifyConnection(device.getAddress());
        ShadowLooper.idleMainLooper();
        return gatt;
    }

    private static void notify(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        // Calls the app's GATT callback directly with the new value, as a device notification
        // would.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c, value);
        ShadowLooper.idleMainLooper();
    }

    private Db.Row pseudoRecord(String uid, String kind) {
        // Scans every member of the user with is_wglu set to "1" and returns its first record of
        // the given kind, or null if none exists yet.
        for (Db.Row m : db.where("member", "uid", uid)) {
            if ("1".equals(m.str("is_wglu"))) {
                for (Db.Row r : db.where("record", "member_id", m.str("id"))) {
                    if (kind.equals(r.str("kind"))) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void uploadBpFromBluetoothCuff() throws IOException {
        String uid = user(db, "13840000011");
        // Binds a device of type "1" to a new member; the monitor is offline, so the screen offers
        // Bluetooth.
        device(db, uid, "1", "720011", "861400000720011", member(db, uid, "孙八"));
        BluetoothDevice other = inRange("00:11:22:33:44:01", "YHJ-01");
        BluetoothDevice cuff = inRange("00:11:22:33:44:02", "TSB-02");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home fragment's item field to be loaded from the backend, before the
        // monitor button is tapped.
        TestBackend.await(() -> ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(R.id.fl_main), "item") != null);
        click(main.findViewById(R.id.home_iv_xueyayi));
        SphMeasurementActivity sph = Robolectric.buildActivity(SphMeasurementActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        click(sph.findViewById(R.id.tv_confirm));
        // Both devices in range must appear in the list before the rows are used.
        TestBackend.await(() -> PopupWindowUtil.mListAdspter != null && PopupWindowUtil.mListAdspter.getCount() == 2);
        // Row positions are taken from the adapter's own device list, since its order need not
        // match the order the devices were added.
        List<BluetoothDevice> shown = PopupWindowUtil.mListAdspter.getmBleDevices();
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确认", ((TextView) list.findViewById(R.id.sph_tv_1)).getText().toString());
        assertEquals("取消", ((TextView) list.findViewById(R.id.sph_tv_2)).getText().toString());
        ListView rows = list.findViewById(R.id.mlistview);
        unknown(other); // as while Bluetooth is off
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(shown.indexOf(other));
        // A device with no name or class is turned away with a toast, and no connection is made.
        assertEquals("连接的不是血压设备！！", ShadowToast.getTextOfLatestToast());
        shadowOf(rows).performItemClick(shown.indexOf(cuff));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // no answer: the attempt times out, the user taps again
        // The first connection attempt was never answered; the pick below must close it.
        BluetoothGatt unanswered = shadowOf(cuff).getBluetoothGatts().get(0);

        BluetoothGattService bp = new BluetoothGattService(UUID.fromString(BleController.XUEYA_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = characteristic(bp, BleController.XUEYA_NOTIFY, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        characteristic(bp, BleController.XUEYA_Pressure, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGatt gatt = pick(shown, cuff, bp);
        // Picking the cuff again closes the unanswered connection before using the new one.
        assertTrue(shadowOf(unanswered).isClosed());
        // Blood Pressure Measurement: flags 0x1E, systolic 132, diastolic 86, MAP 101 (SFLOAT mmHg), time stamp, pulse 75
        notify(gatt, measurement, new byte[]{0x1E, (byte) 132, 0, 86, 0, 101, 0, (byte) 0xE8, 0x07, 5, 20, 9, 30, 0, 75, 0, 1, 0, 0});
        // The reading reaches the backend as a record of kind "1" on the is_wglu member.
        TestBackend.await(() -> pseudoRecord(uid, "1") != null);
        Db.Row r = pseudoRecord(uid, "1");
        // Systolic, diastolic and pulse must match the values in the notified measurement.
        assertEquals("132/86/75", r.str("high_press") + "/" + r.str("low_press") + "/" + r.str("heart_rate"));
        // The success toast comes only after the backend has answered.
        TestBackend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void uploadEcgFromBluetoothRecorder() throws IOException {
        String uid = user(db, "13840000012");
        // Binds a device of type "2" to the member; the ECG screen falls back to Bluetooth when it
        // is offline.
        device(db, uid, "2", "720012", "861400000720012", member(db, uid, "周九"));
        BluetoothDevice recorder = inRange("00:11:22:33:44:03", "YHJ-03");
        BluetoothDevice other = inRange("00:11:22:33:44:04", "TSB-04");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.await(() -> ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(R.id.fl_main), "item") != null);
        click(main.findViewById(R.id.home_iv_xindianyi));
        ECGDetectionActivity ecg = Robolectric.buildActivity(ECGDetectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        click(ecg.findViewById(R.id.tv_ecg_confirm));
        // The popup's text names the bound device as not connected, and the Bluetooth button must
        // be visible to go on.
        TestBackend.await(() -> popupText().contains("绑定设备未连接"));
        assertEquals(View.VISIBLE, ecg.findViewById(R.id.tv_ecg_ble).getVisibility());
        click(ecg.findViewById(R.id.tv_ecg_ble));
        TestBackend.await(() -> PopupWindowUtil.mListAdspter.getCount() == 2);
        unknown(other);
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mlistview);
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(PopupWindowUtil.mListAdspter.getmBleDevices().indexOf(other));
        // The ECG screen rejects the nameless device with its own message.
        assertEquals("连接的不是心电设备！！", ShadowToast.getTextOfLatestToast());

        BluetoothGattService xd = new BluetoothGattService(UUID.fromString(BleController.XINDIAN_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic samples = characteristic(xd, BleController.XINDIAN_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(xd, BleController.XINDIAN_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        BluetoothGatt gatt = pick(PopupWindowUtil.mListAdspter.getmBleDevices(), recorder, xd);
        // On connecting, the screen toasts and writes a command to the write characteristic.
        assertEquals("蓝牙连成功,开始上传数据！", ShadowToast.getTextOfLatestToast());
        // The exact bytes of the first command written after the connection.
        assertEquals("55AA0400FB", toHex(shadowOf(gatt).getLatestWrittenBytes()));

        // 300 packets of 16 samples (0xA5, two header bytes, samples, checksum): one beat a second at 250 samples a second
        int n = 0;
        // n runs across packets: samples 0-4 of every 250 are 220, the rest 120. That gives 4800
        // samples with 20 peaks, from n=0 to 4750.
        for (int p = 0; p < 300; p++) {
            byte[] packet = new byte[20];
            packet[0] = (byte) 0xA5;
            for (int i = 3; i < 19; i++, n++) {
                // Byte 19, the last of each packet, is left 0.
                packet[i] = (byte) (n % 250 < 5 ? 220 : 120);
            }
            notify(gatt, samples, packet);
        }
        // Once the 300 packets have arrived, a different command is the latest write.
        assertEquals("55AA0300FC", toHex(shadowOf(gatt).getLatestWrittenBytes()));
        TestBackend.await(() -> pseudoRecord(uid, "2") != null);
        Db.Row r = pseudoRecord(uid, "2");
        // The stored samples are comma-separated, and all 4800 must be kept.
        assertEquals(4800, r.str("hname").split(",").length);
        // The first sample is 220 because n starts at 0, a peak.
        assertEquals("220", r.str("hname").split(",")[0]);
        // Peaks 250 samples apart give the heart rate of 60 checked here.
        assertEquals("60", r.str("heart_rate"));
    }

    @Test
    public void leavingDuringAnEcgUploadShowsNoFailureLater() throws IOException {
        String uid = user(db, "13840000013");
        device(db, uid, "2", "720013", "861400000720013", member(db, uid, "吴十"));
        BluetoothDevice recorder = inRange("00:11:22:33:44:04", "YHJ-04");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.await(() -> ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(R.id.fl_main), "item") != null);
        click(main.findViewById(R.id.home_iv_xindianyi));
        ActivityController<ECGDetectionActivity> ecg = Robolectric.buildActivity(ECGDetectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        click(ecg.get().findViewById(R.id.tv_ecg_confirm));
        TestBackend.await(() -> popupText().contains("绑定设备未连接"));
        click(ecg.get().findViewById(R.id.tv_ecg_ble));
        // Only one device is in range in this test.
        TestBackend.await(() -> PopupWindowUtil.mListAdspter.getCount() == 1);
        BluetoothGattService xd = new BluetoothGattService(UUID.fromString(BleController.XINDIAN_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic samples = characteristic(xd, BleController.XINDIAN_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(xd, BleController.XINDIAN_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        BluetoothGatt gatt = pick(PopupWindowUtil.mListAdspter.getmBleDevices(), recorder, xd);
        for (int p = 0; p < 3; p++) {
            // Three flat packets start the upload without completing it.
            notify(gatt, samples, new byte[]{(byte) 0xA5, 0, 0, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 120, 0});
        }
        // The screen is torn down mid-upload.
        ecg.pause().stop().destroy();
        // Runs 6 s of posted work, time for any pending failure message to show.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // No failure popup may appear once the screen is gone.
        assertFalse(popupText().contains("蓝牙数据上传失败"));
    }

    /**
     * Upper-case hex, two digits a byte, so the written commands compare as strings.
     */
    private static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x));
        }
        return s.toString();
    }
}
