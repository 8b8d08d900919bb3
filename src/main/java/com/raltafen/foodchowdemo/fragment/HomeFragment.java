package com.raltafen.foodchowdemo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.raltafen.foodchowdemo.R;
import com.raltafen.foodchowdemo.activities.AddRestaurantActivity;
import com.raltafen.foodchowdemo.activities.FilterActivity;
import com.raltafen.foodchowdemo.activities.Qrscan;
import com.raltafen.foodchowdemo.adapter.EndlessRecyclerViewScrollListener;
import com.raltafen.foodchowdemo.adapter.RestaurantListAdapter;
import com.raltafen.foodchowdemo.adapter.SliderAdapter;
import com.raltafen.foodchowdemo.model.Cuisine;
import com.raltafen.foodchowdemo.model.Restaurant;
import com.raltafen.foodchowdemo.model.Slider;
import com.raltafen.foodchowdemo.utils.AppPreference;
import com.raltafen.foodchowdemo.utils.CommonFunctions;
import com.raltafen.foodchowdemo.utils.Debugger;
import com.raltafen.foodchowdemo.utils.GPSTrackers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private RecyclerView homeList;
    TabLayout tabLayout;
    private AppPreference appPref;
    private ViewPager viewPager;
    private EndlessRecyclerViewScrollListener scrollListener;
    LinearLayout ll_noconnection, nodatafound;
    ImageView img_conn;
    String filterDeliveryMethod = "", filterCuisineId = "";
    private GPSTrackers gpsTrackers;
    /**
     * Static, so every instance and every request shares the last coordinates read. "0.0" stands
     * for no location.
     */
    public static String start_lat = "0.0", start_lng = "0.0";
    private ArrayList<Slider> sliderImageList = new ArrayList<>();
    private SliderAdapter adapter;
    private int currentPage = 0;
    private Timer swipeTimer;
    private int FILTER_REQUEST_CODE = 10;
    private ArrayList<Cuisine> cuisineList;
    private ArrayList<Restaurant> restaurantList;
    private Button nodatafoundButton;
    /**
     * Set again at the start of each restaurant request and cleared once it answers or fails.
     */
    private boolean is_loading = true, is_got_all_data = false;
    private RestaurantListAdapter restaurantAdapter;
    private ProgressDialog progressDialog;
    private FloatingActionButton fab;
    boolean is_grid_view = true;
    ShimmerFrameLayout shimmer;
    static String restImage;
    private NestedScrollView scrollView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        appPref = new AppPreference(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_qr_scan, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.scan_QR) {
            Intent qrCodeScanner = new Intent(getActivity(), Qrscan.class);
            getActivity().startActivity(qrCodeScanner);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_home, container, false);
        homeList = rootview.findViewById(R.id.home_RestaurantList);
        shimmer = rootview.findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder runs until the restaurant request succeeds, fails or is found
        // offline.
        shimmer.startShimmer();
        shimmer.setScrollBarFadeDuration(800);
        fab = rootview.findViewById(R.id.fab);
        scrollView = rootview.findViewById(R.id.scrollView);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the layout mode and rebuilds the adapter over restaurantList with the
                // new flag. The button icon changes to match the mode just selected.
                if (is_grid_view) {
                    shimmer.startShimmer();
                    shimmer.setScrollBarFadeDuration(800);
                    is_grid_view = false;
                    restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);
                    homeList.setAdapter(restaurantAdapter);
                    restaurantAdapter.notifyDataSetChanged();
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.list_view_icon));
                    shimmer.stopShimmer();
                } else {
                    shimmer.startShimmer();
                    shimmer.setScrollBarFadeDuration(800);
                    is_grid_view = true;
                    restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);
                    homeList.setAdapter(restaurantAdapter);
                    restaurantAdapter.notifyDataSetChanged();
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.grid_view_icon));
                    shimmer.stopShimmer();
                }
            }
        });
        try {
            viewPager = rootview.findViewById(R.id.home_viewpager);
            tabLayout = rootview.findViewById(R.id.tab_layout);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeList.setLayoutManager(verticalLayoutManager);
            nodatafound = rootview.findViewById(R.id.nodatafoundLout);
            nodatafoundButton = rootview.findViewById(R.id.nodatafound_btn);
            // The list sits inside a NestedScrollView, so the outer view handles scrolling instead
            // of the RecyclerView.
            homeList.setNestedScrollingEnabled(false);
            scrollListener = new EndlessRecyclerViewScrollListener(verticalLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    try {
                        Debugger.debugE("Page : " + page);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            homeList.addOnScrollListener(scrollListener);
            ll_noconnection = rootview.findViewById(R.id.nointernetconnection);
            gpsTrackers = new GPSTrackers(getActivity());
            img_conn = rootview.findViewById(R.id.img_noconnection);
            img_conn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the offline image retries. When a connection is now present, the
                    // full slider-then-restaurants chain runs again.
                    if (!CommonFunctions.isConnectedToInternet(getActivity())) {
                        shimmer.stopShimmer();
                        shimmer.setVisibility(View.GONE);
                        hideLoading();
                        ll_noconnection.setVisibility(View.VISIBLE);
                        nodatafound.setVisibility(View.GONE);
                    } else {
                        ll_noconnection.setVisibility(View.GONE);
                        nodatafound.setVisibility(View.GONE);
                        homeList.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        getSliderData();
                    }
                }
            });
            nodatafoundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent addRestaurantIntent = new Intent(getActivity(), AddRestaurantActivity.class);
                    startActivity(addRestaurantIntent);
                }
            });
            // With no connection nothing is requested and no slider timer is started. Only the
            // retry image, a return online at start or resume, or a later view creation starts
            // loading.
            if (!CommonFunctions.isConnectedToInternet(getActivity())) {
                ll_noconnection.setVisibility(View.VISIBLE);
                nodatafound.setVisibility(View.GONE);

            } else {
                ll_noconnection.setVisibility(View.GONE);
                nodatafound.setVisibility(View.GONE);
                getSliderData();
                homeList.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            /* Auto-advance the slider every 3 seconds */
                try {
                    // A Handler built with no Looper argument binds to the calling thread's
                    // looper. Here that is the main thread, since onCreateView runs there.
                    final Handler handler = new Handler();
                    final Runnable update = new Runnable() {
                        public void run() {
                            // Wraps the counter back to the first page once it has passed the
                            // last index, so the last page is shown too.
                            if (currentPage >= sliderImageList.size()) {
                                currentPage = 0;
                            }
                            // The post-increment passes the current index and then advances it, so
                            // each tick moves one page forward.
                            viewPager.setCurrentItem(currentPage++, true);
                        }
                    };

                    swipeTimer = new Timer();
                    // The first tick comes after 100 ms and then every 3000 ms. TimerTask runs on
                    // a background thread, so it posts to the Handler rather than touching the
                    // ViewPager directly.
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(update);
                        }
                    }, 100, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootview;
    }

    /**
     * Always returns null. Its only effect is refreshing the shared static coordinate strings, and
     * a tracker exception leaves the previous values.
     */
    protected Location getLocation() {
        try {
            start_lat = String.valueOf(gpsTrackers.getLatitude());
            start_lng = String.valueOf(gpsTrackers.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The Context argument is ignored. The framework recreates fragments through the public
     * no-argument constructor below, so that one must remain.
     */
    public HomeFragment(Context context) {
    }

    public HomeFragment() {
    }


    public void getSliderData() {
        try {
            String URL = getString(R.string.webservice_dotnet_rms) + getString(R.string.GetSliderImagesByClientId) + "?clientId=1";
            Debugger.debugE("URL : " + URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        try {
                            Debugger.debugE("Response : " + response);
                            JSONObject obj = new JSONObject(response);
                            int res_code = obj.getInt("response_code");
                            if (res_code == 1) {
                                JSONArray data_array = new JSONArray(obj.getString("data"));
                                sliderImageList.clear();
                                for (int i = 0; i < data_array.length(); i++) {
                                    Slider slider = new Slider();
                                    slider.setSliderImg(data_array.getJSONObject(i).getString("image_name"));
                                    slider.setSliderCaption(data_array.getJSONObject(i).getString("caption"));
                                    sliderImageList.add(slider);
                                }
                                adapter = new SliderAdapter(getActivity(), sliderImageList);
                                viewPager.setAdapter(adapter);
                                viewPager.getAdapter().notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                tabLayout.setupWithViewPager(viewPager, true);
                            } else if (res_code == 0) {
                                ll_noconnection.setVisibility(View.GONE);
                                homeList.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            ll_noconnection.setVisibility(View.GONE);
                            homeList.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                    // The restaurant list is requested once the slider request ends: here even
                    // when the slider body is null, has response_code 0 or fails to parse, and
                    // from the slider error listener below.
                    getAllRestaurants(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    hideLoading();
                    error.printStackTrace();
                    getAllRestaurants(false);
                }
            });
            // The app's one request queue, shared with the restaurant request.
            RequestQueue requestQueue = CommonFunctions.getRequestQueue(getActivity());
            // Each attempt waits up to 30 s, with Volley's default retry count and backoff
            // multiplier.
            int socketTimeout = 30000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAllRestaurants(boolean isLoadMore) {
        is_loading = true;
        String URL = "";
        try {
            int start_limit = 0;
            if (isLoadMore) {
                // The paging offset is the number of rows already held. For example, with 100 rows
                // loaded, startlimit=100 is sent with endlimit=100.
                start_limit = restaurantList.size();
            }

            // "0.0" is the marker for an unknown location, and both coordinates must differ from
            // it. String.valueOf(0.0) gives "0.0", so a fix whose latitude or longitude is exactly
            // zero also takes the no-location branch below.
            if (!start_lat.equals("0.0") && !start_lng.equals("0.0")) {
                URL = getActivity().getString(R.string.webservice_dotnet) + getActivity().getString(R.string.AllRestaurantsWD) + "?Country=Australia&city=&area=&longitude="
                        + start_lng + "&latitude=" + start_lat + "&deliveryMethod=" + URLEncoder.encode(filterDeliveryMethod, "utf-8") + "&cuisineId=" + filterCuisineId + "&clientid=5"
                        + "&startlimit=" + start_limit + "&endlimit=100" + "&onoffflag";

                // The branch is chosen by the stored city flag "cl". Both branches build their
                // query from the same parameters.
                if (appPref.getCityFlag().equals("cl")) {
                    URL = getActivity().getString(R.string.webservice_dotnet) + getActivity().getString(R.string.AllRestaurantsWD) + "?Country=Australia&city=&area=&longitude="
                            + start_lng + "&latitude=" + start_lat + "&deliveryMethod=" + URLEncoder.encode(filterDeliveryMethod, "utf-8") + "&cuisineId=" + filterCuisineId + "&clientid=5"
                            + "&startlimit=" + start_limit + "&endlimit=100" + "&onoffflag";
                } else {
                    URL = getActivity().getString(R.string.webservice_dotnet) + getActivity().getString(R.string.AllRestaurantsWD) + "?Country=Australia&city=&area=&longitude="
                            + start_lng + "&latitude=" + start_lat + "&deliveryMethod=" + URLEncoder.encode(filterDeliveryMethod, "utf-8") + "&cuisineId=" + filterCuisineId + "&clientid=5"
                            + "&startlimit=" + start_limit + "&endlimit=100" + "&onoffflag";
                }

            } else {
                try {
                    if (!appPref.getUserCity().equals(null)) {
                        // Without a location, latitude and longitude go out empty. Only spaces in
                        // the delivery method are escaped, as %20, instead of full URL encoding.
                        URL = getActivity().getString(R.string.webservice_dotnet) + getActivity().getString(R.string.AllRestaurantsWD) + "?Country=Australia&city=&area=&longitude="
                                + "" + "&latitude=" + "" + "&deliveryMethod=" + filterDeliveryMethod.replaceAll(" ", "%20") + "&cuisineId=" + filterCuisineId + "&clientid=5"
                                + "&startlimit=" + start_limit + "&endlimit=100" + "&onoffflag";
                    } else {
                        ll_noconnection.setVisibility(View.GONE);
                        nodatafound.setVisibility(View.VISIBLE);
                        homeList.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Debugger.debugE("URL : " + URL);
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Debugger.debugE("Response : " + response);
                    if (response != null) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            int res_code = obj.getInt("response_code");
                            if (res_code == 1) {
                                ll_noconnection.setVisibility(View.GONE);
                                nodatafound.setVisibility(View.GONE);
                                homeList.setVisibility(View.VISIBLE);
                                viewPager.setVisibility(View.VISIBLE);
                                JSONArray data_array = new JSONArray(obj.getString("data"));
                                // The "data" field is a string that parses to a JSON array of two
                                // arrays: restaurants at index 0 and cuisines at index 1.
                                JSONArray restaurants = data_array.getJSONArray(0);
                                JSONArray cuisines = data_array.getJSONArray(1);
                                if (isLoadMore == false) {
                                    restaurantList = new ArrayList<>();
                                }
                                // The cuisine list is replaced on every successful response,
                                // load-more included. gotoFilterScreen passes this latest list.
                                cuisineList = new ArrayList<>();
                                // Restaurants are read from the last array index down to the
                                // first, so restaurantList holds them in reverse of the server's
                                // order. On a load-more they are appended after the rows already
                                // present.
                                for (int i = restaurants.length() - 1; i >= 0; i--) {
                                    Restaurant restaurant = new Restaurant();
                                    JSONObject obj2 = restaurants.getJSONObject(i);
                                    restaurant.setShopId(obj2.getString("shop_id"));
                                    restaurant.setShopName(obj2.getString("shop_name"));
                                    restaurant.setDeliveryMethod(obj2.getString("delivery_method"));
                                    restaurant.setShopLogo(obj2.getString("shoplogo"));
                                    restaurant.setSubDomain(obj2.getString("subdomain"));
                                    restaurant.setShopType(obj2.getString("shop_type"));
                                    restaurant.setMobileNo(obj2.getString("mobileno"));
                                    restaurant.setCuisine(obj2.getString("cuisine"));
                                    restaurant.setCity(obj2.getString("city"));
                                    restaurant.setAddress(obj2.getString("address"));
                                    restaurant.setLongitude(obj2.getString("longitude"));
                                    restaurant.setLatitude(obj2.getString("latitude"));
                                    restaurant.setDeliveryTime(obj2.getString("delivery_time"));
                                    restaurant.setDeliveryFees(obj2.getString("DeliveryCharge"));
                                    restaurant.setMinOrder(obj2.getString("min_order"));
                                    restaurant.setCurrency(obj2.getString("currency"));
                                    restaurant.setOrderCount(obj2.getString("OrderCount"));
                                    try {
                                        // org.json returns the text "null" for a JSON null, which
                                        // is why that string is tested alongside the empty string.
                                        if (obj2.getString("distance_in_km") != null && !obj2.getString("distance_in_km").equals("null") && !obj2.getString("distance_in_km").equals("")) {
                                            // Parses the distance as a double, narrows it to float
                                            // and keeps two decimals, e.g. "3.14159" becomes
                                            // "3.14". String.format uses the default locale, so
                                            // the separator may be a comma. If parsing throws, the
                                            // distance is left unset rather than "".
                                            restaurant.setDistanceinKm(String.format("%.2f", Double.valueOf(obj2.getString("distance_in_km")).floatValue()));
                                        } else {
                                            restaurant.setDistanceinKm("");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A static field overwritten on every row. Because the loop
                                    // runs backwards, it ends holding the gallery image of the
                                    // server's first restaurant.
                                    restImage = obj2.getString("gallery_image");
                                    restaurant.setRestImage(obj2.getString("gallery_image"));
                                    restaurant.setCuisineImage(obj2.getString("cuisine_image"));
                                    restaurant.setTotalStarReview(obj2.getString("TotalStarReview"));
                                    restaurantList.add(restaurant);
                                }
                                for (int i = 0; i < cuisines.length(); i++) {
                                    Cuisine cuisine = new Cuisine();
                                    JSONObject obj2 = cuisines.getJSONObject(i);
                                    cuisine.setId(obj2.getString("id"));
                                    cuisine.setTotalcount(obj2.getString("totalcount"));
                                    cuisine.setName(obj2.getString("name"));
                                    cuisineList.add(cuisine);
                                }
                                // A fresh response rebuilds the adapter. A load-more keeps the
                                // current adapter and only notifies it, since the same list
                                // instance was appended to.
                                if (isLoadMore == false) {
                                    restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);
                                    homeList.setAdapter(restaurantAdapter);
                                }
                                restaurantAdapter.notifyDataSetChanged();
                                ll_noconnection.setVisibility(View.GONE);

                                shimmer.stopShimmer();
                                shimmer.setVisibility(View.GONE);
                                hideLoading();

                            } else if (res_code == 0) {
                                // response_code 0 means the server has no rows for this query. The
                                // flag records that nothing more is to be fetched, and the
                                // empty-state layout is shown.
                                is_got_all_data = true;
                                shimmer.stopShimmer();
                                shimmer.setVisibility(View.GONE);
                                ll_noconnection.setVisibility(View.GONE);
                                nodatafound.setVisibility(View.VISIBLE);
                                homeList.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            shimmer.stopShimmer();
                            shimmer.setVisibility(View.GONE);
                            ll_noconnection.setVisibility(View.GONE);
                            nodatafound.setVisibility(View.VISIBLE);
                            homeList.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    } else {
                        ll_noconnection.setVisibility(View.GONE);
                        nodatafound.setVisibility(View.VISIBLE);
                        homeList.setVisibility(View.GONE);
                    }
                    // Reached after any response, parsed or not, so a failed parse never leaves
                    // the loading flag set.
                    is_loading = false;
                    hideLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    is_loading = false;
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    hideLoading();
                    ll_noconnection.setVisibility(View.GONE);
                    homeList.setVisibility(View.GONE);
                    nodatafound.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                }
            });
            RequestQueue rq = CommonFunctions.getRequestQueue(getActivity());
            int socketTimeout = 30000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            rq.add(stringRequest);
        } catch (Exception exp) {
            is_loading = false;
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
            hideLoading();
            exp.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!CommonFunctions.isConnectedToInternet(getActivity())) {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
            hideLoading();
            ll_noconnection.setVisibility(View.VISIBLE);
            homeList.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            if (ll_noconnection.getVisibility() == View.VISIBLE) {
                img_conn.performClick();
            }
            ll_noconnection.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same offline handling as onStart. When online, the stored coordinates are refreshed here
        // for the next restaurant request, and a screen left offline reloads as a retry tap does.
        if (!CommonFunctions.isConnectedToInternet(getActivity())) {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
            hideLoading();
            ll_noconnection.setVisibility(View.VISIBLE);
            homeList.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            if (ll_noconnection.getVisibility() == View.VISIBLE) {
                img_conn.performClick();
            }
            ll_noconnection.setVisibility(View.GONE);
            getLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider timer belongs to this view; the next view creation starts a new one.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FILTER_REQUEST_CODE must match the code used in gotoFilterScreen. Only RESULT_OK
        // triggers a fresh, non-paged reload.
        if (requestCode == FILTER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                showLoading();
                filterDeliveryMethod = data.getStringExtra("FILTER_SELECTED_DELIVERYMETHOD");
                filterCuisineId = data.getStringExtra("FILTER_SELECTED_CUISINE");
                // Filter labels from FilterActivity are turned into the shorter tokens the request
                // sends: "Dine In" to "DineIn", "Home Delivery" to "Home", "Take Away" to "Take".
                // Matching ignores case, and other values pass through unchanged.
                if (filterDeliveryMethod.equalsIgnoreCase("Dine In")) {
                    filterDeliveryMethod = "DineIn";
                }
                if (filterDeliveryMethod.equalsIgnoreCase("Home Delivery")) {
                    filterDeliveryMethod = "Home";
                }
                if (filterDeliveryMethod.equalsIgnoreCase("Take Away")) {
                    filterDeliveryMethod = "Take";
                }
                getAllRestaurants(false);
            }
        }
    }

    public void showLoading() {
        try {
            // A new dialog is built on every call, so the isShowing test is always against this
            // fresh instance. hideLoading dismisses only the instance stored last.
            progressDialog = new ProgressDialog(getActivity());
            if (getContext() != null && !progressDialog.isShowing()) {
                progressDialog.setMessage("Finding Restaurants! Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when showLoading has never run, so the error and offline paths may call it
     * freely.
     */
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showTheSortDialogue() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setTitle("sort by:");
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The popup layout's ListView id is reused to hold the sort options.
            View view = inflater.inflate(R.layout.item_details_popup, null, false);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            ArrayList<String> arrList = new ArrayList<String>();
            Collections.addAll(arrList, getResources().getStringArray(R.array.sortarray));
            ListView listView = view.findViewById(R.id.table_no_list);
            listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, arrList));
            TextView dialog_close = view.findViewById(R.id.btnclose);
            dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                    // Positions map to R.array.sortarray by index, so that array's order must stay
                    // in step with these cases.
                    switch (pos) {
                        case 0: {
                            sortTheArrayListByPopularity();

                        }
                        break;
                        case 1: {
                            sortTheArrayListByRatings();

                        }
                        break;
                        case 2: {
                            sortTheArrayListByMinOrder();

                        }
                        break;
                        case 3: {
                            sortTheArrayListByRecentlyAdded();

                        }
                        break;
                        case 4: {
                            sortTheArrayListByDeliverFees();

                        }
                        break;
                        case 5: {
                            sortTheArrayListByFastestDelivery();

                        }
                        break;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void gotoFilterScreen() {
        try {
            Intent filterIntent = new Intent(getActivity(), FilterActivity.class);
            // cuisineList is null until a restaurant response has succeeded, and it is passed as
            // is.
            filterIntent.putExtra("cuisinelist", cuisineList);
            startActivityForResult(filterIntent, FILTER_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortTheArrayListByRatings() {

        try {
            // Sorting reorders restaurantList itself, so the grid/list toggle and any later append
            // follow the sorted order. The same holds in every sort method below.
            Collections.sort(restaurantList, new Comparator<Restaurant>() {
                @Override
                public int compare(Restaurant lt, Restaurant rt) {
                    // Star totals are ordered highest first. A value that does not parse as a
                    // double throws, the catch below swallows it, and the old adapter stays
                    // attached.
                    return Double.valueOf(rt.getTotalStarReview()).compareTo(Double.valueOf(lt.getTotalStarReview()));
                }
            });
            restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeList.setLayoutManager(verticalLayoutManager);
            homeList.setAdapter(restaurantAdapter);
            restaurantAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortTheArrayListByPopularity() {

        try {
            Collections.sort(restaurantList, new Comparator<Restaurant>() {
                @Override
                public int compare(Restaurant lt, Restaurant rt) {
                    // Order counts are ordered highest first.
                    return Double.valueOf(rt.getOrderCount()).compareTo(Double.valueOf(lt.getOrderCount()));
                }
            });
            restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeList.setLayoutManager(verticalLayoutManager);
            homeList.setAdapter(restaurantAdapter);
            restaurantAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sortTheArrayListByMinOrder() {

        try {
            Collections.sort(restaurantList, new Comparator<Restaurant>() {
                @Override
                public int compare(Restaurant lt, Restaurant rt) {
                    // Minimum order values are ordered lowest first.
                    return Double.valueOf(lt.getMinOrder()).compareTo(Double.valueOf(rt.getMinOrder()));
                }
            });
            restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeList.setLayoutManager(verticalLayoutManager);
            homeList.setAdapter(restaurantAdapter);
            restaurantAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortTheArrayListByRecentlyAdded() {
        try {
            Collections.sort(restaurantList, new Comparator<Restaurant>() {
                @Override
                public int compare(Restaurant lt, Restaurant rt) {
                    // Shop ids are parsed as Integer and ordered highest first, so a non-numeric
                    // id throws here.
                    return Integer.valueOf(rt.getShopId()).compareTo(Integer.valueOf(lt.getShopId()));
                }
            });
            // The list is detached and then a new local adapter is attached. After this method the
            // restaurantAdapter field stays null until another path assigns it.
            restaurantAdapter = null;
            homeList.setAdapter(restaurantAdapter);

            RestaurantListAdapter sortedAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);

            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeList.setLayoutManager(verticalLayoutManager);
            homeList.setAdapter(sortedAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortTheArrayListByDeliverFees() {

        try {
            Collections.sort(restaurantList, new Comparator<Restaurant>() {
                @Override
                public int compare(Restaurant lt, Restaurant rt) {
                    // Delivery fees are ordered lowest first.
                    return Double.valueOf(lt.getDeliveryFees()).compareTo(Double.valueOf(rt.getDeliveryFees()));
                }
            });
            restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeList.setLayoutManager(verticalLayoutManager);
            homeList.setAdapter(restaurantAdapter);
            restaurantAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortTheArrayListByFastestDelivery() {

        try {
            Collections.sort(restaurantList, new Comparator<Restaurant>() {
                @Override
                public int compare(Restaurant lt, Restaurant rt) {
                    // Delivery times are ordered lowest first.
                    return Double.valueOf(lt.getDeliveryTime()).compareTo(Double.valueOf(rt.getDeliveryTime()));
                }
            });
            restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantList, is_grid_view);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeList.setLayoutManager(verticalLayoutManager);
            homeList.setAdapter(restaurantAdapter);
            restaurantAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
