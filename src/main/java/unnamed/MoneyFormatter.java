/*
 * Renders a money amount as text with at most one fraction digit.
 */
package unnamed;

import java.text.DecimalFormat;

public class MoneyFormatter {
    public static String format(double money) {
        return new DecimalFormat("#.#").format(money);
    }
}
