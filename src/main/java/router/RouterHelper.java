/*
 * Both methods build an ARouter postcard from the path and call navigation(); navigate drops the
 * result, while getService returns it for the caller to cast.
 */
package router;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the pages and finds the services that other modules register with ARouter (@Route). */
public class RouterHelper {

    /** Opens the page of the path (from the application context when none is given). */
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /** The service (an ARouter IProvider) of the path, or null when no module registers it. */
    public static Object getService(String path) {
        return ARouter.getInstance().build(path).navigation();
    }
}
