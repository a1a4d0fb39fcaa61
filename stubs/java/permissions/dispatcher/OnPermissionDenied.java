// Stand-in for PermissionsDispatcher's @OnPermissionDenied annotation (permissions.dispatcher). No annotation
// processor runs: the app's hand-written *PermissionHelper classes do the dispatching.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
