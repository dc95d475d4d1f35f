// Shrunk name of RxJava 2's Observable: create(o_2) hands the emitter on as n_2.
package k.a;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class l_2<T> extends Observable<T> {
    public static <T> l_2<T> create(final o_2<T> source) {
        final Observable<T> inner = Observable.create(source);
        return new l_2<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                inner.subscribe(observer);
            }
        };
    }
}
