/*
 * Holds Rx predicate helpers; not wraps a predicate and inverts each result.
 */
package dating.astory.util.rx;

import io.reactivex.functions.Predicate;

public final class Funcs {

    private Funcs() {
    }

    public static <T> Predicate<T> not(Predicate<T> predicate) {
        return value -> !predicate.test(value);
    }

}
