/*
 * Base presenter that holds an MvpView through a weak reference and runs network Observables for
 * it. attachView must come before any request, because getNetData and getNetDataRepeatWhen return
 * without subscribing while no view is held. Each subscription runs on the io scheduler, delivers
 * on the Android main thread and is added to compositeDisposable, which detachView or
 * compositeDisposableClear empties to cancel pending work. Subclasses can use the paging fields
 * with hasMore, and override onViewAttached and onViewDetached as hooks.
 */
package com.zt.lib.base;

import android.app.Activity;
import android.app.Fragment;

import com.zt.lib.http.ApiCallback;
import com.zt.lib.http.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Presenter基类
 *
 */
public class MvpPresenter<V extends MvpView> {

    /**
     * Collects every subscription started here; clear() rather than dispose() keeps it usable
     * after a later attachView.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected @interface LoadType {
    }

    /**
     * Load kinds for a refresh versus a further page; the LoadType annotation declares no members.
     */
    protected static final int REFRESH = 1;
    protected static final int LOAD_MORE = 2;
     /**
      * Paging state read by hasMore; subclasses update pageNo and totalNo, and pageSize defaults
      * to 10.
      */
     protected int pageNo = 0;
    protected int pageSize = 10;
    protected int totalNo = 0;
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }
    /**
     * Weak so a retained presenter does not keep a finished Activity or Fragment from being
     * collected.
     */
    private WeakReference<V> viewRef;

    /**
     * 获取当前绑定的 View
     *
     * @return 未绑定或已回收时返回 null
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * 获取 View 所在的 Activity，View 不是 Activity 或 Fragment 时返回 null
     */
    public Activity getContext() {
        Object obj = getView();
        if (obj instanceof Activity) {
            return (Activity) obj;
        } else if (obj instanceof Fragment && obj != null) {
            return ((Fragment) obj).getActivity();
        } else if (obj instanceof android.support.v4.app.Fragment && obj != null) {
            return ((android.support.v4.app.Fragment) obj).getActivity();
        }
        return null;
    }


    /**
     * 绑定 View
     *
     * @param view View
     */
    public void attachView(V view) {
        // Replaces any earlier view; the hook runs after the reference is set so it can use
        // getView.
        viewRef = new WeakReference<V>(view);
        onViewAttached();
    }

    /**
     * 解绑 View 并释放所有网络订阅
     */
    public void detachView() {
        // Subscriptions are cancelled first so no callback reaches the view while it is being
        // detached.
        compositeDisposable.clear();
        onViewDetached();
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    protected void onViewAttached() {

    }

    protected void onViewDetached() {

    }
    /**
     * 默认对每个网络请求进行过滤的处理
     *
     * @param observable 网络数据Observable
     * @param callback   使用者回调接口
     * @param <T>        使用者实体类对象
     */
    protected <T> void getNetData(Observable<T> observable, ApiCallback<T> callback) {

        // A request made before attachView or after the view is collected is dropped and the
        // callback is never called.
        if (getView() == null || observable == null) {
            return;
        }

        // Exceptions thrown while building or subscribing are swallowed, so the callback hears
        // nothing in that case.
        try {
            ApiSubscriber<T> initObserver =
                    new ApiSubscriber<T>(callback);
            // onTerminateDetach drops references once the stream ends or is disposed, so a
            // finished request does not hold the callback.
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .onTerminateDetach()
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(initObserver);

            compositeDisposable.add(initObserver);
        } catch (Exception e) {

        }

    }

    /**
     * Polls: each completion re-subscribes after secondInt seconds, and each error calls
     * callback.onError("0100","error") and re-subscribes after errSecond seconds. With errSecond 5
     * and secondInt 30, a success is delivered and the request repeats 30 seconds later, while a
     * failure is reported and retried 5 seconds later. Neither loop ends by itself, so
     * ApiSubscriber receives onNext values but never the upstream error or completion.
     */
    protected <T> void getNetDataRepeatWhen(Observable<T> observable, ApiCallback<T> callback, final int errSecond, final int secondInt) {

        if (getView() == null || observable == null) {
            return;
        }

        try {
            ApiSubscriber<T> initObserver =
                    new ApiSubscriber<T>(callback);
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .onTerminateDetach()
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(@NonNull Observable<Throwable> objectObservable) throws Exception {
                            // Each error maps to one delayed emission, and that emission triggers
                            // the resubscription; since it always emits, retries are unlimited.
                            return objectObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
                                    // A null callback is allowed; the retry still happens without
                                    // notifying anyone.
                                    if(callback != null){
                                        callback.onError("0100","error");
                                    }
                                    return Observable.just(throwable)
                                            .delay(errSecond, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext(new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {

                                                }
                                            });
                                }
                            });
                        }
                    })


                    .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(@NonNull Observable<Object> objectObservable) throws Exception {
                            // Each completion is delayed by secondInt seconds before
                            // resubscribing, so the interval runs from the end of one request to
                            // the start of the next.
                            return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(@NonNull Object o) throws Exception {
                                    return Observable.just(o)
                                            .delay(secondInt, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext(new Consumer<Object>() {
                                                @Override
                                                public void accept(Object o) throws Exception {

                                                }
                                            });
                                }
                            });
                        }
                    })
                    .onTerminateDetach()
                    .subscribe(initObserver);

            // Disposing this subscription, through detachView or compositeDisposableClear, is the
            // only way the polling stops.
            compositeDisposable.add(initObserver);
        } catch (Exception e) {

        }

    }

    /**
     * 解除网络订阅器
     */
    public void compositeDisposableClear() {
        if(compositeDisposable != null){
            // Cancels all running requests but keeps the view attached, so new requests can still
            // start.
            compositeDisposable.clear();
        }
    }

    /**
     * 是否获取更多
     */
    protected boolean hasMore() {
        // True when totalNo is at least pageNo full pages. With pageSize 10 and totalNo 25, pageNo
        // 2 gives 25 >= 20, true, and pageNo 3 gives 25 >= 30, false; totalNo 20 at pageNo 2 is
        // also true.
        return  totalNo >= pageNo  * pageSize;

    }

}
