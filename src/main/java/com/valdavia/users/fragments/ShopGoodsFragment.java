/*
 * Shows one shop's goods as two panes: a category list on the left, and on the right goods in
 * sections with sticky headers, both built from the same typesAndGoods list. A goods-list request
 * starts only when shop info arrives, or when invalid goods are removed for this shop; both come
 * over EventBus. The OkHttp callbacks parse the JSON and post it to GoodsFragmentHandler, whose
 * handleMessage fills the lists or opens the detail or spec dialog. Item and section counts are
 * rebuilt from the ShopCar singleton, raised or lowered locally on add and minus clicks, and
 * redrawn when cart finish events arrive.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.ShopLeftRecyclerAdapter;
import com.valdavia.users.adapters.ShopRightRecyclerAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.base.ShopCarUtils;
import com.valdavia.users.beans.QueryGoodsDetailResult;
import com.valdavia.users.beans.QueryGoodsListResult;
import com.valdavia.users.event.DetailDialogToSpecDialogEvent;
import com.valdavia.users.event.OnGetShopInfoEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.ui.MyStickyHeaderLayoutManager;
import com.valdavia.users.ui.NoticeDialog;
import com.valdavia.users.ui.SpecDialog;
import com.valdavia.users.ui.WGoodsDetailDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Listens to both adapters, so category clicks and every per-item click (add, minus, choose spec,
 * detail, outside sale time) come back here with an IndexWrapper into typesAndGoods.
 */
public class ShopGoodsFragment extends BaseFragment implements ShopLeftRecyclerAdapter.OnTypeClickListener, ShopRightRecyclerAdapter.OnGoodsClickListener {

	private static final String KEY_SHOP_ID = "shopId";

	/**
	 * Values for Message.what on successful responses; any failure is sent as the separate code
	 * 10001 instead.
	 */
	private static final int GET_GOODS_LIST = 1;
	private static final int GET_GOODS_INFO = 2;

	/**
	 * Carried in msg.arg1 of a detail response to tell handleMessage which dialog to open.
	 */
	private static final int ARG_GOODS_DETAIL = 241;
	private static final int ARG_GOODS_SPEC = 242;

	@BindView(R.id.left_rv)
	RecyclerView leftRv;
	@BindView(R.id.right_rv)
	RecyclerView rightRv;

	/**
	 * Read from the arguments in onCreate; sent with every request and used as the key into
	 * ShopCar.shops.
	 */
	private String shopId;

	/**
	 * 用于标记是否正在滚动
	 */
	private boolean isScrolling = false;
	/**
	 * 当前用户浏览店铺的类型
	 */
	private String shopType = "1";
	/**
	 * Set from OnGetShopInfoEvent just before each list load, then passed to the adapters and the
	 * detail dialog.
	 */
	private boolean isShopClosed = false;
	private MyStickyHeaderLayoutManager.HeaderPositionChangedCallback headerCallback;

	/**
	 * Sections in display order; an IndexWrapper's sectionIndex and itemIndex index into this
	 * list, which both adapters receive.
	 */
	List<QueryGoodsListResult.TypeBean> typesAndGoods;
	/**
	 * The sections whose typeId equals ShopCarUtils.TYPE_HOT_SALE or TYPE_DISCOUNT, or null when
	 * none is present; reset on every load.
	 */
	QueryGoodsListResult.TypeBean hotSale;
	QueryGoodsListResult.TypeBean discount;

	private CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Network callbacks post their results here so that all UI work runs in handleMessage.
	 */
	private GoodsFragmentHandler mHandler = new GoodsFragmentHandler(this);

