/*
 * Two distinct int view-type constants: footer 1, item 2.
 */
package dating.astory.ui.concierge.creating;

public class ScenarioViewType {
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 1 << 1;
}
