// Stand-in for OkGo (com.lzy.net:okgo, MMC's fork): the cache modes the app asks for.
package com.lzy.okgo.cache;

/**
 * Lacks OkGo's DEFAULT, REQUEST_FAILED_READ_CACHE and FIRST_CACHE_THEN_REQUEST modes.
 */
public enum CacheMode {
    /** Always the network; nothing is stored. */
    NO_CACHE,
    /** A stored entry that has not expired answers; otherwise the network, and the answer is stored. */
    IF_NONE_CACHE_REQUEST,
    /** Like IF_NONE_CACHE_REQUEST, but an entry is good only on the day it was stored. */
    VALID_FOR_TODAY,
    /** Like IF_NONE_CACHE_REQUEST, bounded by the request's cache time. */
    LING_JI_CACHE
}