	public ShopGoodsFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param shopId 店铺id
	 * @return A new instance of fragment ShopGoodsFragment.
	 */
	public static ShopGoodsFragment newInstance(String shopId) {
		ShopGoodsFragment goodsFragment = new ShopGoodsFragment();
		Bundle args = new Bundle();
		args.putString(KEY_SHOP_ID, shopId);
		goodsFragment.setArguments(args);
		return goodsFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_shop_goods;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Bundle.getString falls back to the empty string when the key is absent.
			shopId = args.getString(KEY_SHOP_ID, "");
		}
		// Registration lasts from onCreate to onDestroy, so the @Subscribe methods below receive
		// events for the fragment's whole life.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		MyStickyHeaderLayoutManager shlm = new MyStickyHeaderLayoutManager();
		headerCallback = new MyStickyHeaderLayoutManager.HeaderPositionChangedCallback() {
			@Override
			public void onHeaderPositionChanged(int sectionIndex, View header, MyStickyHeaderLayoutManager.HeaderPosition oldPosition, MyStickyHeaderLayoutManager.HeaderPosition newPosition) {
				// Only scrolls that drag or settle the goods list move the category selection,
				// because isScrolling is set only for those two states.
				if (isScrolling) {
					if (newPosition == MyStickyHeaderLayoutManager.HeaderPosition.STICKY) {
						ShopLeftRecyclerAdapter adapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
						if (adapter != null) {
							adapter.chooseType(sectionIndex);
							// The section index is used directly as the position in the category
							// list.
							leftRv.smoothScrollToPosition(sectionIndex);
						}
					}
				}
			}
		};
		shlm.setHeaderPositionChangedCallback(headerCallback);

