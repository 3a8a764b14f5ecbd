/*
 * Runtime-retained method annotation with optional minimum, maximum and deprecated version
 * strings; each has a default, so any of them may be omitted.
 */
package br.com.welmeren.server.connector.version;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AllowedServerVersion {
	String minVersion()  default "";
	String maxVersion() default "";
	String deprecatedVersion() default "";
}
