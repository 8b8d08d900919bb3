package com.raltafen.foodchowdemo.model;

public class Slider {
    private String sliderImg, sliderCaption;

    public String getSliderImg() {
        return sliderImg;
    }

    public void setSliderImg(String sliderImg) {
        this.sliderImg = sliderImg;
    }

    public String getSliderCaption() {
        return sliderCaption;
    }

    public void setSliderCaption(String sliderCaption) {
        this.sliderCaption = sliderCaption;
    }
}
