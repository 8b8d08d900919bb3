package com.raltafen.foodchowdemo.model;

public class Restaurant {
    private String shopId, shopName, deliveryMethod, shopLogo, subDomain, shopType, mobileNo,
            cuisine, city, address, longitude, latitude, deliveryTime, deliveryFees,
            minOrder, currency, orderCount, distanceinKm, restImage, cuisineImage, totalStarReview;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setSubDomain(String subDomain) {
        this.subDomain = subDomain;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryFees() {
        return deliveryFees;
    }

    public void setDeliveryFees(String deliveryFees) {
        this.deliveryFees = deliveryFees;
    }

    public String getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(String minOrder) {
        this.minOrder = minOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getDistanceinKm() {
        return distanceinKm;
    }

    public void setDistanceinKm(String distanceinKm) {
        this.distanceinKm = distanceinKm;
    }

    public void setRestImage(String restImage) {
        this.restImage = restImage;
    }

    public void setCuisineImage(String cuisineImage) {
        this.cuisineImage = cuisineImage;
    }

    public String getTotalStarReview() {
        return totalStarReview;
    }

    public void setTotalStarReview(String totalStarReview) {
        this.totalStarReview = totalStarReview;
    }
}
