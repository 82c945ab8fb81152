/*
 * Holds one goods entry (goodId, goodNumber, skuId, discount flag and price, attributes, name,
 * original price and limitedNumber), all as strings, and implements Parcelable so it can travel
 * inside an Android Parcel. writeToParcel writes the nine fields in a fixed order; the protected
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. The
 * no-argument constructor plus setters is the other way to fill one.
 */
package com.valdavia.users.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CommitGoodsBean implements Parcelable {

    private String goodId;
    private String goodNumber;
    private String skuId;
    //是否参与秒杀
    private String isDiscount;
    //秒杀价
    private String goodPrice;

    private String skuAttributes;
    private String goodsName;
    private String goodOriginalPrice;
    private String limitedNumber;


    public String getLimitedNumber() {
        return limitedNumber;
    }

    public void setLimitedNumber(String limitedNumber) {
        this.limitedNumber = limitedNumber;
    }

    public String getGoodOriginalPrice() {
        return goodOriginalPrice;
    }

    public void setGoodOriginalPrice(String goodOriginalPrice) {
        this.goodOriginalPrice = goodOriginalPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSkuAttributes() {
        return skuAttributes;
    }

    public void setSkuAttributes(String skuAttributes) {
        this.skuAttributes = skuAttributes;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one
     * keeps plain construction followed by setters possible.
     */
    public CommitGoodsBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: it must match the read order in the Parcel
        // constructor field for field, and a new field must go into both at the same position, or
        // values land in the wrong fields.
        dest.writeString(this.goodId);
        dest.writeString(this.goodNumber);
        dest.writeString(this.skuId);
        dest.writeString(this.isDiscount);
        dest.writeString(this.goodPrice);
        dest.writeString(this.skuAttributes);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodOriginalPrice);
        dest.writeString(this.limitedNumber);
    }

    /**
     * Reads the nine strings in the order writeToParcel wrote them; readString returns null where
     * a null was written, so unset fields stay null.
     */
    protected CommitGoodsBean(Parcel in) {
        this.goodId = in.readString();
        this.goodNumber = in.readString();
        this.skuId = in.readString();
        this.isDiscount = in.readString();
        this.goodPrice = in.readString();
        this.skuAttributes = in.readString();
        this.goodsName = in.readString();
        this.goodOriginalPrice = in.readString();
        this.limitedNumber = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<CommitGoodsBean> CREATOR = new Parcelable.Creator<CommitGoodsBean>() {
        @Override
        public CommitGoodsBean createFromParcel(Parcel source) {
            return new CommitGoodsBean(source);
        }

        @Override
        public CommitGoodsBean[] newArray(int size) {
            return new CommitGoodsBean[size];
        }
    };
}
