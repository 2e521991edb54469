/*
 * Integer row kinds returned by the holders' getType: header, reason item, footer.
 */
package dating.astory.ui.profile.settings.delete;

class ViewType {
    public final static int HEADER = 0;
    public final static int ITEM = 1;
    public final static int FOOTER = 2;
}
