package com.fensalix.waterapp;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TmpTest {
    @Test
    public void name() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("WaterDo", app.getString(R.string.app_name));
    }
}
