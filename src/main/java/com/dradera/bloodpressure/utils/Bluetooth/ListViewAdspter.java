/*
 * Backs a ListView of Bluetooth devices. addDevice appends a device and refreshes the list, and
 * getView renders each device as a row from ble_list_item showing its name and hardware address,
 * reusing recycled rows through a ViewHolder stored in the row's tag. The device list is a public
 * field, also reachable through a getter and a setter, so callers can read or replace it directly.
 * getCount, getItem, getDevice, getAddress and getView all index this same list. Two private
 * helpers turn a device's Bluetooth class into a text label: one works from the major class, the
 * other from the full device class.
 */
package com.dradera.bloodpressure.utils.Bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradera.bloodpressure.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdspter extends BaseAdapter {



    /**
     * Returns the adapter's own list rather than a copy, so changes made through it reach the
     * screen only after notifyDataSetChanged.
     */
    public List<BluetoothDevice> getmBleDevices() {
        return mBleDevices;
    }

    /**
     * Replaces the backing list without notifying observers. If null is passed, getCount returns 0
     * and getDevice and getAddress return null.
     */
    public void setmBleDevices(List<BluetoothDevice> mBleDevices) {
        this.mBleDevices = mBleDevices;
    }

    /**
     * Backing list, created empty by the constructor; row positions are its indices.
     */
    public List<BluetoothDevice> mBleDevices;
    /**
     * Activity used as the context when inflating row layouts.
     */
    private Activity mContext;

    public ListViewAdspter(Activity context) {
        this.mContext = context;
        mBleDevices = new ArrayList<>();
    }

    /**
     * Appends in call order with no duplicate check, so a device added twice gets two rows, then
     * asks the attached list to redraw.
     */
    public void addDevice(BluetoothDevice device) {
        mBleDevices.add(device);
        notifyDataSetChanged();
    }

    /**
     * The null check only covers a missing list; a position outside 0..size-1 still throws
     * IndexOutOfBoundsException from List.get.
     */
    public BluetoothDevice getDevice(int position) {
        if (mBleDevices != null)
            return mBleDevices.get(position);
        else
            return null;
    }

    /**
     * Same lookup as getDevice, returning only the device's hardware address string.
     */
    public String getAddress(int position) {
        if (mBleDevices != null)
            return mBleDevices.get(position).getAddress();
        else
            return null;
    }

    /**
     * Unlike addDevice, this does not call notifyDataSetChanged, so the list redraws only when a
     * caller notifies it.
     */
    public void clear() {
        mBleDevices.clear();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the ListView then asks for no views.
        if (mBleDevices != null)
            return mBleDevices.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the same entry as getDevice, typed as Object as BaseAdapter requires.
        return mBleDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a device's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its text
        // views are cached in a ViewHolder kept as the row's tag.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params but leaves
            // adding the row to the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ble_list_item, parent, false);
            holder = new ViewHolder();
            holder.txt_name = convertView.findViewById(R.id.txt_name);
            holder.txt_mac = convertView.findViewById(R.id.txt_mac);
            holder.txt_rssi = convertView.findViewById(R.id.txt_rssi);
            convertView.setTag(holder);
        }
        else {
            // Rows inflated above always carry their ViewHolder as the tag, so a row recycled by
            // this adapter casts back without any new lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        BluetoothDevice device = mBleDevices.get(position);
        // getBluetoothClass returns null while Bluetooth is off.
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        // Both values fall back to 0, so a device whose class is null does not throw at this
        // point.
        int major = bluetoothClass == null ? 0 : bluetoothClass.getDeviceClass();
        int major2 = bluetoothClass == null ? 0 : bluetoothClass.getMajorDeviceClass();
        String name = device.getName();
        String mac = device.getAddress();

        // Both fields are overwritten on every call, so a recycled row never keeps the previous
        // device's name or address.
        holder.txt_name.setText(name);
        holder.txt_mac.setText(mac);
        return convertView;
    }


    /**
     * 获取设备类别
     */
    private String getStyleContent(BluetoothDevice device){

        // Only the major class is compared, so every health device, from a thermometer to a blood
        // pressure monitor, ends up under the single HEALTH label.
        int major2 = device.getBluetoothClass().getMajorDeviceClass();
        // Returned unchanged when the major class matches none of the cases below.
        String desContent  = "未知....";
        switch (major2){
            case BluetoothClass.Device.Major.AUDIO_VIDEO: //音配设备
                desContent = "音配设备";
                break;
            case BluetoothClass.Device.Major.COMPUTER://"电脑"
                desContent = "电脑";
                break;
            case BluetoothClass.Device.Major.HEALTH://健康状况
                desContent = "健康状况";
                break;
            case BluetoothClass.Device.Major.IMAGING://镜像
                desContent = "镜像";
                break;
            case BluetoothClass.Device.Major.MISC://麦克风
                desContent = "麦克风";
                break;
            case BluetoothClass.Device.Major.NETWORKING://网络
                desContent = "网络";
                break;
            case BluetoothClass.Device.Major.PERIPHERAL://外部设备
                desContent = "外部设备";
                break;
            case BluetoothClass.Device.Major.PHONE://电话
                desContent = "电话";
                break;
            case BluetoothClass.Device.Major.TOY://玩具
                desContent = "玩具";
                break;
            case BluetoothClass.Device.Major.UNCATEGORIZED://未知的
                desContent = "未知的";
                break;
            case BluetoothClass.Device.Major.WEARABLE:// 穿戴设备
                desContent = "穿戴设备";
                break;
        }
        return desContent;
    }

    /**
     * Matches the full device class (major plus minor bits) against fixed labels, so, unlike
     * getStyleContent, it tells HEALTH_BLOOD_PRESSURE apart from HEALTH_THERMOMETER.
     */
    private String getString(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        int major = bluetoothClass.getDeviceClass();

        // Stays null for any class without a case, and also for AUDIO_VIDEO_HIFI_AUDIO, whose case
        // only breaks, so callers can get null back.
        String desContent = null;
        switch (major) {
            case BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER://录像机
                desContent = "录像机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO://车载设备
                desContent = "车载设备";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE://蓝牙耳机
                desContent = "蓝牙耳机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO:
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER://扬声器
                desContent = "扬声器";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE://麦克风
                desContent = "麦克风";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO://打印机
                desContent = "打印机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX:
                desContent = "BOX";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VCR://录像机
                desContent = "录像机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA://照相机录像机
                desContent = "照相机录像机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING:
                desContent = "conferencing";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY://游戏
                desContent = "游戏";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR://显示器
                desContent = "显示器";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
                desContent = "显示器和扬声器";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED://未知的
                desContent = "未知的";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET://可穿戴设备
                desContent = "可穿戴设备";
                break;
            case BluetoothClass.Device.COMPUTER_DESKTOP://电脑桌面
                desContent = "电脑桌面";
                break;
            case BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA://手提电脑或Pad
                desContent = "手提电脑或Pad";
                break;
            case BluetoothClass.Device.COMPUTER_LAPTOP://便携式电脑
                desContent = "便携式电脑";
                break;
            case BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA://微型电脑
                desContent = "微型电脑";
                break;
            case BluetoothClass.Device.COMPUTER_SERVER://电脑服务
                desContent = "电脑服务";
                break;
            case BluetoothClass.Device.COMPUTER_UNCATEGORIZED://未知的电脑设备
                desContent = "未知的电脑设备";
                break;
            case BluetoothClass.Device.COMPUTER_WEARABLE://可穿戴的电脑
                desContent = "可穿戴的电脑";
                break;
            case BluetoothClass.Device.HEALTH_BLOOD_PRESSURE://健康状态-血压
                desContent = "健康状态-血压";
                break;
            case BluetoothClass.Device.HEALTH_DATA_DISPLAY:
                desContent = "健康状态数据";
                break;
            case BluetoothClass.Device.HEALTH_GLUCOSE://健康状态葡萄糖
                desContent = "健康状态葡萄糖";
                break;
            case BluetoothClass.Device.HEALTH_PULSE_OXIMETER://健康状态脉搏血氧计
                desContent = "健康状态脉搏血氧计";
                break;
            case BluetoothClass.Device.HEALTH_PULSE_RATE:
                desContent = "健康状态脉搏速率";
                break;
            case BluetoothClass.Device.HEALTH_THERMOMETER://健康状态体温计
                desContent = "健康状态体温计";
                break;
            case BluetoothClass.Device.HEALTH_UNCATEGORIZED://未知健康状态设备
                desContent = "未知健康状态设备";
                break;
            case BluetoothClass.Device.HEALTH_WEIGHING://健康状态体重
                desContent = "健康状态体重";
                break;
            case BluetoothClass.Device.PHONE_CELLULAR://手机
                desContent = "手机";
                break;
            case BluetoothClass.Device.PHONE_CORDLESS://无线电设备
                desContent = "无线电设备";
                break;
            case BluetoothClass.Device.PHONE_SMART://手机卫星
                desContent = "手机卫星";
                break;
            case BluetoothClass.Device.PHONE_MODEM_OR_GATEWAY://手机调节器
                desContent = "手机调节器";
                break;
            case BluetoothClass.Device.PHONE_ISDN://手机服务数据网
                desContent = "手机服务数据网";
                break;
            case BluetoothClass.Device.PHONE_UNCATEGORIZED://未知手机
                desContent = "未知手机";
                break;
            case BluetoothClass.Device.TOY_CONTROLLER://可穿戴设备
                desContent = "可穿戴设备";
                break;
            case BluetoothClass.Device.TOY_DOLL_ACTION_FIGURE://玩具doll_action_figure
                desContent = "玩具doll_action_figure";
                break;
            case BluetoothClass.Device.TOY_GAME://游戏
                desContent = "游戏";
                break;
            case BluetoothClass.Device.TOY_ROBOT://玩具遥控器
                desContent = "玩具遥控器";
                break;
            case BluetoothClass.Device.TOY_UNCATEGORIZED://玩具未知设备
                desContent = "玩具未知设备";
                break;
            case BluetoothClass.Device.TOY_VEHICLE://vehicle
                desContent = "vehicle";
                break;
            case BluetoothClass.Device.WEARABLE_GLASSES://可穿戴眼睛
                desContent = "可穿戴眼睛";
                break;
            case BluetoothClass.Device.WEARABLE_HELMET://可穿戴头盔
                desContent = "可穿戴头盔";
                break;
            case BluetoothClass.Device.WEARABLE_JACKET://可穿戴上衣
                desContent = "可穿戴上衣";
                break;
            case BluetoothClass.Device.WEARABLE_PAGER://客串点寻呼机
                desContent = "客串点寻呼机";
                break;
            case BluetoothClass.Device.WEARABLE_WRIST_WATCH://手腕监听设备
                desContent = "手腕监听设备";
                break;
            case BluetoothClass.Device.WEARABLE_UNCATEGORIZED://未知的可穿戴设备
                desContent = "未知的可穿戴设备";
                break;
        }

        return desContent;
    }
}
