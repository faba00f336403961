package com.lansanex.oa.xt.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 用 @{@link FragmentScope} 标记的对象的生命周期和 Fragment 一样
 * Fragment 在, 对象就在, Fragment 亡, 对象就亡
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
