/*
 * Feeds a sticky-header RecyclerView with goods grouped by category. Each category is a section
 * with a name header and one row per goods, and only the last section gets a blank footer. The
 * goods list and the shop-closed flag are pushed in through setters and read on every bind.
 * Binding a row builds a styled price once per goods bean and caches it on the bean, picks which
 * quantity control to show, and tags the clickable views with an IndexWrapper holding the section
 * and item index. Clicks are decoded from that tag and forwarded to the OnGoodsClickListener, and
 * an add also posts an animation event on the default EventBus.
 */
package com.valdavia.users.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.base.ShopCar.IndexWrapper;
import com.valdavia.users.beans.QueryGoodsListResult;
import com.valdavia.users.beans.SpanIndex;
import com.valdavia.users.event.AddGoodsAnimEvent;
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * The adapter is its own click listener for the row buttons, so a single onClick handles every
 * button through the shared tag.
 */
public class ShopRightRecyclerAdapter extends SectioningAdapter implements View.OnClickListener {
    private String formatSaleNumber;
    private String formatRate;
    private String formatDiscountInfo;
    /**
     * Pattern for the struck-through original price, where %s takes the raw price text; for
     * example "12" becomes "￥12".
     */
    private String formatPrice = "￥%s";
    /**
     * Pixel sizes for the currency sign, the amount and the suffix or unit pieces of a price span,
     * read once in the constructor.
     */
    private int discountPriceSizeSmall;
    private int discountPriceSizeBig;
    private int discountPriceSizeMidium;
    /**
     * When true, every row hides both quantity controls whatever its sale time.
     */
    private boolean isShopClosed = false;

    private int roundRadius;

    /**
     * This color is used for the sign, the amount and the start marker in a price span; the next
     * field colors the unit.
     */
    private int color_ff2422 = Color.parseColor("#ffff2422");
    private  int color_999999 = Color.parseColor("#ff999999");

    private Fragment mFragment;

    /**
     * Sections in order, where each TypeBean's goods list gives that section's rows. It must be
     * set before the list asks for counts, because the count methods dereference it without a null
     * check.
     */
    List<QueryGoodsListResult.TypeBean> typesAndGoods;

    /**
     * Reads all format strings and pixel sizes once from the fragment's resources, so the fragment
     * must be attached when the adapter is built. Stable ids are turned on, using the ids returned
     * by getItemId.
     */
    public ShopRightRecyclerAdapter(Fragment fragment) {
        super();
        this.mFragment = fragment;
        formatSaleNumber = fragment.getString(R.string.sale_number);
        formatRate = fragment.getString(R.string.format_goods_comment_rate);
        formatDiscountInfo = fragment.getString(R.string.format_goods_discount_info);
        discountPriceSizeSmall = fragment.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = fragment.getResources().getDimensionPixelSize(R.dimen.sp_16);
        discountPriceSizeMidium = fragment.getResources().getDimensionPixelSize(R.dimen.sp_11);
        roundRadius = fragment.getResources().getDimensionPixelSize(R.dimen.dp_4);
        setHasStableIds(true);
    }

    /**
     * Keeps the given list itself, and binding later writes cached span prices into its goods
     * beans.
     */
    public void setTypesAndGoods(List<QueryGoodsListResult.TypeBean> data) {
        typesAndGoods = data;
    }

    public void setIsShopClosed(boolean isClosed) {
        isShopClosed = isClosed;
    }

    @Override
    public int getNumberOfSections() {
        return typesAndGoods.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return typesAndGoods.get(sectionIndex).getGoodsList().size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        // Only the last section has a footer, which adds blank space after the final row.
        return sectionIndex == (typesAndGoods.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_right_recycler_goods, parent, false);
        ItemHolder itemHolder = new ItemHolder(v);
        // Strike-through is set once per holder because paint flags stay on the view across
        // rebinds; binding only changes the old price text.
        itemHolder.goodsOldPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // These four views share this adapter as their listener. onClick tells them apart by view
        // id and finds the row from the tag set during binding.
        itemHolder.chooseSpecTv.setOnClickListener(this);
        itemHolder.addIv.setOnClickListener(this);
        itemHolder.minusIv.setOnClickListener(this);
        itemHolder.itemView.setOnClickListener(this);
        return itemHolder;
    }

