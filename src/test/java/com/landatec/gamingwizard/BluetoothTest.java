package com.landatec.gamingwizard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pcstandin.PcStandIn;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    private PcStandIn pc;

    @Before
    public void pairPc() throws Exception {
        Online.resetBroadcasts();
        pc = PcStandIn.pair();
    }

    @After
    public void closePc() throws Exception {
        pc.close();
    }

    @Test
    public void tapOnPairedDeviceConnects() {
        MainActivity main = Online.connect();
        assertEquals("Connection Established", ((TextView) main.findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void onlineListShowsThePcsCharacters() {
        DisplayCharactersList list = Online.join();
        assertEquals(1, pc.received("Request All Characters").size());
        assertEquals(1, pc.received("Request GM Information").size());
        assertEquals(0, ((android.widget.LinearLayout) list.findViewById(R.id.character_layout)).getChildCount());
    }
}
