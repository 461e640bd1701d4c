// Stand-in for PermissionsDispatcher: a pending permission request that the rationale UI goes on with or drops.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
