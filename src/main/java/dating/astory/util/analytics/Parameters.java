/*
 * Parameter keys that the Events builders use when filling their parameter maps.
 */
package dating.astory.util.analytics;

public class Parameters {
    public static final String COINS = "coins";
    public static final String FROM = "from";
    public static final String REASON = "reason_codes";
    public static final String OTHER_REASON = "other_reason";
}
