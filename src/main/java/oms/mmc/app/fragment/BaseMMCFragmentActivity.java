package oms.mmc.app.fragment;

import oms.mmc.app.BaseMMCActivity;

/**
 * A BaseMMCActivity that hosts fragments under its top bar.
 */
public class BaseMMCFragmentActivity extends BaseMMCActivity {
}
