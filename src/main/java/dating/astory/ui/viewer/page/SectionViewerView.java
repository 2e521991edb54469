/*
 * Marker interface that SectionViewerFragment implements; it declares no methods.
 */
package dating.astory.ui.viewer.page;

interface SectionViewerView {
}
