/*
 * Carries the result of a pre-submit takeaway order check to the order page through a Parcel. The
 * outer object and both nested types read their fields in the constructor in exactly the order
 * writeToParcel writes them: strings first, then the goods and activities lists, each rebuilt
 * through its element CREATOR. Adding or moving a field means changing both sides at the same
 * position; otherwise every later field is read from the wrong slot.
 */
package com.valdavia.users.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 外卖下单前校验订单的结果，传给提交订单界面
 */
public class CheckOrderResult implements Parcelable {

    private String shopId;
    private String isAddressFailure;    //0 收货地址有效
    private String changeInfo;          //商品变动提示
    private List<GoodsBean> goodsChange;
    private List<ActivitiesBean> activities;

    /**
     * Empty constructor for building the object in code; every field starts null.
     */
    public CheckOrderResult() {
    }

    /**
     * Mirrors writeToParcel step for step, because the read order is the wire format.
     */
    protected CheckOrderResult(Parcel in) {
        shopId = in.readString();
        isAddressFailure = in.readString();
        changeInfo = in.readString();
        // A null list was written as length -1 and comes back as null, not as an empty list.
        goodsChange = in.createTypedArrayList(GoodsBean.CREATOR);
        activities = in.createTypedArrayList(ActivitiesBean.CREATOR);
    }

    /**
     * Required by Parcelable: Android finds this static field by name to rebuild the object.
     */
    public static final Creator<CheckOrderResult> CREATOR = new Creator<CheckOrderResult>() {
        @Override
        public CheckOrderResult createFromParcel(Parcel in) {
            return new CheckOrderResult(in);
        }

        @Override
        public CheckOrderResult[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new CheckOrderResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(isAddressFailure);
        dest.writeString(changeInfo);
        // writeTypedList calls writeToParcel on each element, so the nested types must keep their
        // own field order stable too.
        dest.writeTypedList(goodsChange);
        dest.writeTypedList(activities);
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getIsAddressFailure() {
        return isAddressFailure;
    }

    public void setIsAddressFailure(String isAddressFailure) {
        this.isAddressFailure = isAddressFailure;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }

    public List<GoodsBean> getGoodsChange() {
        return goodsChange;
    }

    public void setGoodsChange(List<GoodsBean> goodsChange) {
        this.goodsChange = goodsChange;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        this.activities = activities;
    }

    /**
     * Only the id of each changed item crosses the Parcel.
     */
    public static class GoodsBean implements Parcelable {

        private String goodsId;

        public GoodsBean() {
        }

        protected GoodsBean(Parcel in) {
            goodsId = in.readString();
        }

        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goodsId);
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }

    /**
     * Describes one activity applied to the order; all four values travel as strings.
     */
    public static class ActivitiesBean implements Parcelable {

        private String type;               //4 满赠
        private String icon;
        private String content;
        /**
         * Text value; parse it before summing discounts.
         */
        private String discountDetails;    //优惠金额

        public ActivitiesBean() {
        }

        /**
         * The order type, icon, content, discountDetails must match writeToParcel exactly.
         */
        protected ActivitiesBean(Parcel in) {
            type = in.readString();
            icon = in.readString();
            content = in.readString();
            discountDetails = in.readString();
        }

        public static final Creator<ActivitiesBean> CREATOR = new Creator<ActivitiesBean>() {
            @Override
            public ActivitiesBean createFromParcel(Parcel in) {
                return new ActivitiesBean(in);
            }

            @Override
            public ActivitiesBean[] newArray(int size) {
                return new ActivitiesBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(icon);
            dest.writeString(content);
            dest.writeString(discountDetails);
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDiscountDetails() {
            return discountDetails;
        }

        public void setDiscountDetails(String discountDetails) {
            this.discountDetails = discountDetails;
        }
    }
}
