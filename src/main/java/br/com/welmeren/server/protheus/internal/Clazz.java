/*
 * Describes one class: its name, its parent name, its attribute names in insertion order and its
 * methods keyed by name. Both collections are created in the constructor and returned live, so
 * callers see and can change the stored state.
 */
package br.com.welmeren.server.protheus.internal;

import br.com.welmeren.server.interfaces.IClazz;
import br.com.welmeren.server.interfaces.IMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class Implementation of character {@link Clazz}.
 */
public final class Clazz implements IClazz {

	/** Class name. */
	private String name;

	/** Class Inherit name. */
	private String parent;

	/** Class attributes. */
	private ArrayList<String> attributes = null;

	/** Class methods. */
	private Map<String, IMethod> methods = null;

	/**
	 * Constructor.
	 */
	public Clazz() {
		attributes = new ArrayList<String>();
		methods = new HashMap<String, IMethod>();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getParent() {
		return parent;
	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void setParent(final String parent) {
		this.parent = parent;
	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void removeAttributes(final String val) {

	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void addAttributes(final String val) {
		// Duplicates are kept; the list grows with every call.
		attributes.add(val);

	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void removeMethod(final String name) {

	}

	/**
	 * @param {@inheritDoc}
	 */
	@Override
	public void addMethod(final String name, final String params) {

		// A second method with the same name replaces the first in the map.
		methods.put(name, new Method(name, params));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, IMethod> getMethods() {
		// Returns the internal map itself, not a copy, so changes made by callers change this
		// object.
		return methods;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ArrayList<String> getAttributes() {

		// Returns the internal list itself, so callers that add to it change the stored
		// attributes.
		return attributes;
	}

}