		rightRv.setLayoutManager(shlm);
		rightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING
						|| newState == RecyclerView.SCROLL_STATE_SETTLING) {
					// Any other state, including idle, clears the flag, so headers that become
					// sticky after that are ignored.
					isScrolling = true;
				} else {
					isScrolling = false;
				}
			}
		});
		rightRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.color_ededed)).size(1).build());
		leftRv.setLayoutManager(new LinearLayoutManager(getContext()));
		leftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.color_e0e0e0)).size(1).build());
	}

	@Override
	protected void initData() {

	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	protected Handler[] getHandlers() {
		return new Handler[]{mHandler};
	}

	private int[] shopCartPosition;

	/**
	 * The array is passed as is to the spec and detail dialogs; it stays null until this is
	 * called.
	 */
	public void setShopCartPosition(int[] shopCartPosition) {
		this.shopCartPosition = shopCartPosition;
	}

	/**
	 * Posts the list request. The callback parses the body into QueryGoodsListResult and sends it
	 * as GET_GOODS_LIST, or sends 10001 on an I/O failure or an unsuccessful status. The
	 * showLoading here is undone by the hideLoading in handleMessage.
	 */
	private void getGoodsListData() {
		showLoading();
		Map<String, String> params = new HashMap<>();
		params.put("shopId", shopId);
		params.put("shopType", shopType);

		OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
				"goods", "us_queryGoodsList", params, new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(10001);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (response.isSuccessful()) {
							Message msg = mHandler.obtainMessage();
							// The body can be read only once, so it is read into a string before
							// parsing.
							String result = response.body().string();
							QueryGoodsListResult queryGoodsListResult = JSON.parseObject(result, QueryGoodsListResult.class);
							msg.what = GET_GOODS_LIST;
							msg.obj = queryGoodsListResult;
							msg.sendToTarget();
						} else {
							mHandler.sendEmptyMessage(10001);
						}
					}
				});
	}

	/**
	 * 把每个分类中不在可售时间的商品移到该分类列表的后面
	 */
	private List<QueryGoodsListResult.TypeBean> sort(List<QueryGoodsListResult.TypeBean> typesAndGoods) {
		// Works in place and returns the same list. Scanning from the end, each item outside its
		// sale time is removed and appended, and items already passed are never revisited. On-sale
		// items therefore keep their order, while the others end up after them in reverse order.
		// For example, [A off, B off, C on] becomes [A, C, B] at j=1 and then [C, B, A] at j=0.
		if (typesAndGoods == null || typesAndGoods.size() == 0) return typesAndGoods;
		for (int i = 0; i < typesAndGoods.size(); i++) {
			if (typesAndGoods.get(i) == null || typesAndGoods.get(i).getGoodsList().size() == 0)
				continue;
			int goodsListSize = typesAndGoods.get(i).getGoodsList().size();
			for (int j = goodsListSize - 1; j >= 0; j--) {
				QueryGoodsListResult.GoodsBean goodsBean = typesAndGoods.get(i).getGoodsList().get(j);
				if (goodsBean.getIsSaleTime() != 1) {//将不在可售时间的商品放在后面
					typesAndGoods.get(i).getGoodsList().remove(j);
					typesAndGoods.get(i).getGoodsList().add(goodsBean);
				}
			}
		}
		return typesAndGoods;
	}

	/**
	 * Sorts and stores the new sections, finds the hot-sale and discount sections, fills counts
	 * from the cart, then binds both lists. On the first load each adapter is created and wired to
	 * this fragment; later loads swap the list into the existing adapters.
	 */
	private void setTypesAndGoods(List<QueryGoodsListResult.TypeBean> typesAndGoods) {
		typesAndGoods = sort(typesAndGoods);
		this.typesAndGoods = typesAndGoods;

		//查找热销种类 类型id为 0
		hotSale = null;
		discount = null;
		// Stops once both special sections are found; if the same typeId appears again before
		// that, the later section wins.
		for (QueryGoodsListResult.TypeBean typeBean : typesAndGoods) {
			if (ShopCarUtils.TYPE_HOT_SALE.equals(typeBean.getTypeId())) {
				hotSale = typeBean;
			}
			if (ShopCarUtils.TYPE_DISCOUNT.equals(typeBean.getTypeId())) {
				discount = typeBean;
			}

			if (hotSale != null && discount != null) {
				break;
			}
		}

		// Must run after hotSale is set, because it skips that section and swaps matching beans
		// into it.
		ultimateSetGoods();

		// The data is stored even when leftRv is null; only the adapters wait for the view.
		if (leftRv != null) {
			ShopLeftRecyclerAdapter leftAdapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
			if (leftAdapter == null) {
				leftAdapter = new ShopLeftRecyclerAdapter(mContext);
				leftAdapter.setTypes(typesAndGoods);
				leftAdapter.setIsShopClosed(isShopClosed);
				leftAdapter.setOnTypeClickListener(this);
				leftRv.setAdapter(leftAdapter);
			} else {
				leftAdapter.setTypes(typesAndGoods);
				leftAdapter.notifyDataSetChanged();
			}

			ShopRightRecyclerAdapter rightAdapter = (ShopRightRecyclerAdapter) rightRv.getAdapter();
			if (rightAdapter == null) {
				// The right adapter receives this fragment itself, while the left one gets only
				// mContext.
				rightAdapter = new ShopRightRecyclerAdapter(this);
				rightAdapter.setTypesAndGoods(typesAndGoods);
				rightAdapter.setIsShopClosed(isShopClosed);
				rightAdapter.setOnGoodsClickListener(this);
				rightRv.setAdapter(rightAdapter);
			} else {
				rightAdapter.setTypesAndGoods(typesAndGoods);
				rightAdapter.setIsShopClosed(isShopClosed);
				rightAdapter.notifyAllSectionsDataSetChanged();
			}
		}
	}

	/**
	 * Rebuilds every item count from this shop's ShopCar entry and sums them into each section's
	 * count. For example, a cart holding goods X ×2 and Y ×1 from section S gives X=2, Y=1 and
	 * S=3. The hot-sale section is skipped, so its own count is not recomputed. Instead, its rows
	 * are replaced by the same bean objects from their home sections.
	 */
	private void ultimateSetGoods() {
		List<QueryGoodsListResult.TypeBean> typesAndGoods = this.typesAndGoods;

		Map<String, ShopCar.GoodsStat> goods = null;
		ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(shopId);
		if (shopStat != null) {
			goods = shopStat.goods;
		}

		for (int i = 0; i < typesAndGoods.size(); i++) {
			QueryGoodsListResult.TypeBean typeBean = typesAndGoods.get(i);

			// Compares by reference against the section found in setTypesAndGoods.
			if (typeBean == hotSale) continue;

			int typeCount = 0;

			List<QueryGoodsListResult.GoodsBean> goodsList = typeBean.getGoodsList();
			if (goodsList != null) {
				for (int j = 0; j < goodsList.size(); j++) {

					QueryGoodsListResult.GoodsBean goodsBean = goodsList.get(j);

					// Sets the back-link that onAdd and onMinus use to adjust the section total; a
					// link that is already set is kept.
					if (goodsBean.getParentType() == null) {
						goodsBean.setParentType(typeBean);
					}

					ShopCar.GoodsStat goodsStat = null;

					if (goods != null) {
						goodsStat = goods.get(goodsBean.getGoodsId());
					}

					// Goods missing from the cart, or a shop with no cart entry at all, get 0.
					int goodsCount = goodsStat == null ? 0 : goodsStat.count;

					goodsBean.setCount(goodsCount);

					typeCount += goodsCount;

					//把热销商品放到热销Section中
					//如果从网络获取回来的数据中有标记为热销商品的项 就替换热销分组中的同一商品
					if (goodsBean.getIsRecommend() == ShopCarUtils.RECOMMEND && !goodsBean.isHotSaleReplaced()) {
						if (hotSale != null) {
							ListIterator<QueryGoodsListResult.GoodsBean> iterator = hotSale.getGoodsList().listIterator();
							while (iterator.hasNext()) {
								QueryGoodsListResult.GoodsBean temp = iterator.next();
								if (temp.getGoodsId().equals(goodsBean.getGoodsId())) {
									goodsBean.setHotSaleReplaced(true);
									// From now on the hot-sale row and the home row are the same
									// object, so a count change through either one shows in both.
									iterator.set(goodsBean);
									break;
								}
							}
						}
					}
				}
			}
			typeBean.setCount(typeCount);
		}
	}

	/**
	 * Requests one item's detail. goodsId and indexWrapper travel in the message Bundle, and arg
	 * tells handleMessage which dialog to open.
	 */
	private void getGoodsInfo(String goodsId, ShopCar.IndexWrapper indexWrapper, int arg) {
		showLoading();
		Map<String, String> params = new HashMap<>();

		params.put("shopId", shopId);
		params.put("goodsId", goodsId);

		OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "goods",
				"queryGoodsDetail", params, new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(10001);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (response.isSuccessful()) {
							Message msg = mHandler.obtainMessage();
							String result = response.body().string();
							QueryGoodsDetailResult queryGoodsDetailResult = JSON.parseObject(result, QueryGoodsDetailResult.class);
							msg.what = GET_GOODS_INFO;
							msg.obj = queryGoodsDetailResult;
							msg.arg1 = arg;

							Bundle bundle = new Bundle();
							bundle.putString("goodsId", goodsId);
							bundle.putParcelable("indexWrapper", indexWrapper);
							msg.setData(bundle);
							msg.sendToTarget();
						} else {
							mHandler.sendEmptyMessage(10001);
						}
					}
				});
	}

	private void showSpecDialog(QueryGoodsDetailResult.GoodsDetailBean detail, ShopCar.IndexWrapper indexWrapper) {
		SpecDialog dialog = new SpecDialog.Builder(mActivity).setGoods(detail).setIndexWrapper(indexWrapper).setShopCartPosition(shopCartPosition).build();
		// The dialog is shown only while the host activity is neither finishing nor destroyed.
		if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
			dialog.show();
		}
	}

	@Subscribe
	public void onDetailDialogToSpecDialogEvent(DetailDialogToSpecDialogEvent event) {
		// Lets the detail dialog hand over to the spec dialog through EventBus.
		showSpecDialog(event.getDetail(), event.getIndexWrapper());
	}

	private void showDetailDialog(QueryGoodsDetailResult.GoodsDetailBean detail, ShopCar.IndexWrapper indexWrapper) {
        WGoodsDetailDialog dialog = new WGoodsDetailDialog.Builder(mActivity)
                .setIsShopClosed(isShopClosed)
                .setGoods(detail)
                .setIndexWrapper(indexWrapper)
                .setShopCartPosition(shopCartPosition)
                .build();
		dialog.show();
	}

	/**
	 * 每一个分类结点位置的点击
	 */
	@Override
	public void onTypeClick(View v, int position) {
		if (rightRv.getAdapter() != null) {
			// this is the position independent of any section structure (like a flattened adapter)
			SectioningAdapter adapter = (SectioningAdapter) rightRv.getAdapter();
			// Converts the category position into the flat adapter position of that section's
			// header, and scrollToPosition jumps there without animation.
			int adapterPosition = adapter.getAdapterPositionForSectionHeader(position);
			rightRv.scrollToPosition(adapterPosition);
		}
	}

	/**
	 * 条目点击
	 */
	@Override
	public void onGoodsClick(ShopCar.IndexWrapper indexWrapper) {
		//分别取出在第几组,第几条目下
		QueryGoodsListResult.GoodsBean goodsBean = typesAndGoods.get(indexWrapper.sectionIndex).getGoodsList().get(indexWrapper.itemIndex);
		// The detail is fetched first; the dialog opens only when the response reaches
		// handleMessage.
		getGoodsInfo(goodsBean.getGoodsId(), indexWrapper, ARG_GOODS_DETAIL);
	}

	@Override
	public void onChooseSpecClick(ShopCar.IndexWrapper indexWrapper) {
		QueryGoodsListResult.GoodsBean goodsBean = typesAndGoods.get(indexWrapper.sectionIndex).getGoodsList().get(indexWrapper.itemIndex);
		getGoodsInfo(goodsBean.getGoodsId(), indexWrapper, ARG_GOODS_SPEC);
	}

	@Override
	public void onAddClick(ShopCar.IndexWrapper indexWrapper) {
		onAdd(indexWrapper, null);
	}

	@Override
	public void onNotInSaleTimeClick(ShopCar.IndexWrapper indexWrapper) {
		QueryGoodsListResult.GoodsBean goodsBean = typesAndGoods.get(indexWrapper.sectionIndex).getGoodsList().get(indexWrapper.itemIndex);

		String content;
		String dayOfWeeks;
		dayOfWeeks = goodsBean.getSaleWeek();
		// The sale week is a comma-separated list. The week text is shown only when it is
		// non-empty and does not have exactly 7 entries. For example, "1,3,5" has 3 entries and is
		// shown; a full 7-entry list shows only the time.
		String[] list = TextUtils.isEmpty(dayOfWeeks) ? new String[0] : dayOfWeeks.split(",");
		if (!TextUtils.isEmpty(dayOfWeeks) && list.length != 7) {
			content = String.format("可售时间：%s%s", dayOfWeeks, goodsBean.getSaleTime());
		} else {
			content = String.format("可售时间：%s", goodsBean.getSaleTime());
		}
		NoticeDialog dialog = new NoticeDialog(getActivity(), R.style.SpecDialog);
		dialog.setTitleContent("提示", R.color.color_333333, content, 0);
		dialog.setBtnTv(0, 0, R.string.sure, 0);
		dialog.show();
	}

	@Subscribe
	public void onAddWithIndex(ShopCar.AddGoodsEventWithIndex event) {
		// Add requests coming from the dialogs carry their own SKU.
		onAdd(event.indexWrapper, event.skuItem);
	}

	/**
	 * Updates the row and its section count at once, then passes the SKU to ShopCar; the
	 * AddFinishEvent that follows redraws the lists. Without a SKU (the plain add button), a
	 * default SKU is built from the list bean. The SKU's shopId is always overwritten with this
	 * fragment's shopId.
	 */
	public void onAdd(ShopCar.IndexWrapper indexWrapper, @Nullable ShopCar.SkuItem skuItem) {
		QueryGoodsListResult.GoodsBean clickGoodsBean = typesAndGoods.get(indexWrapper.sectionIndex).getGoodsList().get(indexWrapper.itemIndex);//点中的那个项

		//先加1
		int nowCount = clickGoodsBean.getCount();
		clickGoodsBean.setCount(nowCount + 1);
		QueryGoodsListResult.TypeBean typeShouldChangeCount = clickGoodsBean.getParentType();
		if (typeShouldChangeCount != null) {
			typeShouldChangeCount.setCount(typeShouldChangeCount.getCount() + 1);
		}

		if (skuItem == null) {
			skuItem = generateDefaultSkuItem(clickGoodsBean);
		}
		skuItem.key.shopId = shopId;
		ShopCar.getInstance().addGoods(skuItem, ShopCarUtils.FROM_GOODS_LIST);
	}

	@Override
	public void onMinusClick(ShopCar.IndexWrapper indexWrapper) {
		onMinus(indexWrapper, null);
	}

	@Subscribe
	public void onMinusWithIndex(ShopCar.MinusGoodsEventWithIndex event) {
		onMinus(event.indexWrapper, event.skuItem);
	}

	/**
	 * Mirrors onAdd, applying ShopCarUtils.minusOne to both the item count and the section count.
	 * Here shopId is set only on a SKU built locally; a SKU from MinusGoodsEventWithIndex keeps
	 * its own key.
	 */
	public void onMinus(ShopCar.IndexWrapper indexWrapper, @Nullable ShopCar.SkuItem skuItem) {
		QueryGoodsListResult.GoodsBean clickGoodsBean = typesAndGoods.get(indexWrapper.sectionIndex).getGoodsList().get(indexWrapper.itemIndex);//点中的那个项

		clickGoodsBean.setCount(ShopCarUtils.minusOne(clickGoodsBean.getCount()));
		QueryGoodsListResult.TypeBean typeShouldChangeCount = clickGoodsBean.getParentType();
		if (typeShouldChangeCount != null) {
			typeShouldChangeCount.setCount(ShopCarUtils.minusOne(typeShouldChangeCount.getCount()));
		}

		if (skuItem == null) {
			skuItem = generateDefaultSkuItem(clickGoodsBean);
			skuItem.key.shopId = shopId;
		}

		ShopCar.getInstance().minusGoods(skuItem, ShopCarUtils.FROM_GOODS_LIST);
	}

	/**
	 * Copies the id, name and prices from the list bean into a new key; its shopId comes from the
	 * bean.
	 */
	private ShopCar.SkuItem generateDefaultSkuItem(QueryGoodsListResult.GoodsBean clickGoodsBean) {
		ShopCar.SkuItem skuItem;
		skuItem = new ShopCar.SkuItem();
		skuItem.key = new ShopCar.SkuKey();
		skuItem.key.shopId = clickGoodsBean.getShopId();
		skuItem.key.goodsId = clickGoodsBean.getGoodsId();
		skuItem.key.goodsName = clickGoodsBean.getName();
		//把各种价格也放进去
		skuItem.key.price = clickGoodsBean.getPrice();
		skuItem.key.discountPrice = clickGoodsBean.getDiscountPrice();
		skuItem.key.discountLimit = clickGoodsBean.getLimitedNumber();
		skuItem.key.boxPrice = clickGoodsBean.getBoxPrice();
		return skuItem;
	}

	@Subscribe
	public void onAddFinish(ShopCar.AddFinishEvent event) {
		// Changes made from the goods list were already counted in onAdd, so only a redraw is
		// needed. Changes made from the cart list were not, so counts are rebuilt from ShopCar
		// first.
		if (event.from == ShopCarUtils.FROM_SHOP_CAR_LIST) {
			ultimateSetGoods();//购物车操作需要重新设置商品,使之有效
		}
		notifyDataSetChanged();
	}

	@Subscribe
	public void onMinusFinish(ShopCar.MinusFinishEvent event) {
		if (event.from == ShopCarUtils.FROM_SHOP_CAR_LIST) {
			ultimateSetGoods();//购物车操作需要重新设置商品,使之有效
		}
		notifyDataSetChanged();
	}

	@Subscribe
	public void onClearFinish(ShopCar.ClearFinishEvent event) {
		// A clear is not filtered by source, so counts are always rebuilt.
		ultimateSetGoods();//购物车操作需要重新设置商品,使之有效
		notifyDataSetChanged();
	}

	@Subscribe
	public void onGetShopInfo(OnGetShopInfoEvent event) {
		// Stored before the reload so setTypesAndGoods passes the current value to new adapters.
		isShopClosed = event.isShopClosed();
		getGoodsListData();
	}

	@Subscribe
	public void onRemoveInvalidGoodsEvenet(ShopCar.RemoveInvalidGoodsEvent event) {
		String itemShopId = event.getShopId();
		// Events for other shops, or events without a shop id, are ignored.
		if (itemShopId == null) return;
		if (itemShopId.equals(shopId)) {
			getGoodsListData();
		}
	}

	/**
	 * Redraws whichever adapters exist; the counts must already be up to date.
	 */
	private void notifyDataSetChanged() {
		ShopLeftRecyclerAdapter leftAdapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
		if (leftAdapter != null) {
			leftAdapter.notifyDataSetChanged();
		}
		ShopRightRecyclerAdapter rightAdapter = (ShopRightRecyclerAdapter) rightRv.getAdapter();
		if (rightAdapter != null) {
			rightAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Holds the fragment weakly, so queued messages do not keep it reachable.
	 */
	private static class GoodsFragmentHandler extends Handler {
		private WeakReference<ShopGoodsFragment> mFragment;

		public GoodsFragmentHandler(ShopGoodsFragment activity) {
			mFragment = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment has been collected are dropped.
			if (mFragment.get() != null) {
				// Hides the loading indicator started by the request, whatever the outcome.
				mFragment.get().hideLoading();
				switch (msg.what) {
					case 10001:
						mFragment.get().toast(R.string.bad_network);
						break;
					case GET_GOODS_LIST:
						QueryGoodsListResult listResult = (QueryGoodsListResult) msg.obj;
						// A resultcode of "0" takes the success path; any other code shows
						// resultdesc as a toast.
						if ("0".equals(listResult.getResultcode())) {
							mFragment.get().setTypesAndGoods(listResult.getResult().getList());
						} else {
							mFragment.get().toast(listResult.getResultdesc());
						}
						break;
					case GET_GOODS_INFO:
						//"queryGoodsDetail" 获取商品详情的网络请求
						QueryGoodsDetailResult detailResult = (QueryGoodsDetailResult) msg.obj;
						if ("0".equals(detailResult.getResultcode())) {
							QueryGoodsDetailResult.GoodsDetailBean goodsDetailBean = detailResult.getResult();
							Bundle data = msg.getData();
							String goodsId = (String) data.get("goodsId");
							ShopCar.IndexWrapper indexWrapper = data.getParcelable("indexWrapper");
							// Overwrites the bean's goodsId with the id that was requested.
							goodsDetailBean.setGoodsId(goodsId);
							// An arg1 that matches neither constant opens no dialog.
							if (msg.arg1 == ARG_GOODS_SPEC) {
								mFragment.get().showSpecDialog(goodsDetailBean, indexWrapper);
							} else if (msg.arg1 == ARG_GOODS_DETAIL) {
								mFragment.get().showDetailDialog(goodsDetailBean, indexWrapper);
							}
						} else {
							mFragment.get().toast(detailResult.getResultdesc());
						}
						break;
				}
			}
		}
	}
}
