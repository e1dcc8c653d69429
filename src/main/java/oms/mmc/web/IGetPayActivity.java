/*
 * The host returns a Class rather than an instance, so the caller can start the payment activity
 * with an explicit intent.
 */
package oms.mmc.web;

/**
 * Implemented by an activity that hosts a web page, to name the activity that runs the page's
 * payments.
 */
public interface IGetPayActivity {
    Class<?> getPayActClass();
}
