/*
 * Dagger module with no provider methods, so it contributes no bindings.
 */
package dating.astory.ui;

import dagger.Module;

@Module
public class UiModule {
}
