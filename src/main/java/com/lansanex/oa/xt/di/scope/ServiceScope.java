package com.lansanex.oa.xt.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 用 {@link ServiceScope} 标记的对象生命周期和 Service 一致
 * Service 在, 对象就在, Service 亡, 对象就亡
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceScope {
}
