package com.evtabex.bicycle.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.ui.AddOrder;
import com.evtabex.bicycle.ui.AddressSelectorForSearch;
import com.evtabex.bicycle.ui.MainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The region data (db_weather.db) as its three readers use it: place search, weather lookup and order address. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRegionDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String items(Spinner spinner) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.append(i > 0 ? "," : "").append(spinner.getAdapter().getItem(i));
        }
        return out.toString();
    }

    private static void pick(Activity activity, int spinnerId, int position) throws Exception {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeSearchListsTheCitiesOfThePickedProvince() throws Exception {
        Activity search = Robolectric.buildActivity(AddressSelectorForSearch.class,
                new Intent(context, AddressSelectorForSearch.class)).setup().get();
        pick(search, R.id.provinces, 4);
        assertEquals("杭州,宁波", items((Spinner) search.findViewById(R.id.city)));
        pick(search, R.id.provinces, 0);
        assertEquals("北京,海淀,朝阳", items((Spinner) search.findViewById(R.id.city)));
    }

    @Test
    public void weatherFindsTheCityCodeOfTheLocatedProvince() {
        // WeatherLoader's lookup: the located province's id, then the city within it.
        WeatherRegionDao regions = new WeatherRegionDao(context);
        assertEquals("101210401", regions.getCityCode(regions.getProvinceId("浙江省"), "宁波市"));
        assertEquals("101010200", regions.getCityCode(regions.getProvinceId("北京直辖市"), "海淀"));
        assertEquals(0, regions.getProvinceId("Nowhere"));
    }

    @Test
    public void orderAddressPickersFollowTheChosenProvinceAndCity() throws Exception {
        MainTest.loggedIn();
        Goods goods = new Goods();
        goods.name = "Lamp";
        Activity order = Robolectric.buildActivity(AddOrder.class,
                new Intent(context, AddOrder.class).putExtra("goods", goods)).setup().get();
        pick(order, R.id.provinces, 4);
        assertEquals("杭州市,宁波市", items((Spinner) order.findViewById(R.id.city)));
        pick(order, R.id.city, 1);
        assertEquals("海曙区,鄞州区", items((Spinner) order.findViewById(R.id.area)));
    }
}
