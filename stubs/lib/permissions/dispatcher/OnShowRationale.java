// Stand-in for PermissionsDispatcher: marks a method of a @RuntimePermissions class for the given permissions (read by no processor; the dispatchers are hand-written).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
