/*
 * Keeps one in-memory cart, shared through a lazily created singleton. The cart maps shop id to
 * ShopStat, then goods id to GoodsStat, then SkuKey to the list of SkuItem units chosen. addGoods
 * and minusGoods change one unit at a time and decide which units get the special price against
 * the key's discountLimit. They keep the shop's count, box fee and two running totals in step
 * through setTotalPriceAndBoxPrice. removeGoods and clearShop drop whole goods or shops,
 * getShopCarListWrapper turns one shop's state into display rows, and finished adds, removals and
 * clears are posted on the default EventBus.
 */
package com.valdavia.users.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valdavia.users.beans.GoodsProperties;
import com.valdavia.users.tools.MoneyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车状态管理
 */
public class ShopCar {

    /**
     * shopId与SkuKey.shopId是对应的
     */

    /**
     * 键是商家id, 值是商家和它内部商品的购物车信息
     */
    public Map<String, ShopStat> shops;


    /**
     * volatile so that the double-checked lock in getInstance reads a fully published reference.
     */
    private static volatile ShopCar mInstance;

    /**
     * Private so the only instance comes from getInstance.
     */
    private ShopCar() {

    }

    /**
     * Creates the instance under the class lock on the first call and checks for null twice so
     * later calls skip locking; initShopCar gives it an empty shops map before it is returned.
     */
    public static ShopCar getInstance() {
        if (mInstance == null) {
            synchronized (ShopCar.class) {
                if (mInstance == null) {
                    mInstance = new ShopCar();
                    mInstance.initShopCar();
                }
            }
        }
        return mInstance;
    }


    /**
     * Creates the map only when it is absent, so a second call keeps the existing contents.
     */
    private synchronized void initShopCar() {
        if (shops == null) {
            shops = new HashMap<>(10);
        }
    }

    /**
     * 清空购物车
     */
    public synchronized void clearShopCar() {
        // The map itself is kept, so later addGoods calls reuse it.
        if (shops != null) {
            shops.clear();
        }
    }

    /**
     * 移除商家中某个商品的所有规格
     *
     * @param shopId
     * @param goodsId
     */
    public void removeGoods(String shopId, String goodsId) {
        // Walks every unit of every spec of the goods and backs out its price and box fee one unit
        // at a time, then drops the goods entry; the ShopStat stays even if it becomes empty.
        ShopStat shopStat = shops.get(shopId);
        if (shopStat != null && shopStat.goods != null) {
            GoodsStat currentGoods = shopStat.goods.get(goodsId);
            if (currentGoods != null && currentGoods.skus != null) {
                Set<Map.Entry<SkuKey, List<SkuItem>>> entries = currentGoods.skus.entrySet();
                for (Map.Entry<SkuKey, List<SkuItem>> entry : entries) {
                    List<SkuItem> list = entry.getValue();
                    for (SkuItem item : list) {
                        BigDecimal bdShopBoxPrice = BigDecimal.valueOf(shopStat.boxPrice);
                        BigDecimal bdShopTotalPrice = BigDecimal.valueOf(shopStat.totalPrice);
                        BigDecimal bdBoxPrice = new BigDecimal(TextUtils.isEmpty(item.key.boxPrice) ? "0" : item.key.boxPrice);
                        BigDecimal bdPrice;
                        // A discounted unit was added at discountPrice, so that amount comes off
                        // the paid total; otherwise skuPrice wins over price when it is set, as in
                        // setTotalPriceAndBoxPrice.
                        if (item.isDiscount) {
                            bdPrice = new BigDecimal(item.key.discountPrice);
                        } else {
                            if (!TextUtils.isEmpty(item.key.skuPrice)) {
                                bdPrice = new BigDecimal(item.key.skuPrice);
                            } else {
                                bdPrice = new BigDecimal(item.key.price);
                            }
                        }
                        shopStat.boxPrice = bdShopBoxPrice.subtract(bdBoxPrice).doubleValue();
                        shopStat.totalPrice = bdShopTotalPrice.subtract(bdPrice).subtract(bdBoxPrice).doubleValue();
                        // The undiscounted total was charged the base price for discounted units,
                        // so that price comes off here instead. Example: price 10, discountPrice 6
                        // and box fee 1 lower totalPrice by 7 and totalPriceWithoutDiscount by 11.
                        BigDecimal bdWithoutPrice = item.isDiscount ? new BigDecimal(item.key.price) : bdPrice;
                        shopStat.totalPriceWithoutDiscount = BigDecimal.valueOf(shopStat.totalPriceWithoutDiscount).subtract(bdWithoutPrice).subtract(bdBoxPrice).doubleValue();
                        // minusOne stops the count at zero; goodsStat.count is left alone because
                        // the whole GoodsStat is removed next.
                        shopStat.count = ShopCarUtils.minusOne(shopStat.count);
                    }
                }
                shopStat.goods.remove(currentGoods.goodsId);
            }
        }
    }


