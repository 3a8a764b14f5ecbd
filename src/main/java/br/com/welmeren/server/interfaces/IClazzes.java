/*
 * Collects IClazz objects in a string-keyed map, with add, remove and a count.
 */
package br.com.welmeren.server.interfaces;

import java.util.Map;

public interface IClazzes {

	public void addClass(IClazz functionClass);

	public void removeClass(IClazz functionClass);

	public Map<String, IClazz> getClasses();

	public int size();

}
