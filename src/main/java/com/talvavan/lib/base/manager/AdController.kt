/*
 * Empty abstract base type that GmAdManager stores as its controller.
 */
package com.talvavan.lib.base.manager

abstract class AdController {

}
