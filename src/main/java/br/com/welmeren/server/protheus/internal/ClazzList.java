/*
 * Holds a list of class descriptions and reports how many there are and what their names are.
 */
package br.com.welmeren.server.protheus.internal;

import br.com.welmeren.server.interfaces.IClazz;
import br.com.welmeren.server.interfaces.IClazzes;

import java.util.ArrayList;
import java.util.Map;

/**
 * List of the class {@link ClazzList}.
 */
public final class ClazzList implements IClazzes {

	/**
	 * Class list.
	 */
	private ArrayList<IClazz> classList = null;

	/**
	 * Constructor.
	 */
	public ClazzList() {
		classList = new ArrayList<IClazz>();

	}

	/**
	 * Name of list classes
	 * 
	 * @return ArrayList<String> classList
	 */
	public ArrayList<String> getNameClasses() {
		// Builds a new list on each call, in the same order as the stored classes, null names
		// included; an empty store gives an empty result.
		ArrayList<String> retNames = new ArrayList<String>();

		for (int i = 0; i < classList.size(); i++) {
			retNames.add(classList.get(i).getName());
		}
		return retNames;
	}

	@Override
	public int size() {

		return classList.size();
	}

	@Override
	public void addClass(final IClazz charClass) {

	}

	@Override
	public void removeClass(final IClazz charClass) {

	}

	@Override
	public Map<String, IClazz> getClasses() {

		return null;
	}
}
