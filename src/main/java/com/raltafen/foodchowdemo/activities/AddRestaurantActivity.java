package com.raltafen.foodchowdemo.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltafen.foodchowdemo.R;
import com.raltafen.foodchowdemo.utils.CommonFunctions;
import com.raltafen.foodchowdemo.utils.Debugger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A small form that sends a new restaurant to the web service. Name and mobile number are
 * required.
 */
public class AddRestaurantActivity extends AppCompatActivity {
    private EditText nameText, mobileText, addressText, cityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_restaurant);
        nameText = findViewById(R.id.add_name);
        mobileText = findViewById(R.id.add_mobile);
        addressText = findViewById(R.id.add_address);
        cityText = findViewById(R.id.add_city);
        findViewById(R.id.add_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean complete = isFilled(nameText) & isFilled(mobileText);
                if (complete) {
                    sendRestaurant();
                }
            }
        });
    }

    private boolean isFilled(EditText field) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(getString(R.string.required));
            return false;
        }
        return true;
    }

    private void sendRestaurant() {
        String URL = getString(R.string.webservice_dotnet) + getString(R.string.AddRestaurant);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Debugger.debugE("Response : " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("response_code") == 1) {
                        Toast.makeText(AddRestaurantActivity.this, R.string.restaurant_added, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddRestaurantActivity.this, obj.optString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(AddRestaurantActivity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("shop_name", nameText.getText().toString().trim());
                params.put("mobileno", mobileText.getText().toString().trim());
                params.put("address", addressText.getText().toString().trim());
                params.put("city", cityText.getText().toString().trim());
                return params;
            }
        };
        CommonFunctions.getRequestQueue(this).add(stringRequest);
    }
}
