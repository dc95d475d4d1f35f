// Shrunk name of RxJava 2's CompositeDisposable: a(d) add, b() clear.
package k.a.b;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean a(Disposable d) { return disposables.add(d); }
    public void b() { disposables.clear(); }
}
