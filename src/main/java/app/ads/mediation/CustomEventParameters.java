/*
 * Mediation server parameters for a custom event: a required label and a required class name, plus
 * an optional parameter value that starts as null.
 */
package app.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import com.google.ads.mediation.MediationServerParameters;

public final class CustomEventParameters extends MediationServerParameters {

    @RecentlyNonNull
    @Parameter(name = "label", required = true)
    public String label;

    @RecentlyNonNull
    @Parameter(name = "class_name", required = true)
    public String className;

    @RecentlyNonNull
    @Parameter(name = "parameter", required = false)
    public String parameterValue = null;
}
