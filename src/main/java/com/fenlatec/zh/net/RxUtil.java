/*
 * The public activity and fragment forms delegate to the private builder, which chains io
 * scheduling, main-thread delivery, lifecycle binding and the dialog hooks in that order. The
 * no-argument form returns a raw transformer that only schedules.
 */
package com.fenlatec.zh.net;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and delivers it on the main thread. The forms that take a
 * screen end with that screen's lifecycle and can show a loading dialog while the request runs.
 */
public class RxUtil {

    public static ObservableTransformer rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> rxSchedulerHelper(RxAppCompatActivity activity, boolean showLoading, String msg) {
        return rxSchedulerHelper(activity, activity.bindToLifecycle(), showLoading, msg);
    }

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> rxSchedulerHelper(RxFragment fragment, boolean showLoading, String msg) {
        // The fragment's activity hosts the dialog, and it is read when the transformer is built.
        return rxSchedulerHelper(fragment.getActivity(), fragment.bindToLifecycle(), showLoading, msg);
    }

    private static <T> ObservableTransformer<T, T> rxSchedulerHelper(FragmentActivity activity, LifecycleTransformer<T> lifecycle,
                                                                    boolean showLoading, String msg) {
        // Each transformer gets its own dialog object, shared by every subscription composed with
        // it.
        DialogUtils dialog = new DialogUtils();
        // Lifecycle binding sits after observeOn, so ending the bound screen disposes the chain
        // and stops delivery. doOnSubscribe runs on the thread that calls subscribe, before the io
        // work starts. doFinally dismisses the dialog on completion, error or disposal.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .doOnSubscribe(d -> {
                    // When showLoading is false, only the dialog is skipped; scheduling and
                    // lifecycle binding still apply.
                    if (showLoading) {
                        dialog.showProgress(activity, msg);
                    }
                })
                .doFinally(dialog::dismissProgress);
    }
}
