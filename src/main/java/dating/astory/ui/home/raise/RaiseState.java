/*
 * Three levels that RaiseHelper maps to label, text colour and bubble colour.
 */
package dating.astory.ui.home.raise;

public enum RaiseState {
   GOOD, MODERATE, BAD;
}
