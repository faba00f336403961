/*
 * Empty Serializable base class, so subclasses such as BaseEntityPage are serializable.
 */
package com.lansanex.oa.xt.base;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
