/*
 * Stacks five state screens inside one FrameLayout: empty, loading, network error, location
 * failure, and a screen with shop and agent buttons. It shows at most one of them, above an
 * optional bound content view. Each show method hides the bound view, hides all five screens
 * through setGone, and then makes its own screen visible. showSuccess does the reverse and leaves
 * only the bound view showing.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.yz.YouzanActivity;

/**
 * 自动匹配网络属性页面
 *
 */
public class DefineErrorLayout extends FrameLayout {
    private View mEmptyView;

    private View mErrorView;
    private View mLoadingView;
    private View mLocationErrorView;
    private View mBindView;
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    /*收不住啦页面*/
    private View view_wkt;
    private Context mContext;


    private Button mBtnReset;//无网络时点击处理
    private Button btn_to_agent;//到代理页面
    private Button btn_to_shop;//到个人店铺页面
    private Button relocation_btn;

    public DefineErrorLayout(Context context) {
        this(context, null);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The empty and loading screens share these centered wrap-content params. The other three
        // screens get match-parent params so they cover the whole layout.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // Styleable indices 0, 1 and 2 give the empty, error and loading layout ids. Any index
        // left unset falls back to the default layout passed as the second argument.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DefineErrorLayout, 0, 0);
        int emptyId = ta.getResourceId(0, R.layout.common_empty_layout);
        mEmptyView = View.inflate(context, emptyId, null);
        addView(mEmptyView, lp);

        // If a custom empty layout lacks these ids, the fields stay null, and setEmptyImage,
        // setEmptyTextView and hideEmptyTextVuew then do nothing.
        mEmptyImageView = (ImageView) mEmptyView.findViewById(R.id.emptyImageView);
        mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.emptyTextView);
        int loadingId = ta.getResourceId(2, R.layout.view_loading);
        mLoadingView = View.inflate(context, loadingId, null);
        addView(mLoadingView, lp);

        int errorId = ta.getResourceId(1, R.layout.view_network_error);
        mErrorView = View.inflate(context, errorId, null);
        // The error layout, custom or default, needs a reload_btn, because setOnButtonClick uses
        // it with no null check.
        mBtnReset = (Button) mErrorView.findViewById(R.id.reload_btn);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mErrorView, lp2);

        mLocationErrorView = View.inflate(context, R.layout.item_location_fair, null);
        relocation_btn = (Button) mLocationErrorView.findViewById(R.id.relocation_btn);
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mLocationErrorView, lp3);

        view_wkt = View.inflate(context, R.layout.view_wkt, null);
        btn_to_agent = (Button) view_wkt.findViewById(R.id.btn_to_agent);
        btn_to_shop = (Button) view_wkt.findViewById(R.id.btn_to_shop);
        LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view_wkt, lp4);

        ta.recycle();

        // Every screen starts hidden, so the layout shows nothing until a show method runs.
        setGone();
    }

    /**
     * 绑定view
     *
     * @param view
     */
    public void bindView(View view) {
        // The view is not added as a child. This layout only toggles its visibility and forwards
        // scroll queries to it. A null binding is allowed, and the show methods then skip it.
        mBindView = view;
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        if (mBindView != null) {
            mBindView.setVisibility(View.GONE);
        }
        // Hiding all screens first keeps exactly one visible, whatever was showing before.
        setGone();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误页面
     */
    public void showError() {
        if (mBindView != null) {
            mBindView.setVisibility(View.GONE);
        }
        setGone();
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载页面
     */
    public void showLoading() {
        if (mBindView != null) {
            mBindView.setVisibility(View.GONE);
        }
        setGone();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示定位失败页面
     */
    public void showLocation() {
        if (mBindView != null) {
            mBindView.setVisibility(View.GONE);
        }
        setGone();
        mLocationErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示收不住啦页面
     */
    public void unshowIncome() {
        if (mBindView != null) {
            mBindView.setVisibility(View.GONE);
        }
        setGone();
        view_wkt.setVisibility(View.VISIBLE);
    }

    /**
     * 重新加载
     */
    public void setOnButtonClick(View.OnClickListener listener) {
        mBtnReset.setOnClickListener(listener);
    }

    /**
     * 重新定位
     */
    public void setOnButtonLocationClick(View.OnClickListener listener) {
        relocation_btn.setOnClickListener(listener);
    }

    /**
     * 收不住了
     */
    public void setOnButtonOperateClick(View.OnClickListener listener) {
    }

    /**
     * Wires both buttons of the view_wkt screen. It has to be called explicitly, because the
     * constructor sets no listeners on them. The agent button is wired only when the shop button
     * was found, since its check is nested inside the shop check.
     */
    public void setOnButtonOperateClick() {
        if (btn_to_shop != null) {
            btn_to_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shop activity with a fixed title and url passed as the "title" and
                    // "url" extras.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "宅团优品");
                    bundle.putString("url", "https://j.youzan.com/iLIZ49");
                    Intent intent = new Intent(mContext, YouzanActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            if (btn_to_agent != null) {
                btn_to_agent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens WebViewAct with the he_zuo string as title, an empty sharePic, the
                        // url from ContactUtils.getShopInUrl(), and sharing turned off.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", mContext.getResources().getString(R.string.he_zuo));
                        bundle.putString("sharePic", "");
                        bundle.putString("url", ContactUtils.getShopInUrl());
                        bundle.putBoolean("isShowShare", false);
                        Intent intent = new Intent(mContext, WebViewAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 设置空页面默认图片
     *
     * @param resId
     */
    public void setEmptyImage(@DrawableRes int resId) {
        if (mEmptyImageView != null) {
            mEmptyImageView.setImageResource(resId);
        }
    }

    /**
     * 设置空页面内容
     */
    public void setEmptyTextView(String emptyTv) {
        if (mEmptyTextView != null) {
            mEmptyTextView.setText(emptyTv);
        }
    }

    /**
     * 隐藏空页面文字
     */
    public void hideEmptyTextVuew() {
        if (mEmptyTextView != null) {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏空页面、出错页面、加载页面
     */
    private void setGone() {
        // Only the five screens are hidden here. The bound view keeps its state, so each caller
        // sets it itself.
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mLocationErrorView.setVisibility(View.GONE);
        view_wkt.setVisibility(View.GONE);
    }

    /**
     * 显示成功页面
     */
    public void showSuccess() {
        if (mBindView != null) {
            mBindView.setVisibility(View.VISIBLE);
        }
        // With no bound view, the layout simply becomes empty.
        setGone();
    }


    @Override
    public boolean canScrollVertically(int direction) {
        // While the bound view is visible, a parent asking whether this layout can scroll gets the
        // content's real answer. Otherwise the FrameLayout's own answer is used.
        return mBindView != null && mBindView.getVisibility() == VISIBLE
                ? mBindView.canScrollVertically(direction)
                : super.canScrollVertically(direction);
    }
}
