/*
 * Qualifier annotation that tells apart injected Context bindings by a string value.
 */
package com.lansanex.oa.xt.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 标明所注入 Context 的生命周期, 默认为 Application
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}
