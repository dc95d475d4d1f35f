// Shrunk name of RxJava 2's ObservableEmitter: a(value) onNext, a(error) onError, a() onComplete,
// a(cancellable) setCancellable, b() isDisposed.
package k.a;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Cancellable;

public final class n_2<T> {
    private final ObservableEmitter<T> emitter;

    n_2(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void a(T value) { emitter.onNext(value); }
    public void a(Throwable error) { emitter.onError(error); }
    public void a() { emitter.onComplete(); }
    public void a(Cancellable cancellable) { emitter.setCancellable(cancellable); }
    public boolean b() { return emitter.isDisposed(); }
}
