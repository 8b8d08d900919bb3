package com.raltafen.foodchowdemo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchowdemo.R;
import com.raltafen.foodchowdemo.model.Cuisine;

import java.util.ArrayList;

/**
 * Lets the user pick a delivery method and a cuisine, the first entry of each meaning any, and
 * returns the delivery method label and the cuisine id to HomeFragment ("" for any).
 */
public class FilterActivity extends AppCompatActivity {
    private Spinner deliveryMethodSpinner, cuisineSpinner;
    private ArrayList<Cuisine> cuisineList;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        cuisineList = (ArrayList<Cuisine>) getIntent().getSerializableExtra("cuisinelist");
        if (cuisineList == null) {
            cuisineList = new ArrayList<>();
        }
        deliveryMethodSpinner = findViewById(R.id.filter_delivery_method);
        cuisineSpinner = findViewById(R.id.filter_cuisine);
        ArrayList<String> cuisineNames = new ArrayList<>();
        cuisineNames.add(getString(R.string.any_cuisine));
        for (Cuisine cuisine : cuisineList) {
            cuisineNames.add(getString(R.string.cuisine_count, cuisine.getName(), cuisine.getTotalcount()));
        }
        cuisineSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cuisineNames));
        findViewById(R.id.filter_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int method = deliveryMethodSpinner.getSelectedItemPosition();
                int cuisine = cuisineSpinner.getSelectedItemPosition();
                Intent result = new Intent();
                result.putExtra("FILTER_SELECTED_DELIVERYMETHOD", method > 0 ? deliveryMethodSpinner.getSelectedItem().toString() : "");
                result.putExtra("FILTER_SELECTED_CUISINE", cuisine > 0 ? cuisineList.get(cuisine - 1).getId() : "");
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
