package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The detailed BaZi reading of a child.
 */
public class NameJingYingBzXiangPi implements Serializable {
}
