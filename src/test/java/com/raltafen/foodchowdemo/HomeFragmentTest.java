package com.raltafen.foodchowdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.raltafen.foodchowdemo.activities.AddRestaurantActivity;
import com.raltafen.foodchowdemo.activities.MainActivity;
import com.raltafen.foodchowdemo.adapter.EndlessRecyclerViewScrollListener;
import com.raltafen.foodchowdemo.adapter.RestaurantListAdapter;
import com.raltafen.foodchowdemo.model.Restaurant;
import com.raltafen.foodchowdemo.utils.Debugger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class HomeFragmentTest extends AppTestCase {
    static final List<String> HOME_ORDER = Arrays.asList("Slice of Naples", "Curry House", "Bondi Burgers", "Noodle Bar", "Spice Route", "Harbour Pizza");

    @Test
    public void homeShowsTheSlidesAndTheRestaurantsWithoutALocation() throws Exception {
        Activity activity = startHome();
        ViewPager pager = activity.findViewById(R.id.home_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        TextView caption = pager.getChildAt(0).findViewById(R.id.slider_caption);
        assertEquals("Free delivery this weekend", caption.getText().toString());
        assertEquals(HOME_ORDER, shown(activity, R.id.restaurant_name));
        assertEquals(Collections.nCopies(6, ""), shown(activity, R.id.restaurant_distance));
        assertEquals("Min. order AUD 12", shown(activity, R.id.restaurant_min_order).get(0));
        // The shimmer placeholder ran until the list answered.
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
        // HomeFragment's paging listener asked for the next page once, as the list is short.
        assertEquals(1, ShadowLog.getLogsForTag(Debugger.TAG).stream().filter(log -> log.msg.startsWith("Page : ")).count());
    }

    @Test
    public void aKnownLocationIsSentAndDistancesAreShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.8688);
        here.setLongitude(151.2093);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity activity = startHome();
        assertEquals(HOME_ORDER, shown(activity, R.id.restaurant_name));
        assertEquals("0.44 km", shown(activity, R.id.restaurant_distance).get(4));
        assertEquals("20.14 km", shown(activity, R.id.restaurant_distance).get(1));
    }

    @Test
    public void theButtonSwitchesTheItemLayoutAndItsIcon() throws Exception {
        Activity activity = startHome();
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        RecyclerView list = activity.findViewById(R.id.home_RestaurantList);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) list.getChildAt(0)).getOrientation());
        assertEquals(R.drawable.grid_view_icon, shadowOf(fab.getDrawable()).getCreatedFromResId());
        fab.performClick();
        waitUntil(() -> list.getChildCount() == 6 && ((LinearLayout) list.getChildAt(0)).getOrientation() == LinearLayout.HORIZONTAL);
        assertEquals(R.drawable.list_view_icon, shadowOf(fab.getDrawable()).getCreatedFromResId());
        fab.performClick();
        waitUntil(() -> list.getChildCount() == 6 && ((LinearLayout) list.getChildAt(0)).getOrientation() == LinearLayout.VERTICAL);
        assertEquals(R.drawable.grid_view_icon, shadowOf(fab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noRestaurantOrNoAnswerShowsNoDataFoundAndItsButtonOpensTheForm() throws Exception {
        Activity activity = startHome();
        View noData = activity.findViewById(R.id.nodatafoundLout), list = activity.findViewById(R.id.home_RestaurantList);
        // No burger place takes away: the stub answers response_code 0.
        filter(activity, "Take Away", "4");
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        filter(activity, "", "");
        waitUntil(() -> list.getVisibility() == View.VISIBLE && noData.getVisibility() == View.GONE);
        webService.stop();
        filter(activity, "", "");
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        activity.findViewById(R.id.nodatafound_btn).performClick();
        assertEquals(AddRestaurantActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoConnectionAndAResumeOrATapLoadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = home.get();
        View noConnection = activity.findViewById(R.id.nointernetconnection);
        assertEquals(View.VISIBLE, noConnection.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.pause().stop().start().resume();
        waitUntil(() -> shown(activity, R.id.restaurant_name).equals(HOME_ORDER));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.pause().resume();
        activity.findViewById(R.id.img_noconnection).performClick();
        assertEquals(View.VISIBLE, noConnection.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.img_noconnection).performClick();
        assertEquals(View.GONE, noConnection.getVisibility());
        waitUntil(() -> shown(activity, R.id.restaurant_name).equals(HOME_ORDER));
    }

    @Test
    public void theSliderAdvancesToEverySlideUntilTheViewGoes() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = home.get().findViewById(R.id.home_viewpager);
        waitUntil(() -> pager.getCurrentItem() == 1);
        waitUntil(() -> pager.getCurrentItem() == 2);
        List<Thread> timers = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).collect(Collectors.toList());
        assertEquals(1, timers.size());
        home.destroy();
        waitUntil(() -> !timers.get(0).isAlive());
    }

    @Test
    public void aFailedSliderStillLoadsTheRestaurants() throws Exception {
        webService.server.createContext("/rms/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        Activity activity = startHome();
        waitUntil(() -> shown(activity, R.id.restaurant_name).equals(HOME_ORDER));
    }

    @Test
    public void thePagingListenerAsksOncePerPage() {
        Context app = RuntimeEnvironment.getApplication();
        LinearLayoutManager layoutManager = new LinearLayoutManager(app);
        RecyclerView view = new RecyclerView(app);
        view.setLayoutManager(layoutManager);
        ArrayList<Restaurant> rows = new ArrayList<>(Collections.nCopies(3, new Restaurant()));
        view.setAdapter(new RestaurantListAdapter(app, rows, true));
        List<Integer> pages = new ArrayList<>();
        EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        };
        listener.onScrolled(view, 0, 10);
        listener.onScrolled(view, 0, 10);
        rows.add(new Restaurant());
        listener.onScrolled(view, 0, 10);
        rows.subList(1, 4).clear();
        listener.onScrolled(view, 0, 10);
        assertEquals(Arrays.asList(1, 2, 1), pages);
    }

    /** Delivers FilterActivity's result, as it would come, to the fragment that asked for it. */
    static void filter(Activity activity, String deliveryMethod, String cuisineId) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_filter));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra("FILTER_SELECTED_DELIVERYMETHOD", deliveryMethod).putExtra("FILTER_SELECTED_CUISINE", cuisineId));
    }
}
