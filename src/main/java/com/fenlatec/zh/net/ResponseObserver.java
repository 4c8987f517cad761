package com.fenlatec.zh.net;

import com.fenlatec.zh.utils.Constants;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a BaseResponse into onSuccess (code OK_CODE) and onError (any other code, a network or
 * a parse failure).
 */
public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (Constants.OK_CODE.equals(response.getCode())) {
            onSuccess(response.getMessage(), response.getData());
        } else {
            onError(response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(String message, T data);

    public abstract void onError(String message);
}
