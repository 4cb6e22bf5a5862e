package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.views.ImageViewTouchViewPager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image viewer pages through the given photos and redraws its details on each page; the owner may edit a photo. */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    private static Media media(long id, String location) {
        Media m = new Media();
        m.setId(id);
        m.setLocation(location);
        return m;
    }

    @Test
    public void swipingToAnotherMediaShowsItsPositionAndPlace() throws Exception {
        com.evtabex.bicycle.AppStart.server();
        ArrayList<Media> medias = new ArrayList<Media>();
        medias.add(media(11L, "West Lake"));
        medias.add(media(12L, "Summer Palace"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class);
        intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", medias);
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();

        ImageViewTouchViewPager pager = (ImageViewTouchViewPager) gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.page_indicator2)).getText().toString());

        pager.setCurrentItem(1);
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.page_indicator2)).getText().toString());
        assertEquals("Summer Palace", ((TextView) gallery.findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void ownerMayEditOwnPhotoOnly() throws Exception {
        com.evtabex.bicycle.AppStart.server();
        TopicFlowTest.login("alice");
        ArrayList<Media> medias = new ArrayList<Media>();
        medias.add(media(11L, "West Lake"));
        medias.add(media(12L, "Summer Palace"));
        // the owner's jid as MediaIQProvider reads it from the server's media items
        medias.get(0).setTitle("alice");
        medias.get(1).setTitle("bob");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class);
        intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", medias);
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.edit).getVisibility());
        ((ImageViewTouchViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(View.GONE, gallery.findViewById(R.id.edit).getVisibility());
    }
}
