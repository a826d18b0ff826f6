/*
 * Throws NullPointerException naming the parameter when its value is null, and otherwise does
 * nothing.
 */
package app.checks;

public class Checks {
    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }
}
