package oms.mmc.app;

/**
 * A BaseMMCActivity whose top bar stands in for the action bar.
 */
public class BaseMMCActionBarActivity extends BaseMMCActivity {
}
