/*
 * Models a group-buy order detail and lets it be passed between Android components as a Parcel.
 * The outer class only adds a MealBean result to the shared ResultBean. MealBean holds the shop,
 * goods, pricing and order fields plus two nested lists, buy notes and meal descriptions, and each
 * meal description in turn lists MealGoodsBean items. MealBean and its three nested types each
 * implement Parcelable the same way: writeToParcel writes the fields in a fixed order, and a
 * protected Parcel constructor, reached through a static CREATOR, reads them back in that same
 * order. The outer wrapper itself is not Parcelable, so only getResult() can be put in a Parcel.
 */
package com.valdavia.users.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 团购订单详情
 */
public class MealOrderDetailResult extends ResultBean {

    /**
     * Typed as MealBean directly. No nested ResultBean is declared in this class, so the simple
     * name in the extends clause means the package-level parent.
     */
    private MealBean result;

    public MealBean getResult() {
        return result;
    }

    public void setResult(MealBean result) {
        this.result = result;
    }

    /**
     * 团购订单中的商品（套餐/代金券），传给退款页
     */
    public static class MealBean implements Parcelable {

        /**
         * All order fields are Strings, including prices, quantity and total, so arithmetic needs
         * parsing first; e.g. a quantity of "2" and a goodsPrice of "9.9" must become numbers
         * before they are multiplied.
         */
        private String shopId;
        private String shopName;
        private String specialDesc;
        private String goodsId;
        private String goodsName;
        private String goodsPic;
        private String goodsPrice;
        private String goodsOriginalPrice;
        private String type;
        private String ticketId;
        /**
         * These lists go through the typed-list Parcel calls, so their element classes must stay
         * Parcelable and keep a CREATOR.
         */
        private List<BuyNotesBean> buyNotes;
        private List<MealDescsBean> mealDescs;
        private String orderId;
        private String orderCode;
        private String addTime;
        private String quantity;
        private String totalAmount;
        private String status;    //1 待付款 2 待使用 3 退款中 4 已退款 5 已使用已评价 6 已使用未评价
        private String shopAddress;
        /**
         * Split on the comma to get each number: a value with two numbers joined by one comma
         * gives a two-element array from split(","), and a value with no comma gives one element.
         */
        private String shopTel;   //多个以逗号分隔
        private String shopLogo;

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

