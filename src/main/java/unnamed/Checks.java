/*
 * Null guard that throws a NullPointerException without a message, and otherwise returns its
 * argument so it can be used inline in an assignment.
 */
package unnamed;

/**
 * 参数检查
 */
public class Checks {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
