package com.raltafen.foodchowdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.raltafen.foodchowdemo.R;
import com.raltafen.foodchowdemo.model.Restaurant;
import com.raltafen.foodchowdemo.utils.CommonFunctions;

import java.util.ArrayList;

/**
 * One row per restaurant, laid out with item_restaurant_grid or item_restaurant_list by the flag.
 */
public class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Restaurant> restaurantList;
    private boolean isGridView;

    public RestaurantListAdapter(Context context, ArrayList<Restaurant> restaurantList, boolean isGridView) {
        this.context = context;
        this.restaurantList = restaurantList;
        this.isGridView = isGridView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = isGridView ? R.layout.item_restaurant_grid : R.layout.item_restaurant_list;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Restaurant restaurant = restaurantList.get(position);
        holder.logo.setImageUrl(restaurant.getShopLogo(), CommonFunctions.getImageLoader(context));
        holder.name.setText(restaurant.getShopName());
        holder.cuisine.setText(restaurant.getCuisine());
        String distance = restaurant.getDistanceinKm();
        holder.distance.setText(distance == null || distance.isEmpty() ? "" : context.getString(R.string.distance_km, distance));
        holder.deliveryTime.setText(context.getString(R.string.delivery_minutes, restaurant.getDeliveryTime()));
        holder.minOrder.setText(context.getString(R.string.min_order, restaurant.getCurrency(), restaurant.getMinOrder()));
        try {
            holder.rating.setRating(Float.parseFloat(restaurant.getTotalStarReview()));
        } catch (Exception e) {
            holder.rating.setRating(0);
        }
    }

    @Override
    public int getItemCount() {
        return restaurantList == null ? 0 : restaurantList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView logo;
        TextView name, cuisine, distance, deliveryTime, minOrder;
        RatingBar rating;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.restaurant_logo);
            name = itemView.findViewById(R.id.restaurant_name);
            cuisine = itemView.findViewById(R.id.restaurant_cuisine);
            distance = itemView.findViewById(R.id.restaurant_distance);
            deliveryTime = itemView.findViewById(R.id.restaurant_delivery_time);
            minOrder = itemView.findViewById(R.id.restaurant_min_order);
            rating = itemView.findViewById(R.id.restaurant_rating);
        }
    }
}