    /**
     * 清空商家购物车
     */
    public void clearShop(String shopId) {
        // The clear event is posted whenever shops exists, even when this shop had nothing in the
        // cart.
        if (shops != null) {
            ShopStat shopStat = shops.get(shopId);
            if (shopStat != null) {
                shopStat.goods.clear();
                shops.remove(shopId);
            }
            //通知商家购物车清理完成一次
            ClearFinishEvent evt = new ClearFinishEvent();
            evt.setShopId(shopId);
            EventBus.getDefault().post(evt);
        }
    }

    /**
     * Returns the shop's unit total across all goods and specs, or 0 for an unknown shop.
     */
    public int getGoodsCountInShop(String shopId) {
        if (shops != null) {
            ShopStat shopStat = shops.get(shopId);
            if (shopStat != null) {
                return shopStat.count;
            }
        }
        return 0;
    }


    /**
     * Builds one row per spec that still has units, then reverses the insertion order kept by the
     * LinkedHashMaps. A trailing row with only totalPrice set carries the box fee when it is
     * positive, and an unknown shop yields an empty list.
     */
    public ShopCarListWrapper getShopCarListWrapper(String shopId) {
        ShopCarListWrapper wrapper = new ShopCarListWrapper();
        wrapper.setList(new ArrayList<ShopCarListItem>());
        ShopStat shopStat = shops.get(shopId);
        if (shopStat != null) {
            if (shopStat.goods != null) {
                Set<Map.Entry<String, GoodsStat>> goodsStatusSet = shopStat.goods.entrySet();
                for (Map.Entry<String, GoodsStat> goodsStatusEntry : goodsStatusSet) {
                    GoodsStat goods = goodsStatusEntry.getValue();
                    if (goods.skus != null && goods.skus.size() > 0) {
                        Set<Map.Entry<SkuKey, List<SkuItem>>> skuSet = goods.skus.entrySet();
                        for (Map.Entry<SkuKey, List<SkuItem>> entry : skuSet) {
                            if (entry.getValue().size() != 0)
                                wrapper.getList().add(getShopCarListItem(entry.getKey(), entry.getValue()));
                        }
                    }
                }
            }
            // The list is reversed before the box-fee row is appended, so that row always stays
            // last.
            Collections.reverse(wrapper.getList());
            if (shopStat.boxPrice > 0.0) {
                ShopCarListItem item = new ShopCarListItem();
                item.totalPrice = shopStat.boxPrice;
                wrapper.getList().add(item);
            }
        }
        return wrapper;
    }

