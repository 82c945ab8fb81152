/*
 * Shows the rows of a ShopCar.ShopCarListWrapper in a RecyclerView and sends add and minus taps to
 * the ShopCar singleton. A row whose skuKey is null is drawn as the food pack line with only a
 * price. Other rows show the name, optional sku text, price and count. Click handlers read the
 * list held by the adapter at the tapped adapter position, so that list must stay in step with
 * what was last notified.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.base.ShopCarUtils;

public class ShopCarListRecyclerAdapter extends RecyclerView.Adapter<ShopCarListRecyclerAdapter.ShopCarItemHolder> {
    /**
     * Loaded once from R.string.normal_count in the constructor, which is where mContext becomes
     * available.
     */
    private String formatNormalCount;

    String shopId;
    Context mContext;

    ShopCar.ShopCarListWrapper shopCarListWrapper;

    public ShopCarListRecyclerAdapter(Context mContext, String shopId, ShopCar.ShopCarListWrapper shopCarListWrapper) {
        this.shopId = shopId;
        this.mContext = mContext;
        this.shopCarListWrapper = shopCarListWrapper;
        initResource();
    }

    private void initResource() {
        formatNormalCount = mContext.getString(R.string.normal_count);
    }

    /**
     * Swaps in a new wrapper and redraws every row. The adapter itself never edits the list, so
     * counts change on screen only after a call like this.
     */
    public void refresh(ShopCar.ShopCarListWrapper sharedShopCar) {
        shopCarListWrapper = sharedShopCar;
        notifyDataSetChanged();
    }

    public ShopCar.ShopCarListWrapper getShopCarListWrapper() {
        return shopCarListWrapper;
    }

    @Override
    public ShopCarItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopCarItemHolder shopCarItemHolder = new ShopCarItemHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopcar_list
                        , parent, false));
        return shopCarItemHolder;
    }

    @Override
    public void onBindViewHolder(ShopCarItemHolder holder, int position) {
        ShopCar.ShopCarListItem shopCarListItem = shopCarListWrapper.getList().get(position);

        ShopCar.SkuKey key = shopCarListItem.skuKey;
        // A row with no sku has nothing to add or remove. Its count controls are made INVISIBLE
        // rather than GONE, so the row still keeps the space they take.
        if (key == null) {
            // 餐盒
            holder.shopcarItemGoodsName.setText(R.string.food_pack);
            holder.shopcarItemPrice.setText(formatPrice(shopCarListItem.totalPrice));

            // sku
            holder.shopcarGoodsSkuTv.setVisibility(View.GONE);

            // 数量
            holder.shopcarItemNumberLayout.setVisibility(View.INVISIBLE);
        } else {
            // 商品
            holder.shopcarItemNumberLayout.setVisibility(View.VISIBLE);

            holder.shopcarItemGoodsName.setText(key.goodsName);

            // sku
            String info = shopCarListItem.desc;
            // Both branches set visibility and text because holders are recycled. Without the
            // reset, a row with no sku text could show a previous row's sku. An empty desc hides
            // the view.
            if (info.length() == 0) {
                holder.shopcarGoodsSkuTv.setVisibility(View.GONE);
                holder.shopcarGoodsSkuTv.setText("");
            } else {
                holder.shopcarGoodsSkuTv.setVisibility(View.VISIBLE);
                holder.shopcarGoodsSkuTv.setText(info);
            }

            holder.shopcarItemPrice.setText(formatPrice(shopCarListItem.totalPrice));

            // 数量
            holder.shopcarItemNumber.setText(String.valueOf(shopCarListItem.count));
        }


    }

    @Override
    public int getItemCount() {
        return shopCarListWrapper.getList().size();
    }

    /**
     * Prepends the fullwidth yen sign to the double's string form with no rounding. For example,
     * 12.5 gives "￥12.5" and 12 gives "￥12.0".
     */
    private String formatPrice(double d) {
        return "\uffe5" + d;
    }

    class ShopCarItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shopcar_item_goods_name)
        TextView shopcarItemGoodsName;
        @BindView(R.id.shopcar_goods_sku_tv)
        TextView shopcarGoodsSkuTv;
        @BindView(R.id.shopcar_item_price)
        TextView shopcarItemPrice;
        @BindView(R.id.shopcar_item_minus)
        ImageView shopcarItemMinus;
        @BindView(R.id.shopcar_item_number)
        TextView shopcarItemNumber;
        @BindView(R.id.shopcar_item_add)
        ImageView shopcarItemAdd;
        @BindView(R.id.shopcar_item_number_layout)
        LinearLayout shopcarItemNumberLayout;

        ShopCarItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            init();
        }

        void init() {
            shopcarItemAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is not currently tied to a row, for example
                    // during a data change. The tap is then dropped rather than reading a wrong
                    // index.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ShopCar.ShopCarListItem shopCarListItem = shopCarListWrapper.getList().get(position);
                    ShopCar.SkuItem operateItem = new ShopCar.SkuItem();
                    operateItem.key = shopCarListItem.skuKey;

                    // The count is read back from the shown text. If the text does not parse,
                    // number stays 0 and the add goes ahead; adding is skipped only when the text
                    // is exactly 999.
                    String s = shopcarItemNumber.getText().toString();
                    int number = 0;
                    try {
                        number = Integer.valueOf(s);
                    } catch (NumberFormatException ignored) {

                    }
                    if (number != 999) {
                        // The SkuItem carries only the row's skuKey, and FROM_SHOP_CAR_LIST is
                        // passed as the origin of the change.
                        ShopCar.getInstance().addGoods(operateItem, ShopCarUtils.FROM_SHOP_CAR_LIST);
                    }
                }
            });

            shopcarItemMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus has no count check in this adapter, so the call is made for every
                    // bound position.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ShopCar.ShopCarListItem shopCarListItem = shopCarListWrapper.getList().get(position);
                    ShopCar.SkuItem operateItem = new ShopCar.SkuItem();
                    operateItem.key = shopCarListItem.skuKey;
                    ShopCar.getInstance().minusGoods(operateItem, ShopCarUtils.FROM_SHOP_CAR_LIST);
                }
            });
        }
    }
}
