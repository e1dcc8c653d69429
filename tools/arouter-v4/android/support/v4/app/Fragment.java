package android.support.v4.app;

/** Seen only by ARouter's route processor, which looks this type up by name; never on the app's class path. */
public class Fragment {
}
