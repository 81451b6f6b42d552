/*
 * Feeds a ListView of Bluetooth devices. Each row is inflated from the layout id given to the
 * constructor and shows the device's name and address in its device_name and device_address
 * TextViews.
 */
package com.landatec.gamingwizard;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * One row per Bluetooth device: its name and its address.
 */
public class DeviceListAdapter extends ArrayAdapter<BluetoothDevice> {
    /**
     * Layout inflated for new rows; it must contain both TextViews that getView looks up.
     */
    private final int mViewResourceId;

    public DeviceListAdapter(Context context, int tvResourceId, ArrayList<BluetoothDevice> devices) {
        super(context, tvResourceId, devices);
        mViewResourceId = tvResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is filled again instead of being inflated anew.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mViewResourceId, parent, false);
        }
        BluetoothDevice device = getItem(position);
        ((TextView) convertView.findViewById(R.id.device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.device_address)).setText(device.getAddress());
        return convertView;
    }
}
