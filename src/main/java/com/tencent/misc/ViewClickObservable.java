/*
 * Turns clicks on one View into an Observable that emits Notification.INSTANCE for each click.
 * Subscribing installs a click listener that is also the subscription's disposable, and disposing
 * it clears the view's listener. A view holds one OnClickListener, so a newer subscription
 * replaces an older one's listener.
 */
package com.tencent.misc;

import android.view.View;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.Observable;

final class ViewClickObservable extends Observable<Object> {
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // When the thread check fails, this returns before onSubscribe is called and no listener
        // is installed.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    static final class Listener extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        Listener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public void onClick(View v) {
            // Clicks that arrive after disposal are dropped, so nothing is emitted to an observer
            // that has already disposed.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override protected void onDispose() {
            view.setOnClickListener(null);
        }
    }
}
