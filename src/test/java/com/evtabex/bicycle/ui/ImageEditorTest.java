package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The photo attribute editor sets a photo's visibility from its dialog rows. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

    private ImageEditor open() {
        Media m = new Media();
        m.setId(21L);
        m.setLocation("Hangzhou");
        com.evtabex.bicycle.AppStart.host();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditor.class);
        intent.putExtra("media", m);
        return Robolectric.buildActivity(ImageEditor.class, intent).setup().get();
    }

    private static String pickVisibility(ImageEditor editor, int row) {
        editor.findViewById(R.id.browser_mode_container).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(dialog).clickOnItem(row);
        return ((TextView) editor.findViewById(R.id.browse_mode_value)).getText().toString();
    }

    @Test
    public void visibilityRowsSetEveryoneFriendsAndOnlyMe() {
        ImageEditor editor = open();
        assertEquals("所有人可见", pickVisibility(editor, 0));
        assertEquals(1, editor.browseMode);
        assertEquals("仅好友可见", pickVisibility(editor, 1));
        assertEquals(2, editor.browseMode);
        assertEquals("仅自己可见", pickVisibility(editor, 2));
        assertEquals(0, editor.browseMode);
    }
}
