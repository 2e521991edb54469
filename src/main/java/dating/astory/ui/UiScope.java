/*
 * Dagger scope annotation: a binding marked with it exists once per UiComponent.
 */
package dating.astory.ui;

import javax.inject.Scope;

@Scope
public @interface UiScope {
}