    /**
     * desc joins skuName and each property with "+", so skuName Large with properties Hot and Less
     * sugar gives Large+Hot+Less sugar. totalPrice prices each unit at discountPrice if it is
     * flagged, else at skuPrice or price. With skuPrice 12, discountPrice 8 and three units of
     * which one is discounted, totalPrice is 32 and oldPriceCount is 2; box fees are left out.
     */
    private ShopCarListItem getShopCarListItem(SkuKey key, List<SkuItem> list) {
        ShopCarListItem shopCarListItem = new ShopCarListItem();
        String desc = "";
        BigDecimal totalPrice = new BigDecimal("0");

        if (!TextUtils.isEmpty(key.skuName)) {
            desc = desc.concat(key.skuName);
        }
        if (key.properties != null && key.properties.length > 0) {
            if (desc.length() > 0) {
                desc = desc.concat("+");
            }

            for (int i = 0; i < key.properties.length; i++) {
                desc = desc.concat(key.properties[i]);
                desc = desc.concat(i == key.properties.length - 1 ? "" : "+");
            }
        }
        int oldPriceCount = 0;
        for (SkuItem si : list) {
            if (!si.isDiscount) {
                oldPriceCount++;
                BigDecimal bigDecimal;
                if (!TextUtils.isEmpty(key.skuPrice)) {
                    bigDecimal = new BigDecimal(key.skuPrice);
                } else {
                    bigDecimal = new BigDecimal(key.price);
                }
                totalPrice = totalPrice.add(bigDecimal);
            } else {
                BigDecimal bigDecimal = new BigDecimal(key.discountPrice);
                totalPrice = totalPrice.add(bigDecimal);
            }
        }
        shopCarListItem.skuKey = key;
        shopCarListItem.count = list.size();
        shopCarListItem.totalPrice = totalPrice.doubleValue();
        shopCarListItem.desc = desc;
        shopCarListItem.oldPriceCount = oldPriceCount;
        return shopCarListItem;
    }

    /**
     * 添加商品
     *
     * @param skuItem
     */
    public void addGoods(SkuItem skuItem, int from) {
        //商家stat
        ShopStat shopStat = shops.get(skuItem.key.shopId);
        // Missing shop, goods and spec containers are created on demand; their LinkedHashMaps keep
        // insertion order, which decides row order in getShopCarListWrapper.
        if (shopStat == null) {
            shopStat = new ShopStat();
            shopStat.shopId = skuItem.key.shopId;
            shopStat.goods = new LinkedHashMap<>(10);
            shops.put(shopStat.shopId, shopStat);
        }
        //商品Stat
        GoodsStat goodsStat = shopStat.goods.get(skuItem.key.goodsId);
        if (goodsStat == null) {
            goodsStat = new GoodsStat();
            goodsStat.goodsId = skuItem.key.goodsId;
            goodsStat.goodsName = skuItem.key.goodsName;
            goodsStat.skus = new LinkedHashMap<>(20);
            shopStat.goods.put(goodsStat.goodsId, goodsStat);
        }
        //商品规格Stat map表示该规格商品选择的 list
        List<SkuItem> skuItems = goodsStat.skus.get(skuItem.key);
        if (skuItems == null) {
            skuItems = new ArrayList<>(15);
            goodsStat.skus.put(skuItem.key, skuItems);
        }
        //是否是特价商品
        if (!TextUtils.isEmpty(skuItem.key.discountPrice)) {
            // The discounted count covers all specs of this goods before the new unit is added, so
            // with a limit of 2 the first two units of the goods, in any specs, take discountPrice
            // and later ones pay full price.
            int temp = computeDiscountNumber(goodsStat);
            int no = skuItem.key.discountLimit;
            //商品标记为特价商品
            if (temp < no) {
                skuItem.isDiscount = true;
            }
        }
        skuItems.add(skuItem);
        shopStat.count++;
        goodsStat.count++;
        // The flag must be set before this call so the totals charge the matching price. Example:
        // limit 1, price 10, discountPrice 6, box fee 1; the first add makes totalPrice 7 and
        // totalPriceWithoutDiscount 11, and the second makes them 18 and 22.
        setTotalPriceAndBoxPrice(shopStat, skuItem, true, false);

        // Posted after every add; from is passed through unchanged so subscribers can tell where
        // the change started.
        EventBus.getDefault().post(new AddFinishEvent(from));
    }

    /**
     * Posted by addGoods after each unit is added.
     */
    public static class AddFinishEvent {
        public int from;

        public AddFinishEvent(int from) {
            this.from = from;
        }
    }

    /**
     * Posted by minusGoods only when a unit was actually removed.
     */
    public static class MinusFinishEvent {
        public int from;