        public String getSpecialDesc() {
            return specialDesc;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsOriginalPrice() {
            return goodsOriginalPrice;
        }

        public void setGoodsOriginalPrice(String goodsOriginalPrice) {
            this.goodsOriginalPrice = goodsOriginalPrice;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public List<BuyNotesBean> getBuyNotes() {
            return buyNotes;
        }

        public void setBuyNotes(List<BuyNotesBean> buyNotes) {
            this.buyNotes = buyNotes;
        }

        public List<MealDescsBean> getMealDescs() {
            return mealDescs;
        }

        public void setMealDescs(List<MealDescsBean> mealDescs) {
            this.mealDescs = mealDescs;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopTel() {
            return shopTel;
        }

        public void setShopTel(String shopTel) {
            this.shopTel = shopTel;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        /**
         * No-arg constructor for building an instance field by field through the setters.
         * Declaring the Parcel constructor removes the implicit default, so this one has to be
         * written out.
         */
        public MealBean() {
        }

        /**
         * Rebuilds a MealBean by reading values in exactly the order writeToParcel wrote them: ten
         * strings, then the buyNotes list, then the mealDescs list, then nine more strings.
         * Swapping two string reads raises no error; each value just lands in the other field,
         * e.g. shopName ends up in shopId.
         */
        protected MealBean(Parcel in) {
            shopId = in.readString();
            shopName = in.readString();
            specialDesc = in.readString();
            goodsId = in.readString();
            goodsName = in.readString();
            goodsPic = in.readString();
            goodsPrice = in.readString();
            goodsOriginalPrice = in.readString();
            type = in.readString();
            ticketId = in.readString();
            // createTypedArrayList builds elements with the given CREATOR and returns null when a
            // null list was written, so a null buyNotes or mealDescs comes back null.
            buyNotes = in.createTypedArrayList(BuyNotesBean.CREATOR);
            mealDescs = in.createTypedArrayList(MealDescsBean.CREATOR);
            orderId = in.readString();
            orderCode = in.readString();
            addTime = in.readString();
            quantity = in.readString();
            totalAmount = in.readString();
            status = in.readString();
            shopAddress = in.readString();
            shopTel = in.readString();
            shopLogo = in.readString();
        }

        /**
         * Android reads this public static CREATOR field to unparcel MealBean: createFromParcel
         * delegates to the Parcel constructor, and newArray returns an array of the requested size
         * holding nulls.
         */
        public static final Creator<MealBean> CREATOR = new Creator<MealBean>() {
            @Override
            public MealBean createFromParcel(Parcel in) {
                return new MealBean(in);
            }

            @Override
            public MealBean[] newArray(int size) {
                return new MealBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because no field is a file descriptor; every value written is a String or a
            // typed list of these beans.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes fields in the order the Parcel constructor reads them. Adding a field means
            // adding it at the matching position in both places.
            dest.writeString(shopId);
            dest.writeString(shopName);
            dest.writeString(specialDesc);
            dest.writeString(goodsId);
            dest.writeString(goodsName);
            dest.writeString(goodsPic);
            dest.writeString(goodsPrice);
            dest.writeString(goodsOriginalPrice);
            dest.writeString(type);
            dest.writeString(ticketId);
            // writeTypedList writes each element through its own writeToParcel, so the nested
            // BuyNotesBean and MealDescsBean data travels inside this same Parcel.
            dest.writeTypedList(buyNotes);
            dest.writeTypedList(mealDescs);
            dest.writeString(orderId);
            dest.writeString(orderCode);
            dest.writeString(addTime);
            dest.writeString(quantity);
            dest.writeString(totalAmount);
            dest.writeString(status);
            dest.writeString(shopAddress);
            dest.writeString(shopTel);
            dest.writeString(shopLogo);
        }

        /**
         * One purchase note as a title and content pair; it is Parcelable so it can travel inside
         * MealBean's buyNotes list.
         */
        public static class BuyNotesBean implements Parcelable {

            private String buyNoteTitle;
            private String buyNoteContent;

            public String getBuyNoteTitle() {
                return buyNoteTitle;
            }

            public void setBuyNoteTitle(String buyNoteTitle) {
                this.buyNoteTitle = buyNoteTitle;
            }

            public String getBuyNoteContent() {
                return buyNoteContent;
            }

            public void setBuyNoteContent(String buyNoteContent) {
                this.buyNoteContent = buyNoteContent;
            }

            public BuyNotesBean() {
            }

            /**
             * Reads title then content, mirroring writeToParcel. Both values are strings, so
             * swapping the reads would silently exchange them.
             */
            protected BuyNotesBean(Parcel in) {
                buyNoteTitle = in.readString();
                buyNoteContent = in.readString();
            }

            /**
             * Used by MealBean's createTypedArrayList call to rebuild each buy note.
             */
            public static final Creator<BuyNotesBean> CREATOR = new Creator<BuyNotesBean>() {
                @Override
                public BuyNotesBean createFromParcel(Parcel in) {
                    return new BuyNotesBean(in);
                }

                @Override
                public BuyNotesBean[] newArray(int size) {
                    return new BuyNotesBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(buyNoteTitle);
                dest.writeString(buyNoteContent);
            }
        }

        /**
         * One named group inside the meal description, holding a list of MealGoodsBean items.
         * Because it nests a Parcelable list, parceling a MealBean recurses two levels down.
         */
        public static class MealDescsBean implements Parcelable {

            private String listName;
            private List<MealGoodsBean> mealGoods;

            public String getListName() {
                return listName;
            }

            public void setListName(String listName) {
                this.listName = listName;
            }

            public List<MealGoodsBean> getMealGoods() {
                return mealGoods;
            }

            public void setMealGoods(List<MealGoodsBean> mealGoods) {
                this.mealGoods = mealGoods;
            }

            public MealDescsBean() {
            }

            /**
             * Reads listName then the goods list, matching writeToParcel. MealGoodsBean.CREATOR
             * builds each item, and a null list comes back null.
             */
            protected MealDescsBean(Parcel in) {
                listName = in.readString();
                mealGoods = in.createTypedArrayList(MealGoodsBean.CREATOR);
            }

            public static final Creator<MealDescsBean> CREATOR = new Creator<MealDescsBean>() {
                @Override
                public MealDescsBean createFromParcel(Parcel in) {
                    return new MealDescsBean(in);
                }

                @Override
                public MealDescsBean[] newArray(int size) {
                    return new MealDescsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes listName before mealGoods; the constructor above depends on this order.
                dest.writeString(listName);
                dest.writeTypedList(mealGoods);
            }

            /**
             * One line of goods in a meal group: name, price, count and unit, all strings. A line
             * total therefore needs parsing, e.g. "2" of "9.9" gives 19.8 only after conversion.
             */
            public static class MealGoodsBean implements Parcelable {

                private String goodName;
                private String goodPrice;
                private String goodNumber;
                private String goodUnit;

                public String getGoodName() {
                    return goodName;
                }

                public void setGoodName(String goodName) {
                    this.goodName = goodName;
                }

                public String getGoodPrice() {
                    return goodPrice;
                }

                public void setGoodPrice(String goodPrice) {
                    this.goodPrice = goodPrice;
                }

                public String getGoodNumber() {
                    return goodNumber;
                }

                public void setGoodNumber(String goodNumber) {
                    this.goodNumber = goodNumber;
                }

                public String getGoodUnit() {
                    return goodUnit;
                }

                public void setGoodUnit(String goodUnit) {
                    this.goodUnit = goodUnit;
                }

                public MealGoodsBean() {
                }

                /**
                 * Reads name, price, number and unit in the order writeToParcel writes them; keep
                 * the two lists of four in step.
                 */
                protected MealGoodsBean(Parcel in) {
                    goodName = in.readString();
                    goodPrice = in.readString();
                    goodNumber = in.readString();
                    goodUnit = in.readString();
                }

                /**
                 * Used by MealDescsBean's Parcel constructor through createTypedArrayList.
                 */
                public static final Creator<MealGoodsBean> CREATOR = new Creator<MealGoodsBean>() {
                    @Override
                    public MealGoodsBean createFromParcel(Parcel in) {
                        return new MealGoodsBean(in);
                    }

                    @Override
                    public MealGoodsBean[] newArray(int size) {
                        return new MealGoodsBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Same four-field order as the Parcel constructor.
                    dest.writeString(goodName);
                    dest.writeString(goodPrice);
                    dest.writeString(goodNumber);
                    dest.writeString(goodUnit);
                }
            }
        }
    }
}
