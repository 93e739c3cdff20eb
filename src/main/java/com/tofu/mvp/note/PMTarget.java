package com.tofu.mvp.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the models and presenters that {@link com.tofu.mvp.MvpNote#bind(Object)} creates for a screen.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PMTarget {

    Class<?>[] m() default {};

    Class<?>[] p() default {};
}