    @Override
    public TypeHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_right_recycler_type, parent, false);
        return new TypeHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        QueryGoodsListResult.TypeBean t = typesAndGoods.get(sectionIndex);
        QueryGoodsListResult.GoodsBean goodsBean = t.getGoodsList().get(itemIndex);

        ItemHolder ivh = (ItemHolder) viewHolder;
        // The tag remembers which picture URL this image view last loaded, so rebinding the same
        // goods skips the reload. For example, a recycled view tagged with URL A that is bound to
        // goods with URL B reloads and is retagged with B.
        String s = (String) ivh.goodsIconIv.getTag(R.id.waimai_shop_list_pic);
        if (!goodsBean.getPicture().equals(s)) {
            ivh.goodsIconIv.setTag(R.id.waimai_shop_list_pic, goodsBean.getPicture());

            ViewGroup.LayoutParams layoutParams = ivh.goodsIconIv.getLayoutParams();
            // The image is requested at the icon's layout-param width and height.
            Tools.loadRoundImgWithDimen(goodsBean.getPicture(), layoutParams.width, layoutParams.height, ivh.goodsIconIv);
        }
        ivh.goodsNameTv.setText(goodsBean.getName());
        ivh.goodsSkuTv.setText(goodsBean.getDescription());
        ivh.goodsSalesTv.setText(String.format(formatSaleNumber, goodsBean.getSaleNum()));
        String rate;
        // A null or empty rate shows blank text rather than running the empty value through the
        // pattern.
        if (TextUtils.isEmpty(goodsBean.getRate())) {
            rate = "";
        } else {
            rate = String.format(formatRate, goodsBean.getRate());
        }
        ivh.goodsCommentTv.setText(rate);

        // A non-empty discount price marks discounted goods, but the discounted display is used
        // only while the goods is in its sale time.
        if (!TextUtils.isEmpty(goodsBean.getDiscountPrice())) {
            // 是否在销售时间段内
            if (1 == goodsBean.getIsSaleTime()) {
                // The span is built once and stored on the bean, so a row that is bound again
                // reuses the same span. The branch taken on the first bind decides which price it
                // shows.
                if (null == goodsBean.getSpanPrice()) {
                    String discountPrice = goodsBean.getDiscountPrice();
                    // The 起 marker is removed from the price and passed on as a flag, so
                    // getSpanPrice can add it back at its own size. For example, "15起" becomes
                    // "15" with hasStartPrice set to true.
                    if (discountPrice.contains("起")) {
                        discountPrice = discountPrice.replaceAll("起", "");
                        goodsBean.setSpanPrice(getSpanPrice(discountPrice, true, goodsBean.getUnit()));
                    } else {
                        goodsBean.setSpanPrice(getSpanPrice(discountPrice, false, goodsBean.getUnit()));
                    }
                }
                ivh.goodsPriceTv.setText(goodsBean.getSpanPrice());
                // The original price goes in the struck-through view next to the discount price.
                ivh.goodsOldPriceTv.setText(String.format(formatPrice, goodsBean.getPrice()));
                ivh.goodsDiscountInfoTv.setVisibility(View.VISIBLE);

                // The pattern is filled with the discount amount first and the limited number
                // second.
                String discountInfo = String.format(formatDiscountInfo, goodsBean.getDiscountAmount(), goodsBean.getLimitedNumber());
                ivh.goodsDiscountInfoTv.setText(discountInfo);
                ivh.notInSaleTimeTv.setVisibility(View.INVISIBLE);
            } else {
                // Outside the sale time the regular price is shown without the original price or
                // the discount info, and the not-in-sale-time label appears instead.
                if (null == goodsBean.getSpanPrice()) {
                    String price = goodsBean.getPrice();
                    if (price.contains("起")) {
                        price = price.replaceAll("起", "");
                        goodsBean.setSpanPrice(getSpanPrice(price, true, goodsBean.getUnit()));
                    } else {
                        goodsBean.setSpanPrice(getSpanPrice(price, false, goodsBean.getUnit()));
                    }
                }
                ivh.goodsPriceTv.setText(goodsBean.getSpanPrice());
                // These texts are reset because the holder may have been recycled from a
                // discounted row.
                ivh.goodsOldPriceTv.setText("");
                ivh.goodsDiscountInfoTv.setVisibility(View.GONE);
                ivh.goodsDiscountInfoTv.setText("");
                ivh.notInSaleTimeTv.setVisibility(View.VISIBLE);
            }
        } else {
            // 普通商品
            if (null == goodsBean.getSpanPrice()) {
                String price = goodsBean.getPrice();
                if (price.contains("起")) {
                    price = price.replaceAll("起", "");
                    goodsBean.setSpanPrice(getSpanPrice(price, true, goodsBean.getUnit()));
                } else {
                    goodsBean.setSpanPrice(getSpanPrice(price, false, goodsBean.getUnit()));
                }
            }
            ivh.goodsPriceTv.setText(goodsBean.getSpanPrice());
            ivh.goodsOldPriceTv.setText("");
            ivh.goodsDiscountInfoTv.setVisibility(View.GONE);
            ivh.goodsDiscountInfoTv.setText("");

//            判断是否在销售时间段内，如果是则显示，否则显示不在销售时间段内
            if (1 == goodsBean.getIsSaleTime()) {
                ivh.notInSaleTimeTv.setVisibility(View.INVISIBLE);
            } else {
                ivh.notInSaleTimeTv.setVisibility(View.VISIBLE);
            }
        }

        // 0——显示"+" ， 1——显示"选规格" （普通商品）
        if (isShopClosed || 1 != goodsBean.getIsSaleTime()) {
            ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
            ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
        } else {
            if (1 == goodsBean.getIsShow()) {
                ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
                ivh.chooseSpecLayout.setVisibility(View.VISIBLE);
            } else if (goodsBean.getIsShow() == 0) {
                ivh.goodsNumberLayout.setVisibility(View.VISIBLE);
                ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
            }
            if (1 == goodsBean.getIsShow()) {
                ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
                ivh.chooseSpecLayout.setVisibility(View.VISIBLE);

                // The spec chooser carries a count badge, which is hidden when the count is zero
                // or less.
                int count = goodsBean.getCount();
                ivh.chooseSpecNumberTv.setText(String.valueOf(count));

                if (count <= 0) {
                    ivh.chooseSpecNumberTv.setVisibility(View.INVISIBLE);
                } else {
                    ivh.chooseSpecNumberTv.setVisibility(View.VISIBLE);
                }
            } else if (goodsBean.getIsShow() == 0) {
                ivh.goodsNumberLayout.setVisibility(View.VISIBLE);
                ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);

                int count = goodsBean.getCount();
                ivh.goodsNumberTv.setText(String.valueOf(count));

                // At zero or less only the add button remains. For example, count 0 hides the
                // minus button and the number, while count 2 shows "2" next to the minus button.
                if (count <= 0) {
                    ivh.minusIv.setVisibility(View.INVISIBLE);
                    ivh.goodsNumberTv.setVisibility(View.INVISIBLE);
                } else {
                    ivh.minusIv.setVisibility(View.VISIBLE);
                    ivh.goodsNumberTv.setVisibility(View.VISIBLE);
                }
            }
        }

        // One wrapper is shared by the four clickable views. It is rebuilt on every bind, so a
        // recycled view never keeps the indexes of its previous row.
        IndexWrapper iw = new IndexWrapper(sectionIndex, itemIndex);
        ivh.chooseSpecTv.setTag(iw);
        ivh.addIv.setTag(iw);
        ivh.minusIv.setTag(iw);
        ivh.itemView.setTag(iw);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        QueryGoodsListResult.TypeBean t = typesAndGoods.get(sectionIndex);

        TypeHolder th = (TypeHolder) viewHolder;
        th.goodsTypeTv.setText(t.getName());
    }

    @Override
    public SectioningAdapter.FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        // The footer is a plain empty view whose height is dp_48 plus dp_30 pixels, leaving room
        // below the last section.
        View view = new View(parent.getContext());
        int dimensionPixelOffset = parent.getResources().getDimensionPixelOffset(R.dimen.dp_48);
        int discountTip = parent.getResources().getDimensionPixelOffset(R.dimen.dp_30);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dimensionPixelOffset + discountTip);
        view.setLayoutParams(params);
        return new FooterHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
        super.onBindFooterViewHolder(viewHolder, sectionIndex, footerUserType);
    }

    static class FooterHolder extends SectioningAdapter.FooterViewHolder {

        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header holder for a section, whose one text view shows the category name.
     */
    class TypeHolder extends SectioningAdapter.HeaderViewHolder {
        @BindView(R.id.goods_type_tv)
        TextView goodsTypeTv;

        TypeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    class ItemHolder extends SectioningAdapter.ItemViewHolder {
        @BindView(R.id.goods_icon_iv)
        RoundedImageView goodsIconIv;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_sku_tv)
        TextView goodsSkuTv;
        @BindView(R.id.goods_sales_tv)
        TextView goodsSalesTv;
        @BindView(R.id.goods_comment_tv)
        TextView goodsCommentTv;
        @BindView(R.id.goods_old_price_tv)
        TextView goodsOldPriceTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_discount_info_tv)
        TextView goodsDiscountInfoTv;
        @BindView(R.id.minus_iv)
        ImageView minusIv;
        @BindView(R.id.goods_number_tv)
        TextView goodsNumberTv;
        @BindView(R.id.add_iv)
        ImageView addIv;
        @BindView(R.id.choose_spec_tv)
        TextView chooseSpecTv;
        @BindView(R.id.goods_number_layout)
        LinearLayout goodsNumberLayout;
        @BindView(R.id.choose_spec_layout)
        FrameLayout chooseSpecLayout;
        @BindView(R.id.choose_spec_number_tv)
        TextView chooseSpecNumberTv;
        @BindView(R.id.not_in_sale_time_tv)
        TextView notInSaleTimeTv;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // This label finds its row from the holder's current adapter position rather than from
            // a tag, and its listener is attached once per holder here.
            notInSaleTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int section = getSection();
                    // Converts the position across the whole adapter into the index within the
                    // section; for example, the third goods of section 1 gives 2.
                    int itemPositionInSection = getPositionOfItemInSection(section, getAdapterPosition());
                    QueryGoodsListResult.TypeBean typeBean = typesAndGoods.get(section);
                    // The listener is called only when the section has a goods list and the goods
                    // at that index is non-null.
                    if (typeBean != null && typeBean.getGoodsList() != null) {
                        QueryGoodsListResult.GoodsBean goodsBean = typeBean.getGoodsList().get(itemPositionInSection);
                        if (null != mListener && goodsBean != null) {
                            mListener.onNotInSaleTimeClick(new IndexWrapper(section, itemPositionInSection));
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Each view given this listener is tagged with an IndexWrapper at bind time, and that
        // wrapper gives the row's section and item.
        IndexWrapper iw = (IndexWrapper) v.getTag();
        int sectionIndex = iw.sectionIndex;
        int itemIndex = iw.itemIndex;
        switch (v.getId()) {
            case R.id.add_iv:
                QueryGoodsListResult.GoodsBean goodsBean = typesAndGoods.get(sectionIndex).getGoodsList().get(itemIndex);
                // Adds stop once the count equals 999, and then neither the listener call nor the
                // animation event happens.
                if (goodsBean.getCount() != 999) {
                    if (null != mListener) {
                        mListener.onAddClick(iw);
                    }

                    // The add button's window coordinates become the start point of the add
                    // animation, which is posted after the listener has handled the add.
                    int[] startLocation = new int[2];
                    v.getLocationInWindow(startLocation);
                    EventBus.getDefault().post(new AddGoodsAnimEvent(startLocation));
                }
                break;
            case R.id.minus_iv:
                if (null != mListener) {
                    mListener.onMinusClick(iw);
                }
                break;
            case R.id.choose_spec_tv:
                if (null != mListener) {
                    mListener.onChooseSpecClick(iw);
                }
                break;
            // A row tap reaches the listener only if the clicked view has this id.
            case R.id.goods_layout:
                if (null != mListener) {
                    mListener.onGoodsClick(iw);
                }
                break;
            default:
                break;
        }
    }

    public void setShopStatus(boolean isOpen) {
    }

    private SpannableString getSpanPrice(String price) {
        String s = String.format(formatPrice, price);
        SpannableString span = new SpannableString(s);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Builds the price text piece by piece, records each piece's range and styles, then applies
     * them all to one SpannableString. For example, price "12.5" with hasStartPrice true and unit
     * "份" gives "¥12.5起/份". Ranges 0–1 get the small size, 1–5 bold at the big size, 5–6 the
     * middle size, all in the price color, and 6–8 the middle size in the unit color.
     */
    private SpannableString getSpanPrice(String price, boolean hasStartPrice, String unit) {
        // The keys are SpanIndex ranges. With no comparator, the TreeMap needs SpanIndex to be
        // comparable, and two keys that compare equal would share one entry.
        TreeMap<SpanIndex, List<CharacterStyle>> map = new TreeMap<>();
        int start = 0;
        String s = "\u00A5";
        SpanIndex spanIndex = new SpanIndex(start, s.length());
        List<CharacterStyle> list = new ArrayList<>();
        list.add(new AbsoluteSizeSpan(discountPriceSizeSmall));
        list.add(new ForegroundColorSpan(color_ff2422));
        map.put(spanIndex, list);
        // Each piece starts where the previous one ended, so the recorded ranges never overlap.
        start = s.length();

        s += price;
        spanIndex = new SpanIndex(start, s.length());
        list = new ArrayList<>();
        list.add(new StyleSpan(Typeface.BOLD));
        list.add(new AbsoluteSizeSpan(discountPriceSizeBig));
        list.add(new ForegroundColorSpan(color_ff2422));
        map.put(spanIndex, list);
        start = s.length();

        if (hasStartPrice) {
            s += "起";
            spanIndex = new SpanIndex(start, s.length());
            list = new ArrayList<>();
            list.add(new AbsoluteSizeSpan(discountPriceSizeMidium));
            list.add(new ForegroundColorSpan(color_ff2422));
            map.put(spanIndex, list);
            start = s.length();
        }

        // A null or empty unit adds no slash and no unit range.
        if (!TextUtils.isEmpty(unit)) {
            s += "/" + unit;
            spanIndex = new SpanIndex(start, s.length());
            list = new ArrayList<>();
            list.add(new AbsoluteSizeSpan(discountPriceSizeMidium));
            list.add(new ForegroundColorSpan(color_999999));
            map.put(spanIndex, list);
        }

        SpannableString span = new SpannableString(s);
        Set<Map.Entry<SpanIndex, List<CharacterStyle>>> entries = map.entrySet();
        for (Map.Entry<SpanIndex, List<CharacterStyle>> e : entries) {
            for (CharacterStyle cs : e.getValue()) {
                // Exclusive flags at both ends keep each style from spreading onto text later
                // inserted at the edge of its range.
                span.setSpan(cs, e.getKey().getStart(), e.getKey().getEnd(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return span;
    }

    /**
     * This stays null until it is set. Each callback is guarded by a null check, so without a
     * listener the callbacks are skipped, although an add still posts its animation event.
     */
    private OnGoodsClickListener mListener;

    public void setOnGoodsClickListener(OnGoodsClickListener l) {
        this.mListener = l;
    }

    /**
     * Each callback gets the row's section and item index rather than the goods bean itself.
     */
    public interface OnGoodsClickListener {
        void onAddClick(IndexWrapper iw);

        void onMinusClick(IndexWrapper iw);

        void onChooseSpecClick(IndexWrapper iw);

        void onGoodsClick(IndexWrapper iw);

        void onNotInSaleTimeClick(IndexWrapper iw);
    }


}
