// Shrunk name of RxJava 2's ObservableOnSubscribe, receiving the emitter as n_2.
package k.a;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public interface o_2<T> extends ObservableOnSubscribe<T> {
    void subscribe(n_2<T> emitter) throws Exception;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Exception {
        subscribe(new n_2<T>(emitter));
    }
}
