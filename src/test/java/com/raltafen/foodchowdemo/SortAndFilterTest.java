/*
 * Checks the home screen's sort dialog and the filter screen against the restaurant list the app
 * loads. The sort test first closes the dialog without choosing and expects the default home
 * order. Then, for each dialog row, it reopens the dialog, picks that row and waits for the
 * matching order. The filter test sets two spinners, routes FilterActivity's result back to
 * MainActivity by hand and waits for the reduced list. The last test stops the web service first
 * and expects empty filter extras.
 */
package com.raltafen.foodchowdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.raltafen.foodchowdemo.activities.FilterActivity;
import com.raltafen.foodchowdemo.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class SortAndFilterTest extends AppTestCase {

    @Test
    public void eachSortOptionOrdersTheListAsItsNameSays() throws Exception {
        Activity activity = startHome();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_sort));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing without a choice must dismiss the dialog and leave the list in its unsorted
        // order, checked at once with no waiting.
        dialog.findViewById(R.id.btnclose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(HomeFragmentTest.HOME_ORDER, shown(activity, R.id.restaurant_name));
        String[] options = {"Popularity", "Ratings", "Minimum Order", "Recently Added", "Delivery Fees", "Fastest Delivery"};
        // orders[i] is the expected name order after picking options[i], so both arrays follow the
        // order of the dialog's rows.
        String[][] orders = {
                {"Bondi Burgers", "Spice Route", "Slice of Naples", "Harbour Pizza", "Noodle Bar", "Curry House"},
                {"Slice of Naples", "Spice Route", "Bondi Burgers", "Harbour Pizza", "Noodle Bar", "Curry House"},
                {"Noodle Bar", "Slice of Naples", "Harbour Pizza", "Bondi Burgers", "Spice Route", "Curry House"},
                {"Slice of Naples", "Curry House", "Bondi Burgers", "Noodle Bar", "Spice Route", "Harbour Pizza"},
                {"Noodle Bar", "Bondi Burgers", "Harbour Pizza", "Slice of Naples", "Spice Route", "Curry House"},
                {"Spice Route", "Slice of Naples", "Harbour Pizza", "Bondi Burgers", "Noodle Bar", "Curry House"}};
        for (int position = 0; position < options.length; position++) {
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_sort));
            dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog.findViewById(R.id.table_no_list);
            // Checking the row's label first makes a reordered dialog fail here rather than at the
            // list comparison.
            assertEquals(options[position], list.getItemAtPosition(position));
            // A null view still fires the list's item listener; position is passed as both
            // position and id.
            list.performItemClick(null, position, position);
            assertFalse(dialog.isShowing());
            List<String> expected = Arrays.asList(orders[position]);
            // The new order is polled for rather than asserted at once, since it may only show
            // after the click returns.
            waitUntil(() -> shown(activity, R.id.restaurant_name).equals(expected));
        }
    }

    @Test
    public void aFilterChosenInFilterActivityReloadsOnlyTheMatchingRestaurants() throws Exception {
        Activity activity = startHome();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_filter));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        Spinner deliveryMethod = filter.findViewById(R.id.filter_delivery_method), cuisine = filter.findViewById(R.id.filter_cuisine);
        // Index 2 in each spinner should be Home Delivery and Indian, as the next two asserts
        // confirm; the cuisine label carries a bracketed count.
        deliveryMethod.setSelection(2);
        cuisine.setSelection(2);
        assertEquals("Home Delivery", deliveryMethod.getSelectedItem());
        assertEquals("Indian (2)", cuisine.getSelectedItem());
        filter.findViewById(R.id.filter_apply).performClick();
        assertTrue(filter.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so
        // FilterActivity's recorded result intent is delivered to MainActivity here, matched to
        // the original request.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitUntil(() -> shown(activity, R.id.restaurant_name).equals(Arrays.asList("Curry House", "Spice Route")));
    }

    @Test
    public void filterActivityOpenedBeforeAnyListReturnsAnyForBoth() {
        // With the web service stopped, MainActivity has no loaded list when the filter screen
        // opens, so Apply returns the screen's untouched choices.
        webService.stop();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_filter));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started).setup().get();
        filter.findViewById(R.id.filter_apply).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        // getStringExtra gives null for a missing extra, so expecting empty strings also checks
        // that both keys are set.
        assertEquals("", result.getStringExtra("FILTER_SELECTED_DELIVERYMETHOD"));
        assertEquals("", result.getStringExtra("FILTER_SELECTED_CUISINE"));
    }
}