        public MinusFinishEvent(int from) {
            this.from = from;
        }
    }

    /**
     * 减少一个商品
     *
     * @param skuItem
     */
    public void minusGoods(SkuItem skuItem, int from) {
        //商家stat
        ShopStat shopStat = shops.get(skuItem.key.shopId);
        // Nothing happens when the shop, goods or spec is not in the cart. The isDiscount flag set
        // below on the passed item picks which unit is removed, because SkuItem.equals compares
        // the flag as well as the key and List.remove drops the first equal unit.
        if (shopStat != null) {
            //商品Stat
            GoodsStat goodsStat = shopStat.goods.get(skuItem.key.goodsId);
            if (goodsStat != null) {
                //一个商品规格选择了数量 list为数量
                Map<SkuKey, List<SkuItem>> skus = goodsStat.skus;
                List<SkuItem> skuItems = skus.get(skuItem.key);
                if (skuItems != null) {
                    //是否有其他规格的商品被改为特价
                    SkuItem promoted = null;
                    //是否是特价商品
                    indexFor:
                    if (!TextUtils.isEmpty(skuItem.key.discountPrice)) {

                        // If the goods holds no more units than discountLimit, every unit is
                        // discounted, so a discounted one is removed. Otherwise a full-price unit
                        // of this spec goes if the spec has one. If all its units are discounted,
                        // a discounted one goes and one full-price unit of another spec is
                        // promoted, keeping the discounted count at the limit.
                        if (goodsStat.count > skuItem.key.discountLimit) {
                            //这行代码放在skuItems.remove()之前, 因为如果在后面, 应该是goodsStat.count-1 <= skuItem.key.discountLimit 而不是 skuItems.size()-1 <= skuItem.key.discountLimit
                            int temp = computeDiscountNumber(skuItems);
                            if (skuItems.size() <= temp/*商品中不满折扣准备减去一个, 所以先标记一下*/) {
                                skuItem.isDiscount = true;
                                // The labelled break leaves the whole if block after the first
                                // promotion, so at most one unit is promoted.
                                for (Map.Entry<SkuKey, List<SkuItem>> entry : goodsStat.skus.entrySet()) {
                                    if (!entry.getKey().equals(skuItem.key)) {
                                        List<SkuItem> list = entry.getValue();
                                        int currentSkuDiscountCount = computeDiscountNumber(list);
                                        if (list.size() > currentSkuDiscountCount) {
                                            for (SkuItem si : list) {
                                                if (!si.isDiscount) {
                                                    si.isDiscount = true;
                                                    promoted = si;
                                                    break indexFor;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                skuItem.isDiscount = false;
                            }
                        } else {
                            skuItem.isDiscount = true;
                        }
                    }
                    // Example: limit 1, price 10, discountPrice 6, box fee 1, and two units of one
                    // spec totalling 18. The count of 2 exceeds 1 and only one of the two units is
                    // discounted, so a full-price unit is removed and totalPrice drops by 11 to 7.
                    if (skuItems.remove(skuItem)) {
                        //商家商品总数减一
                        shopStat.count = ShopCarUtils.minusOne(shopStat.count);
                        //商品购物车数量减一
                        goodsStat.count = ShopCarUtils.minusOne(goodsStat.count);
                        //该商品减少的总数
                        setTotalPriceAndBoxPrice(shopStat, skuItem, false, false);
                        // The promoted unit now costs discountPrice instead of full price, so the
                        // difference comes off totalPrice, clamped at 0; full price uses skuPrice
                        // when it is set, and totalPriceWithoutDiscount is not changed here.
                        if (promoted != null) {
                            BigDecimal full = new BigDecimal(TextUtils.isEmpty(promoted.key.skuPrice) ? promoted.key.price : promoted.key.skuPrice);
                            double temp = BigDecimal.valueOf(shopStat.totalPrice).subtract(full.subtract(new BigDecimal(promoted.key.discountPrice))).doubleValue();
                            shopStat.totalPrice = temp < 0 ? 0 : temp;
                        }
                        //若商品规格被删光了, 需要删除
                        if (skuItems.size() == 0)
                            skus.remove(skuItem.key);
                        //通知外部减少完成一次
                        EventBus.getDefault().post(new MinusFinishEvent(from));
                    }
                }
            }
        }
    }

    public void clearDiscount() {

    }

    /**
     * Counts discounted units across every spec of the goods, giving 0 for null goods or a null
     * spec map.
     */
    private int computeDiscountNumber(GoodsStat goodsStat) {
        int i = 0;
        if (goodsStat != null && goodsStat.skus != null) {
            Set<Map.Entry<SkuKey, List<SkuItem>>> entries = goodsStat.skus.entrySet();
            for (Map.Entry<SkuKey, List<SkuItem>> entry : entries) {
                List<SkuItem> value = entry.getValue();
                for (SkuItem item : value) {
                    if (item.isDiscount) {
                        i++;
                    }
                }
            }
        }
        return i;
    }

    /**
     * Counts discounted units in one spec list; a null list gives -1 and an empty one gives 0.
     */
    private int computeDiscountNumber(List<SkuItem> list) {
        int i = -1;
        if (list != null) {
            i = 0;
            for (SkuItem item : list) {
                if (item.isDiscount) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Adding raises boxPrice by the box fee and raises totalPrice and totalPriceWithoutDiscount by
     * their price plus the box fee; removing subtracts the same amounts and clamps each total at
     * 0. A discounted unit uses discountPrice for the paid total and price for the undiscounted
     * one; otherwise skuPrice is preferred over price for both.
     */
    private void setTotalPriceAndBoxPrice(ShopStat shopStat, SkuItem skuItem, boolean isAdd, boolean isCurSkuChanged) {
        String boxPrice, price;
        String priceWithoutDiscount;
        if (TextUtils.isEmpty(skuItem.key.boxPrice)) {
            boxPrice = "0";
        } else {
            boxPrice = skuItem.key.boxPrice;
        }
        if (skuItem.isDiscount) {
            price = skuItem.key.discountPrice;
            priceWithoutDiscount = skuItem.key.price;
        } else {
            if (!TextUtils.isEmpty(skuItem.key.skuPrice)) {
                price = skuItem.key.skuPrice;
                priceWithoutDiscount = skuItem.key.skuPrice;
            } else {
                price = skuItem.key.price;
                priceWithoutDiscount = skuItem.key.price;
            }
        }
        // Only boxPrice falls back to "0" when it is empty; the price strings go straight to
        // BigDecimal, which throws NumberFormatException on empty or non-numeric text.
        BigDecimal bdBoxPrice = new BigDecimal(boxPrice);
        BigDecimal bdPrice = new BigDecimal(price);
        BigDecimal bdWithoutPrice = new BigDecimal(priceWithoutDiscount);
        BigDecimal bdShopBoxPrice = BigDecimal.valueOf(shopStat.boxPrice);
        BigDecimal bdShopTotalPrice = BigDecimal.valueOf(shopStat.totalPrice);
        BigDecimal bdShopTotalWithoutPrice = BigDecimal.valueOf(shopStat.totalPriceWithoutDiscount);
        if (isAdd) {
            shopStat.boxPrice = bdShopBoxPrice.add(bdBoxPrice).doubleValue();
            shopStat.totalPrice = bdShopTotalPrice.add(bdPrice).add(bdBoxPrice).doubleValue();
            shopStat.totalPriceWithoutDiscount = bdShopTotalWithoutPrice.add(bdWithoutPrice).add(bdBoxPrice).doubleValue();
        } else {
            double temp = bdShopBoxPrice.subtract(bdBoxPrice).doubleValue();
            shopStat.boxPrice = temp < 0 ? 0 : temp;
            temp = bdShopTotalWithoutPrice.subtract(bdWithoutPrice).subtract(bdBoxPrice).doubleValue();
            shopStat.totalPriceWithoutDiscount = temp < 0 ? 0 : temp;
            bdShopTotalPrice = bdShopTotalPrice.subtract(bdPrice).subtract(bdBoxPrice);
            //如果因为特价商品被删除, 所以减去了 price - discountPrice
            if (isCurSkuChanged) {
                BigDecimal ts = new BigDecimal(skuItem.key.price).subtract(new BigDecimal(skuItem.key.discountPrice));
                bdShopTotalPrice = bdShopTotalPrice.subtract(ts);
            }
            temp = bdShopTotalPrice.doubleValue();
            shopStat.totalPrice = temp < 0 ? 0 : temp;
        }
    }

    /**
     * Carries a SkuItem together with an IndexWrapper position.
     */
    public static class MinusGoodsEventWithIndex {
        public IndexWrapper indexWrapper;
        public SkuItem skuItem;

        public MinusGoodsEventWithIndex(IndexWrapper indexWrapper, SkuItem skuItem) {
            this.indexWrapper = indexWrapper;
            this.skuItem = skuItem;
        }
    }

    public static class AddGoodsEventWithIndex {
        public IndexWrapper indexWrapper;
        public SkuItem skuItem;

        public AddGoodsEventWithIndex(IndexWrapper indexWrapper, SkuItem skuItem) {
            this.indexWrapper = indexWrapper;
            this.skuItem = skuItem;
        }
    }

    /**
     * Writes sectionIndex and then itemIndex, and the Parcel constructor reads them in that same
     * order, so both must change together.
     */
    public static class IndexWrapper implements Parcelable {

        public int sectionIndex;
        public int itemIndex;

        public IndexWrapper(int sectionIndex, int itemIndex) {
            this.sectionIndex = sectionIndex;
            this.itemIndex = itemIndex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.sectionIndex);
            dest.writeInt(this.itemIndex);
        }

        protected IndexWrapper(Parcel in) {
            this.sectionIndex = in.readInt();
            this.itemIndex = in.readInt();
        }

        public static final Creator<IndexWrapper> CREATOR = new Creator<IndexWrapper>() {
            @Override
            public IndexWrapper createFromParcel(Parcel source) {
                return new IndexWrapper(source);
            }

            @Override
            public IndexWrapper[] newArray(int size) {
                return new IndexWrapper[size];
            }
        };
    }

    public static class RemoveInvalidGoodsEvent {
        private String shopId;

        public RemoveInvalidGoodsEvent(String shopId) {
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * Posted by clearShop with the id of the shop that was cleared.
     */
    public static class ClearFinishEvent {
        private String shopId;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

    }

    /**
     * Parses text of the form group:name,name;group:name, so Size:L,M;Temp:Hot gives group Size
     * with L and M and group Temp with Hot. Segments without exactly one colon are skipped, and
     * null input gives an empty list.
     */
    public static List<GoodsProperties> getGoodsProperties(String properties) {
        List<GoodsProperties> propertiesList = new ArrayList<>();
        if (properties != null) {
            String[] s1 = properties.split(";");
            for (String s : s1) {
                String[] s2 = s.split(":");
                if (s2.length == 2) {
                    GoodsProperties goodsProperties = new GoodsProperties();
                    goodsProperties.setGroupName(s2[0]);
                    String[] s3 = s2[1].split(",");
                    goodsProperties.setpNames(s3);
                    propertiesList.add(goodsProperties);
                }
            }
        }
        return propertiesList;
    }

    /**
     * One display row from getShopCarListWrapper: either one spec's units with their summed price,
     * or the trailing box-fee row that has only totalPrice set.
     */
    public static class ShopCarListItem {
        public SkuKey skuKey;
        public int count;
        public double totalPrice;
        @NonNull
        public String desc;
        public int oldPriceCount;
    }

    public static class ShopCarListWrapper {
        List<ShopCarListItem> list;

        public List<ShopCarListItem> getList() {
            return list;
        }

        public void setList(List<ShopCarListItem> list) {
            this.list = list;
        }
    }

    /**
     * 商家与购物车的关系封装类
     */
    public static class ShopStat {
        //商家id
        public String shopId;
        //总的购物车物品数
        public int count;
        //总的价格, 包括餐盒费
        public double totalPrice;
        //总的价格, 没包括折扣
        public double totalPriceWithoutDiscount;
        //餐盒费
        public double boxPrice;
        //这个商家下购物车中的商品信息
        public LinkedHashMap<String/*goodsId*/, GoodsStat> goods;
    }

    /**
     * 商品在购物车中的封装类
     * 这个商品的规格--具体个数的映射列表
     */
    public static class GoodsStat {
        //商品Id
        public String goodsId;
        public String goodsName;
        //这个商品的规格--具体个数的映射列表
        public LinkedHashMap<SkuKey, List<SkuItem>> skus;
        //商品购物车物品数量
        public int count;
    }

    /**
     * 一个商品规格的封装类
     */
    public static class SkuKey {
        /**
         * Prices are decimal strings read with BigDecimal, an empty discountPrice means no special
         * price, and discountLimit caps how many units of the whole goods get that price.
         */
        public String shopId;
        public String goodsId;
        public String goodsName;
        public String price;
        public String boxPrice;
        public String discountPrice;
        public int discountLimit;
        public String skuId;
        public String skuPrice;
        public String skuName;
        public String[] properties;

        /**
         * Prices compare through MoneyUtils.decimalEquals while the other strings compare exactly;
         * shopId, goodsId and goodsName must be non-null, because both equals and hashCode call
         * methods on them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SkuKey skuKey = (SkuKey) o;

            if (discountLimit != skuKey.discountLimit) return false;
            if (!shopId.equals(skuKey.shopId)) return false;
            if (!goodsId.equals(skuKey.goodsId)) return false;
            if (!goodsName.equals(skuKey.goodsName)) return false;
            if (!MoneyUtils.decimalEquals(price, skuKey.price)) return false;
            if (!MoneyUtils.decimalEquals(boxPrice, skuKey.boxPrice)) return false;
            if (!MoneyUtils.decimalEquals(discountPrice, skuKey.discountPrice)) return false;
            if (skuId != null ? !skuId.equals(skuKey.skuId) : skuKey.skuId != null) return false;
            if (!MoneyUtils.decimalEquals(skuPrice, skuKey.skuPrice)) return false;
            if (skuName != null ? !skuName.equals(skuKey.skuName) : skuKey.skuName != null)
                return false;
            return Arrays.equals(properties, skuKey.properties);

        }

        /**
         * Mixes the same fields that equals checks; a SkuKey used as a key in GoodsStat.skus must
         * not change after insertion, or its list can no longer be found.
         */
        @Override
        public int hashCode() {
            int result = shopId.hashCode();
            result = 31 * result + goodsId.hashCode();
            result = 31 * result + goodsName.hashCode();
            result = 31 * result + (price != null ? MoneyUtils.getBigDecimal(price).hashCode() : 0);
            result = 31 * result + (boxPrice != null ? MoneyUtils.getBigDecimal(boxPrice).hashCode() : 0);
            result = 31 * result + (discountPrice != null ? MoneyUtils.getBigDecimal(discountPrice).hashCode() : 0);
            result = 31 * result + discountLimit;
            result = 31 * result + (skuId != null ? skuId.hashCode() : 0);
            result = 31 * result + (skuPrice != null ? MoneyUtils.getBigDecimal(skuPrice).hashCode() : 0);
            result = 31 * result + (skuName != null ? skuName.hashCode() : 0);
            result = 31 * result + Arrays.hashCode(properties);
            return result;
        }
    }

    /**
     * 一个商品规格的选择具体个数封装类
     */
    public static class SkuItem {
        /**
         * Set by addGoods and minusGoods; equals includes it, which is how minusGoods chooses a
         * discounted or full-price unit to remove.
         */
        public boolean isDiscount;
        public SkuKey key;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SkuItem skuItem = (SkuItem) o;

            return isDiscount == skuItem.isDiscount && key.equals(skuItem.key);

        }

        @Override
        public int hashCode() {
            int result = (isDiscount ? 1 : 0);
            result = 31 * result + key.hashCode();
            return result;
        }
    }

}
