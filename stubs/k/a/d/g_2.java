// Shrunk name of RxJava 2's Consumer.
package k.a.d;

public interface g_2<T> extends io.reactivex.functions.Consumer<T> {
}
