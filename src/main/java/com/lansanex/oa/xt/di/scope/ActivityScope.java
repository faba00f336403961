package com.lansanex.oa.xt.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 用 {@link ActivityScope} 标记的对象的生命周期和 Activity 一样
 * Activity 在, 对象就在, Activity 亡, 对象就亡
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
