package org.prilarex.mobile.ui.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Field set to the view with this id; clickable makes the view clickable, so its clicks reach the owner. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface VViewTag {
	int value();

	boolean clickable() default false;
}
