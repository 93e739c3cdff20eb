package com.tofu.mvp.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a model: the classes whose unBind cancels the requests this model's API sends.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GainLifecycle {

    Class<?>[] lifeKey();
}
