/*
 * Declares an empty package-private subclass of BaseNetService that adds nothing to its parent.
 */
package app.order.net;

import base.BaseNetService;

class OrderNetServiceHelper extends BaseNetService {

}
