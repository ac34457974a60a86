package com.ixnoren.trenesenvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class TrenesApplicationTest {

    /** The started app's graph hands out one TrenesApi on the app's base URL (ids as one comma list, nulls left out) and one BoxStore. */
    @Test
    public void applicationBuildsServicesComponent() {
        TrenesApplication app = (TrenesApplication) RuntimeEnvironment.getApplication();
        ServicesComponent component = app.getServicesComponent();
        assertSame(component.getTrenesApi(), component.getTrenesApi());

        RetrofitArray<Integer> lineas = new RetrofitArray<>();
        lineas.add(1);
        lineas.add(3);
        HttpUrl url = component.getTrenesApi().getHorarios(10, null, null, lineas, null, null, null, 4).request().url();
        assertEquals(app.getString(R.string.trenesApiUrl) + "horarios", url.toString().replaceAll("\\?.*", ""));
        assertEquals("1,3", url.queryParameter("lineas"));
        assertEquals(3, url.querySize());

        assertSame(component.getBoxStore(), component.getBoxStore());
    }
}
