/*
 * A hosted fragment implements these to receive activity events; onBackPressed returning false
 * means Back was not consumed.
 */
package oms.mmc.app.core;

import android.os.Bundle;

/**
 * The activity events a hosted fragment takes part in: returning to the screen, restoring saved
 * state, and Back (true when the fragment handled it).
 */
public interface ActivityLifeCallback {

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    boolean onBackPressed();
}
