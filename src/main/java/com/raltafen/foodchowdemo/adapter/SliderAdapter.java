package com.raltafen.foodchowdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.raltafen.foodchowdemo.R;
import com.raltafen.foodchowdemo.model.Slider;
import com.raltafen.foodchowdemo.utils.CommonFunctions;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Slider> sliderList;

    public SliderAdapter(Context context, ArrayList<Slider> sliderList) {
        this.context = context;
        this.sliderList = sliderList;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_slider, container, false);
        Slider slider = sliderList.get(position);
        NetworkImageView image = page.findViewById(R.id.slider_image);
        image.setImageUrl(slider.getSliderImg(), CommonFunctions.getImageLoader(context));
        TextView caption = page.findViewById(R.id.slider_caption);
        caption.setText(slider.getSliderCaption());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
