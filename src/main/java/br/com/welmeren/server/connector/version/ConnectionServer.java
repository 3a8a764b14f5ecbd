/*
 * Runtime-retained method annotation that tags a method with one required ConnectionState,
 * REQUIRED or _AUTO_, which reflection can read at run time.
 */
package br.com.welmeren.server.connector.version;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ConnectionServer {
	public enum ConnectionState{
		REQUIRED,
		_AUTO_,
	}
	
	ConnectionState state();
}
