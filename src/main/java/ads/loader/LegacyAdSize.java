/*
 * An empty marker type with no fields or methods of its own.
 */
package ads.loader;

import com.google.android.gms.common.annotation.KeepForSdk;

@Deprecated
@KeepForSdk
public class LegacyAdSize {

}
