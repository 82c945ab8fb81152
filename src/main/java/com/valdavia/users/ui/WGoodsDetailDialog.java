/*
 * Shows a full-screen goods detail dialog created through Builder. It fills in picture,
 * description, name, sales and price from a GoodsDetailBean, then shows an add button, a quantity
 * stepper or neither, depending on shop state, sale time, specs and the cart count. Cart changes
 * are not made here: add and minus post ShopCar events on EventBus. The dialog is registered from
 * show to dismiss, and when the finish events arrive it re-reads ShopCar's shared counts. Goods
 * with a spec list or properties instead dismiss and post a DetailDialogToSpecDialogEvent. Adding
 * also animates a red dot toward the cart position given to the Builder.
 */
package com.valdavia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.QueryGoodsDetailResult;
import com.valdavia.users.event.DetailDialogToSpecDialogEvent;
import com.valdavia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WGoodsDetailDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.background)
    FrameLayout background;
    @BindView(R.id.goods_pic_iv)
    RoundedImageView goodsPicIv;
    @BindView(R.id.goods_desc_tv)
    TextView goodsDescTv;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.goods_sales_tv)
    TextView goodsSalesTv;
    @BindView(R.id.goods_price_tv)
    TextView goodsPriceTv;
    @BindView(R.id.goods_old_price_tv)
    TextView goodsOldPriceTv;
    @BindView(R.id.add_to_shopcar_tv)
    TextView addToShopcarTv;
    @BindView(R.id.goods_number_layout)
    LinearLayout goodsNumberLayout;
    @BindView(R.id.goods_number_tv)
    TextView goodsNumberTv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.not_in_sale_time_tv)
    TextView notInSaleTimeTv;
    @BindView(R.id.minus_iv)
    ImageView minusIv;
    private Context context;
    /**
     * Only passed through, unchanged, in every add, minus and spec event.
     */
    private ShopCar.IndexWrapper indexWrapper;
    private QueryGoodsDetailResult.GoodsDetailBean detailBean;
    /**
     * When true, setData hides both the add button and the stepper.
     */
    private boolean isShopClosed;
    /**
     * Window coordinates of the cart, the end point of the add animation. If it is null or has
     * fewer than two values, setAnim draws nothing.
     */
    private int[] shopCartPosition;
    private DisplayMetrics displayMetrics;

    /**
     * The order matters: setWindowSize reads displayMetrics, and setData reads detailBean and
     * isShopClosed, so all of them are set before initView and initData run.
     */
    private WGoodsDetailDialog(Builder builder) {
        this(builder.mContext);
        detailBean = builder.detailBean;
        indexWrapper = builder.indexWrapper;
        isShopClosed = builder.isShopClosed;
        shopCartPosition = builder.shopCartPosition;
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) builder.mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        initView();
        initRes();
        initData();
    }

    /**
     * Only reached through the Builder constructor above, and applies the SpecDialog style.
     */
    private WGoodsDetailDialog(@NonNull Context context) {
        super(context, R.style.SpecDialog);
        this.context = context;
    }

    @Override
    public void show() {
        // Pairs with the unregister in dismiss, so finish events arrive only while the dialog is
        // shown.
        EventBus.getDefault().register(this);
        super.show();
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    private void initView() {
        setContentView(R.layout.dialog_wgoods_detail);
        setWindowSize();
        // Binding runs after setContentView so the @BindView ids resolve in the window content.
        ButterKnife.bind(this);
        // ORs in the strike-through flag so that the existing paint flags are kept.
        goodsOldPriceTv.getPaint().setFlags(goodsOldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        addToShopcarTv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        minusIv.setOnClickListener(this);
        background.setOnClickListener(this);
        notInSaleTimeTv.setOnClickListener(this);
    }

    private void initRes() {

    }


    public void initData() {
        setData(detailBean);
    }

    private void setData(QueryGoodsDetailResult.GoodsDetailBean detailBean) {
        if (detailBean != null) {
            this.detailBean = detailBean;
            ViewGroup.LayoutParams layoutParams = goodsPicIv.getLayoutParams();
            Tools.loadRoundImgWithDimen(getContext(), detailBean.getPicture(), layoutParams.width, layoutParams.height, goodsPicIv);
            if (detailBean != null && !TextUtils.isEmpty(detailBean.getDescription())) {
                goodsDescTv.setVisibility(View.VISIBLE);
                goodsDescTv.setText(detailBean.getDescription());

            } else {
                // INVISIBLE rather than GONE keeps the description's space in the layout.
                goodsDescTv.setVisibility(View.INVISIBLE);
            }
            goodsNameTv.setText(detailBean.getName());
            String format = "销售%s份";
            // Example: a saleNumber of 12 shows 销售12份.
            goodsSalesTv.setText(String.format(format, detailBean.getSaleNumber()));
            String priceFormat = "¥%s";
            // With a discount price, the discount is shown, with the normal price struck through,
            // only when getIsSaleTime() is 1; otherwise the normal price is shown alone. Without a
            // discount price, goods with a spec list get 起 appended, so ¥15 becomes ¥15起.
            if (!TextUtils.isEmpty(detailBean.getDiscountPrice())) {
                if (1 == detailBean.getIsSaleTime()) {
                    goodsPriceTv.setText(String.format(priceFormat, detailBean.getDiscountPrice()));
                    goodsOldPriceTv.setText(String.format(priceFormat, detailBean.getPrice()));
                } else {
                    goodsPriceTv.setText(String.format(priceFormat, detailBean.getPrice()));
                    goodsOldPriceTv.setText("");
                }
            } else {
                String price = String.format(priceFormat, detailBean.getPrice());
                if (detailBean.getList() != null && detailBean.getList().size() > 0) {
                    price += "起";
                }
                goodsPriceTv.setText(price);
                goodsOldPriceTv.setText("");
            }
            notInSaleTimeTv.setVisibility(1 != detailBean.getIsSaleTime() ? View.VISIBLE : View.GONE);
            // Actions are offered only for an open shop in sale time. Goods with specs or
            // properties get the add button, which leads to the spec event. Plain goods get the
            // stepper when the cart already holds some, and otherwise the add button.
            if (!isShopClosed && 1 == detailBean.getIsSaleTime()) {
                if ((detailBean.getList() != null && detailBean.getList().size() > 0) || !TextUtils.isEmpty(detailBean.getPropertys())) {
                    goodsNumberLayout.setVisibility(View.INVISIBLE);
                    addToShopcarTv.setVisibility(View.VISIBLE);
                } else {
                    int count = getNumber();
                    if (count > 0) {
                        goodsNumberLayout.setVisibility(View.VISIBLE);
                        addToShopcarTv.setVisibility(View.INVISIBLE);
                        goodsNumberTv.setText(String.valueOf(count));
                        if (count <= 0) {
                            minusIv.setVisibility(View.INVISIBLE);
                            goodsNumberTv.setVisibility(View.INVISIBLE);
                        } else {
                            minusIv.setVisibility(View.VISIBLE);
                            goodsNumberTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        goodsNumberLayout.setVisibility(View.INVISIBLE);
                        addToShopcarTv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                goodsNumberLayout.setVisibility(View.INVISIBLE);
                addToShopcarTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setWindowSize() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The window is as large as the reported display. Example: a 1080x1920 display gives a
            // 1080x1920 dialog window.
            lp.width = displayMetrics.widthPixels; // 窗口宽高设为屏幕宽高
            lp.height = displayMetrics.heightPixels;
            dialogWindow.setAttributes(lp);
        }

    }

    /**
     * Looks the goods up in ShopCar's shared maps, by shop id and then goods id. It returns 0 when
     * detailBean, the shop entry, its goods map or the goods entry is missing.
     */
    private int getNumber() {
        if (detailBean != null) {
            ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(detailBean.getShopId());
            if (shopStat != null && shopStat.goods != null) {
                ShopCar.GoodsStat goodsStat = shopStat.goods.get(detailBean.getGoodsId());
                if (goodsStat != null)
                    return goodsStat.count;
            }
        }
        return 0;
    }

    /**
     * Created on the first animation and reused afterwards. It stays attached to the decor view.
     */
    private ViewGroup anim_mask_layout;//动画层

    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The overlay is added directly to the decor view at MATCH_PARENT with a transparent
        // background, so the dots are drawn above the dialog content.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将View添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup parent, int[] location) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.shape_add_goods_red_point);
        // The location is in window coordinates. Used as margins inside the full-size overlay, it
        // places the dot where the add button is.
        int x = location[0];
        int y = location[1];
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        parent.addView(view);
        return view;
    }


    /**
     * Example: start (900, 1500), cart (100, 1800) and dp2px returning 75 give endX = 100 - 900 =
     * -800 and endY = 1800 - 1500 - 75 = 225. The dot therefore stops 75 pixels short of the
     * cart's y coordinate.
     */
    public void setAnim(int[] startLocation) {
        if (shopCartPosition != null && shopCartPosition.length >= 2) {
            if (anim_mask_layout == null) {
                anim_mask_layout = createAnimLayout();
            }
            final View view = addViewToAnimLayout(anim_mask_layout, startLocation);
            int[] endLocation = new int[2];
            System.arraycopy(shopCartPosition, 0, endLocation, 0, 2);
            int endX = endLocation[0] - startLocation[0];
            int endY = endLocation[1] - startLocation[1] - Tools.dp2px(getContext(), 25);
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);

            // X moves linearly while Y accelerates, so the combined path curves downward toward
            // the cart.
            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);
            translateAnimationY.setFillAfter(true);

            // Passing false lets each child keep its own interpolator, while the set's 400 ms
            // duration applies to both children.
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
                    // The removal is posted so that it runs after the animation callback returns,
                    // not during the pass that ends the animation.
                    anim_mask_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            anim_mask_layout.removeView(view);
                        }
                    });
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // The switch still runs after this dismiss. background has no case there, so nothing more
        // happens for it.
        if (v.getId() == R.id.background) {
            dismiss();
        }
        // Every action below builds cart or spec data from detailBean.
        if (detailBean == null) return;
        switch (v.getId()) {
            case R.id.minus_iv:
                onMinusClick();
                break;
            case R.id.add_iv:
                // The current count is read back from the displayed text. Text that fails to parse
                // counts as 0, and when the text reads 999 the add is ignored.
                String s = goodsNumberTv.getText().toString();
                int number = 0;
                try {
                    number = Integer.valueOf(s);
                } catch (NumberFormatException e) {
                }
                if (number != 999) {
                    onAddClick();
                }
                break;
            case R.id.add_to_shopcar_tv:
                // Goods with specs or properties are not added directly: the dialog closes and
                // hands detailBean and indexWrapper to whoever handles the spec event.
                if ((detailBean.getList() != null && detailBean.getList().size() > 0) || !TextUtils.isEmpty(detailBean.getPropertys())) {
                    dismiss();
                    EventBus.getDefault().post(new DetailDialogToSpecDialogEvent(detailBean, indexWrapper));
                } else {
                    onAddClick();
                }
                break;
            case R.id.not_in_sale_time_tv:
                showNoInSaleTimeDialog();
                break;
        }
    }

    private void onAddClick() {
        // The add button's position is the start of the animation; shopCartPosition is its end.
        int[] endLocation = new int[2];// 一个整型数组，用来存储按钮在窗口中的X、Y坐标
        addIv.getLocationInWindow(endLocation);
        setAnim(endLocation);
        // The count is not changed here. The new value is read from ShopCar again in onAddFinish.
        EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(indexWrapper, generateSkuItem()));
    }

    private void onMinusClick() {
        EventBus.getDefault().post(new ShopCar.MinusGoodsEventWithIndex(indexWrapper, generateSkuItem()));

    }

    /**
     * Runs for any AddFinishEvent while the dialog is registered, not only those caused here, and
     * re-reads the count instead of using the event.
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
     * A count of 0 shows the add button in place of the stepper. The text is updated in both
     * cases.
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
     * Builds a new key on every call from the current detailBean, including box price and discount
     * limit. generateSkuItem wraps only this key.
     */
    private ShopCar.SkuKey generateSkuKey() {
        ShopCar.SkuKey key = new ShopCar.SkuKey();
        key.shopId = detailBean.getShopId();
        key.goodsId = detailBean.getGoodsId();
        key.goodsName = detailBean.getName();
        key.price = detailBean.getPrice();
        key.discountPrice = detailBean.getDiscountPrice();
        key.discountLimit = detailBean.getLimitedNumber();
        key.boxPrice = detailBean.getBoxPrice();
        return key;
    }

    private ShopCar.SkuItem generateSkuItem() {
        ShopCar.SkuItem item = new ShopCar.SkuItem();
        item.key = generateSkuKey();
        return item;
    }

    private void showNoInSaleTimeDialog() {
        if (detailBean != null) {
            // The digits 1 to 7 are replaced by weekday names, with 1 as Sunday and 7 as Saturday.
            // The result is then split on commas to count the days.
            String dayOfWeeks = detailBean.getSaleWeek();
            if (dayOfWeeks != null) {
                dayOfWeeks = dayOfWeeks
                        .replace("1", "周日")
                        .replace("2", "周一")
                        .replace("3", "周二")
                        .replace("4", "周三")
                        .replace("5", "周四")
                        .replace("6", "周五")
                        .replace("7", "周六");
            }
            String[] split = dayOfWeeks != null ? dayOfWeeks.split(",") : new String[0];
            String content;
            // When all seven days or no days are listed, only the time is shown. Example: "2,3,4"
            // becomes 周一,周二,周三 followed by the sale time.
            if (!TextUtils.isEmpty(dayOfWeeks) && split.length != 7) {
                content = String.format("可售时间：%s%s", dayOfWeeks, detailBean.getSaleTime());
            } else {
                content = String.format("可售时间：%s", detailBean.getSaleTime());
            }
            NoticeDialog dialog = new NoticeDialog(context, R.style.SpecDialog);
            dialog.setTitleContent("提示", R.color.color_333333, content, 0);
            dialog.setBtnTv(0, 0, R.string.sure, 0);
            // Closing this dialog first also unregisters it from EventBus before the notice
            // appears.
            dismiss();
            dialog.show();
        }
    }

    /**
     * Every setter is optional. With no goods set, setData fills in nothing and onClick acts only
     * on background taps. isShopClosed defaults to false, and with no cart position there is no
     * animation.
     */
    public static class Builder {
        Context mContext;
        QueryGoodsDetailResult.GoodsDetailBean detailBean;//商品详情数据
        ShopCar.IndexWrapper indexWrapper;
        boolean isShopClosed;//商家歇业中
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

        public Builder setIsShopClosed(boolean isShopClosed) {
            this.isShopClosed = isShopClosed;
            return this;
        }

        public Builder setShopCartPosition(int[] shopCartPosition) {
            this.shopCartPosition = shopCartPosition;
            return this;
        }

        public WGoodsDetailDialog build() {
            return new WGoodsDetailDialog(this);
        }
    }
}
