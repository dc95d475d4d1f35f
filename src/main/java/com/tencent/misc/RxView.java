package com.tencent.misc;

import android.view.View;

import io.reactivex.Observable;

/**
 * Observables of view events.
 */
public final class RxView {

    private RxView() {
    }

    /** Emits on every click of the view; disposing removes the click listener. */
    public static Observable<Object> clicks(View view) {
        return new ViewClickObservable(view);
    }
}
