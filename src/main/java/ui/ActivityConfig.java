package ui;

/**
 * Settings that a BaseFastActivity screen may declare through its activityConfig; no screen
 * declares any, so it holds none.
 */
public class ActivityConfig {
}
