// Shrunk name of RxJava 2's Predicate.
package k.a.d;

public interface q_2<T> extends io.reactivex.functions.Predicate<T> {
}
