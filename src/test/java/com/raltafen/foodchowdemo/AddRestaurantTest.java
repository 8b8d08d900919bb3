package com.raltafen.foodchowdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.raltafen.foodchowdemo.activities.AddRestaurantActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddRestaurantTest extends AppTestCase {

    @Test
    public void anEmptyNameIsRefusedAndAFullFormIsListedOnTheNextHomeLoad() throws Exception {
        AddRestaurantActivity form = Robolectric.buildActivity(AddRestaurantActivity.class).setup().get();
        EditText name = form.findViewById(R.id.add_name), mobile = form.findViewById(R.id.add_mobile);
        mobile.setText("0290000099");
        ((EditText) form.findViewById(R.id.add_city)).setText("Sydney");
        form.findViewById(R.id.add_submit).performClick();
        assertNotNull(name.getError());
        assertNull(mobile.getError());
        assertFalse(form.isFinishing());
        name.setText("Test Diner");
        form.findViewById(R.id.add_submit).performClick();
        waitUntil(form::isFinishing);
        // One toast only: the refused form sent nothing, or the stub would have answered it too.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Restaurant added", ShadowToast.getTextOfLatestToast());
        Activity home = startHome();
        List<String> names = shown(home, R.id.restaurant_name);
        assertEquals(7, names.size());
        assertEquals("Test Diner", names.get(0));
    }
}
