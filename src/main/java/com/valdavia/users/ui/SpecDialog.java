/*
 * Shows a full-screen dialog where the user picks a goods item's SKU and property options, sees
 * the price, and adds or removes that exact combination in the shared shop cart. The Builder
 * collects the context, goods detail, index wrapper and cart position. The private constructor
 * inflates the layout, binds views and builds one radio group per option set. The checked buttons
 * feed generateSkuKey, which getNumber uses to read the count from the ShopCar singleton. Add and
 * minus clicks post EventBus events, and the matching finish events refresh the count. The dialog
 * is subscribed only between show and dismiss.
 */
package com.valdavia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nex3z.flowlayout.FlowLayout;
import com.valdavia.users.R;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.GoodsProperties;
import com.valdavia.users.beans.QueryGoodsDetailResult;
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpecDialog implements View.OnClickListener {
    /**
     * Radio group for the SKU list; it stays null when the goods has no SKUs, so setPropertiesInfo
     * and generateSkuKey test it before reading.
     */
    private MultiRadioGroup skuRG;
    /**
     * One radio group per property, in display order; generateSkuKey writes the checked names into
     * the key's properties array in this same order.
     */
    private List<MultiRadioGroup> rgs = new ArrayList<>();

    private Dialog dialog;
    private DisplayMetrics displayMetrics;
    private LayoutInflater mInflater;

    @BindView(R.id.dialog_goods_name_tv)
    TextView dialogGoodsNameTv;
    @BindView(R.id.dialog_spec_close_iv)
    ImageView dialogSpecCloseIv;
    @BindView(R.id.dialog_spec_main_layout)
    LinearLayout dialogSpecMainLayout;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.oldPrice_tv)
    TextView oldPriceTv;
    @BindView(R.id.properties_tv)
    TextView propertiesTv;
    @BindView(R.id.minus_iv)
    ImageView minusIv;
    @BindView(R.id.goods_number_tv)
    TextView goodsNumberTv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.goods_number_layout)
    LinearLayout goodsNumberLayout;
    @BindView(R.id.add_to_shopcar_tv)
    TextView addToShopcarTv;
    @BindView(R.id.dialog_spec_frame_layout)
    FrameLayout dialogSpecFrameLayout;

    private Context mContext;
    private QueryGoodsDetailResult.GoodsDetailBean detailBean;
    /**
     * Overlay for the flying-dot animation, created on the first setAnim call and reused after
     * that.
     */
    private ViewGroup anim_mask_layout;// 动画层
    private ShopCar.IndexWrapper indexWrapper;
    /**
     * Cart icon position in window coordinates; only its first two entries are read, and setAnim
     * does nothing when it is null or shorter than that.
     */
    private int[] shopCartPosition;


    private String formatPrice;
    private int discountPriceSizeSmall;
    private int discountPriceSizeBig;

    /**
     * Per-instance counter for view ids, used only on API levels below 17.
     */
    private final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * The order matters: initResource must fill formatPrice and the text sizes before initData
     * formats prices, and initView must bind the views before initData writes to them.
     */
    private SpecDialog(final Builder builder) {
        this.mContext = builder.mContext;
        this.detailBean = builder.detailBean;
        this.indexWrapper = builder.indexWrapper;
        this.shopCartPosition = builder.shopCartPosition;

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mInflater = LayoutInflater.from(mContext);

        View view = mInflater.inflate(R.layout.dialog_choose_spec, null);

        /*对话框*/
        dialog = new Dialog(mContext, R.style.SpecDialog);
        dialog.setContentView(view);
        // Runs after setContentView so that the window is sized to the full display in pixels.
        setWindowSize();
        // Any click that reaches the root view closes the dialog.
        view.setOnClickListener(view1 -> dismiss());
        // Pairs with the register call in show, so the subscription ends however the dialog is
        // closed.
        dialog.setOnDismissListener(dialogInterface -> EventBus.getDefault().unregister(this));

        initResource();
        initView(view);
        initData();
    }

    private void initResource() {
        formatPrice = mContext.getString(R.string.format_price);
        discountPriceSizeSmall = mContext.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = mContext.getResources().getDimensionPixelSize(R.dimen.sp_16);
    }

    private void initView(View contentView) {
        ButterKnife.bind(this, contentView);

        dialogSpecCloseIv.setOnClickListener(this);
        dialogGoodsNameTv.setText(detailBean.getName());


        /* -- old price text view -- */
        oldPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        /*添加到购物车*/
        addToShopcarTv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        minusIv.setOnClickListener(this);
    }

    /**
     * addSku must run before addProperties and setPropertiesInfo because it sets skuRG. Every
     * group must have a checked button before getNumber builds a key.
     */
    private void initData() {
        if (detailBean != null) {
            addSku();
            addProperties();
            setPropertiesInfo();
            setGoodsNumberLayout(getNumber());
        }
    }

    /**
     * add skuBeans
     */
    private void addSku() {
        /*skuBeans*/
        if (detailBean.getList() == null || detailBean.getList().size() == 0) {
            if (!TextUtils.isEmpty(detailBean.getDiscountPrice())) {
                priceTv.setText(getSpanPrice(detailBean.getDiscountPrice()));
                oldPriceTv.setText(getSpanPrice(detailBean.getPrice()));
            } else {
                priceTv.setText(getSpanPrice(detailBean.getPrice()));
            }
            return;
        }

        // The initial price is taken from the first SKU, matching the button that is checked at
        // the end of this method.
        QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean skuBean = detailBean.getList().get(0);
        priceTv.setText(getSpanPrice(skuBean.getSkuPrice()));


        LinearLayout layoutSpec = (LinearLayout) mInflater.inflate(R.layout.layout_spec, dialogSpecMainLayout, false);
        final MultiRadioGroup specGroup = (MultiRadioGroup) layoutSpec.findViewById(R.id.spec_group);
        TextView groupNameTv = (TextView) layoutSpec.findViewById(R.id.spec_group_name_tv);
        groupNameTv.setText(R.string.spec);
        FlowLayout flowLayout = (FlowLayout) mInflater.inflate(R.layout.layout_flow_spec, specGroup, false);
        int id = -1;
        for (int i = 0; i < detailBean.getList().size(); ++i) {
            QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean sku = detailBean.getList().get(i);
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.item_spec, flowLayout, false);
            // Each button needs a unique id so the group can return it through
            // getCheckedRadioButtonId and findViewById.
            rb.setId(generateViewId());
            rb.setText(sku.getSkuName());
            // The tag carries the SKU bean, which the listener and generateSkuKey read back.
            rb.setTag(sku);
            flowLayout.addView(rb);
            if (i == 0) {
                id = rb.getId();
            }
        }
        dialogSpecMainLayout.addView(layoutSpec);
        // Changing the SKU updates the price, the summary text and the cart count for the newly
        // selected key.
        specGroup.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean sku = (QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean) rb.getTag();

                priceTv.setText(getSpanPrice(sku.getSkuPrice()));
                setPropertiesInfo();
                setGoodsNumberLayout(getNumber());
            }
        });
        specGroup.addView(flowLayout);
        // Assigned before the first check and before addProperties, so later readers see the
        // group.
        skuRG = specGroup;
        // Checks the first SKU without calling the listener; the summary and count are then filled
        // in by initData.
        specGroup.setCheckWithoutNotif(id);
    }

    /**
     * add properties
     */
    private void addProperties() {
        // The raw property data is split into groups by ShopCar, and an empty result adds no
        // groups.
        List<GoodsProperties> propertyList = ShopCar.getGoodsProperties(detailBean.getPropertys());
        if (propertyList == null || propertyList.size() == 0) {
            return;
        }
        for (int i = 0; i < propertyList.size(); ++i) {
            GoodsProperties p = propertyList.get(i);
            LinearLayout layoutSpec = (LinearLayout) mInflater.inflate(R.layout.layout_spec, dialogSpecMainLayout, false);
            final MultiRadioGroup specGroup = (MultiRadioGroup) layoutSpec.findViewById(R.id.spec_group);
            TextView groupNameTv = (TextView) layoutSpec.findViewById(R.id.spec_group_name_tv);
            groupNameTv.setText(p.getGroupName());
            FlowLayout flowLayout = (FlowLayout) mInflater.inflate(R.layout.layout_flow_spec, specGroup, false);
            int id = -1;
            for (int j = 0; j < p.getpNames().length; ++j) {
                String pName = p.getpNames()[j];
                RadioButton rb = (RadioButton) mInflater.inflate(R.layout.item_spec, flowLayout, false);
                rb.setId(generateViewId());
                rb.setText(pName);
                flowLayout.addView(rb);
                if (j == 0) {
                    id = rb.getId();
                }
            }
            specGroup.addView(flowLayout);
            // A property change leaves the price alone and refreshes only the summary and the
            // count.
            specGroup.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(MultiRadioGroup group, int checkedId) {

                    setPropertiesInfo();
                    setGoodsNumberLayout(getNumber());
                }
            });
            dialogSpecMainLayout.addView(layoutSpec);
            rgs.add(specGroup);
            specGroup.setCheckWithoutNotif(id);
        }
        setPropertiesInfo();
    }

    /**
     * Formats the price with the format_price string, then sizes the first character small and the
     * rest large. For example, a five-character result gets the small size at index 0 and the
     * large size at indexes 1 to 4. The formatted text must be at least one character long.
     */
    private SpannableString getSpanPrice(String price) {
        String s = String.format(formatPrice, price);
        SpannableString span = new SpannableString(s);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Joins the checked SKU name and each checked property name with "+". For example, SKU "Large"
     * with properties "Hot" and "Less sugar" gives "Large+Hot+Less sugar", and without SKUs it
     * gives "Hot+Less sugar". Each group must have a checked button.
     */
    private void setPropertiesInfo() {
        String p = "";
        if (skuRG != null) {
            int checkedRadioButtonId = skuRG.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) skuRG.findViewById(checkedRadioButtonId);
            p = p.concat(rb.getText().toString());
        }
        if (p.length() > 0 && rgs.size() > 0) {
            p = p.concat("+");
        }
        for (int i = 0; i < rgs.size(); ++i) {
            MultiRadioGroup mrg = rgs.get(i);
            int checkedRadioButtonId = mrg.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) mrg.findViewById(checkedRadioButtonId);
            p = p.concat(rb.getText().toString()).concat(i == rgs.size() - 1 ? "" : "+");
        }
        propertiesTv.setText(p);
    }

    /**
     * Walks the cart by shop id, then goods id, then SKU key, and returns how many items are
     * stored for the current selection, or 0 at any missing level. A fresh key is built on each
     * call, so a match depends on how that map compares SkuKey values.
     */
    private int getNumber() {
        if (detailBean != null) {
            ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(detailBean.getShopId());
            if (shopStat != null && shopStat.goods != null) {
                ShopCar.GoodsStat goodsStat = shopStat.goods.get(detailBean.getGoodsId());
                if (goodsStat != null) {
                    List<ShopCar.SkuItem> skuItems = goodsStat.skus.get(generateSkuKey());
                    if (skuItems != null) {
                        return skuItems.size();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * With a count of zero only the add button shows. INVISIBLE instead of GONE keeps the
     * stepper's space, so the layout does not shift when the two swap.
     */
    private void setGoodsNumberLayout(int number) {
        if (number == 0) {
            addToShopcarTv.setVisibility(View.VISIBLE);
            goodsNumberLayout.setVisibility(View.INVISIBLE);
        } else {
            addToShopcarTv.setVisibility(View.INVISIBLE);
            goodsNumberLayout.setVisibility(View.VISIBLE);
        }
        goodsNumberTv.setText(String.valueOf(number));
    }

    /**
     * Combines the goods-level fields, the checked SKU's bean taken from its tag, and the checked
     * property names, so each combination of choices gives its own key.
     */
    private ShopCar.SkuKey generateSkuKey() {
        ShopCar.SkuKey skuKey = new ShopCar.SkuKey();
        skuKey.shopId = detailBean.getShopId();
        skuKey.goodsId = detailBean.getGoodsId();
        skuKey.goodsName = detailBean.getName();
        skuKey.price = detailBean.getPrice();
        skuKey.discountPrice = detailBean.getDiscountPrice();
        skuKey.discountLimit = detailBean.getLimitedNumber();
        skuKey.boxPrice = detailBean.getBoxPrice();
        if (skuRG != null) {
            int checkedRadioButtonId = skuRG.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) skuRG.findViewById(checkedRadioButtonId);
            QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean sku = (QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean) rb.getTag();
            skuKey.skuId = sku.getSkuId();
            skuKey.skuName = sku.getSkuName();
            skuKey.skuPrice = sku.getSkuPrice();
        }
        String[] pros = new String[rgs.size()];
        for (int i = 0; i < pros.length; ++i) {
            MultiRadioGroup mrg = rgs.get(i);
            int checkedRadioButtonId = mrg.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) mrg.findViewById(checkedRadioButtonId);
            pros[i] = rb.getText().toString();
        }
        skuKey.properties = pros;
        return skuKey;
    }

    private ShopCar.SkuItem generateSkuItem() {
        ShopCar.SkuItem skuItem = new ShopCar.SkuItem();
        skuItem.key = generateSkuKey();
        return skuItem;
    }

    /**
     * Registering before showing lets finish events posted while the dialog is open update the
     * count.
     */
    public void show() {
        if (dialog != null) {
            EventBus.getDefault().register(this);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Stretches the dialog window to the full display width and height in pixels.
     */
    private void setWindowSize() {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    /**
     * A transparent overlay that matches its parent is added to the dialog's decor view, so the
     * dot can fly above every part of the content.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) dialog.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places the red dot with margins equal to the given window coordinates inside the full-window
     * overlay.
     */
    private View addViewToAnimLayout(final ViewGroup parent, int[] location) {
        ImageView view = new ImageView(mContext);
        view.setImageResource(R.drawable.shape_add_goods_red_point);
        int x = location[0];
        int y = location[1];
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        parent.addView(view);
        return view;
    }

    /**
     * The dot moves by the difference between the cart position and the start, ending 25dp above
     * the cart. For example, a start of (100, 800), a cart at (50, 1500) and 25dp equal to 75px
     * give endX = -50 and endY = 625. The linear X motion plus the accelerating Y motion make a
     * curved drop.
     */
    public void setAnim(int[] startLocation) {
        if (shopCartPosition == null || shopCartPosition.length < 2) {
            return;
        }
        if (anim_mask_layout == null) {
            anim_mask_layout = createAnimLayout();
        }
        final View view = addViewToAnimLayout(anim_mask_layout, startLocation);
        int[] endLocation = new int[2];
        System.arraycopy(shopCartPosition, 0, endLocation, 0, 2);
        int endX = endLocation[0] - startLocation[0];
        int endY = endLocation[1] - startLocation[1] - Tools.dp2px(mContext, 25);

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        // Passing false keeps each child's own interpolator. setDuration on the set applies the
        // 400 ms to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(400);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the view is not detached while the pass that ended its
                // animation is still running.
                anim_mask_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        anim_mask_layout.removeView(view);
                    }
                });
            }
        });
    }

    /**
     * On older API levels, compareAndSet retries whenever the counter changed between the read and
     * the write. A counter of 0x00FFFFFF is returned and then reset to 1.
     */
    private int generateViewId() {
        if (Build.VERSION.SDK_INT < 17) {
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    @Override
    public void onClick(View v) {
        // When no goods detail is set, every click is ignored, including close.
        if (detailBean != null) {
            switch (v.getId()) {
                case R.id.dialog_spec_close_iv:
                    dismiss();
                    break;
                case R.id.add_to_shopcar_tv:
                    onAddClick();
                    break;
                case R.id.add_iv: {
                    // Reads the displayed count; text that does not parse counts as 0. At 999 the
                    // plus button does nothing, which caps the count.
                    String s = goodsNumberTv.getText().toString();
                    int number = 0;
                    try {
                        number = Integer.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    if (number != 999) {
                        onAddClick();
                    }
                }
                break;
                case R.id.minus_iv: {
                    onMinusClick();
                }
                break;
            }
        }
    }

    /**
     * The dot always starts from the plus button, even when add_to_shopcar_tv was tapped, because
     * an INVISIBLE button keeps its layout position. The cart is changed elsewhere, and the count
     * updates on AddFinishEvent.
     */
    private void onAddClick() {
        int[] endLocation = new int[2];
        addIv.getLocationInWindow(endLocation);
        setAnim(endLocation);

        EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(indexWrapper, generateSkuItem()));
    }

    /**
     * No lower bound is checked here; whatever handles the event decides, and onMinusFinish
     * reloads the count.
     */
    private void onMinusClick() {
        EventBus.getDefault().post(new ShopCar.MinusGoodsEventWithIndex(indexWrapper, generateSkuItem()));
    }

    /**
     * Both handlers re-read the count from the cart instead of adjusting the text, so the display
     * follows the cart's actual state.
     */
    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        setGoodsNumberLayout(getNumber());
    }

    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        setGoodsNumberLayout(getNumber());
    }

    /**
     * Holds the values that the private constructor copies; only the context is required at
     * construction.
     */
    public static class Builder {
        Context mContext;
        QueryGoodsDetailResult.GoodsDetailBean detailBean;
        ShopCar.IndexWrapper indexWrapper;
        int[] shopCartPosition;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setGoods(QueryGoodsDetailResult.GoodsDetailBean detailBean) {
            this.detailBean = detailBean;
            return this;
        }

        public Builder setIndexWrapper(ShopCar.IndexWrapper indexWrapper) {
            this.indexWrapper = indexWrapper;
            return this;
        }

        public Builder setShopCartPosition(int[] shopCartPosition) {
            this.shopCartPosition = shopCartPosition;
            return this;
        }

        /**
         * Building inflates and fills the dialog at once; show must be called separately to
         * display it and subscribe to events.
         */
        public SpecDialog build() {
            return new SpecDialog(this);
        }
    }
}
