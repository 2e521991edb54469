/*
 * Rendering and closing operations the presenter calls on the selector sheet.
 */
package dating.astory.ui.likes.page;

interface UserSelectorView
{
    void setStartButtonEnabled(boolean isEnabled);
    void setSelectedCount(int selectedCount);
    void setPrice(int price);
    void setMaxUserCount(int maxCount);
    void close();
}
