/*
 * Factory that gets a PermissionManager from PermissionModule on each get call and throws
 * NullPointerException when the module returns null.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionModule_ProvidePermissionManagerFactory
        implements Factory<PermissionManager> {
    private final PermissionModule module;

    public PermissionModule_ProvidePermissionManagerFactory(PermissionModule module) {
        // Java assert, active only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public PermissionManager get() {
        return Preconditions.checkNotNull(
                module.providePermissionManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PermissionManager> create(PermissionModule module) {
        return new PermissionModule_ProvidePermissionManagerFactory(module);
    }

    /**
     * Calls the module method directly, skipping the null check done in get.
     */
    public static PermissionManager proxyProvidePermissionManager(PermissionModule instance) {
        return instance.providePermissionManager();
    }
}
