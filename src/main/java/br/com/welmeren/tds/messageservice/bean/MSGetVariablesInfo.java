/*
 * Carries a stack level, an environment-type char and a list of strings for a variables request.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

public final class MSGetVariablesInfo {
	private int stackLevel;
	/**
	 * Defaults to the char value 0 until setEnvType is called.
	 */
	private char envType;
	/**
	 * Starts as an empty mutable list, so callers can fill it through getList(). The setter swaps
	 * in the given list by reference.
	 */
	private List<String> list = new ArrayList<String>();

	public int getStackLevel() {
		return this.stackLevel;
	}

	public void setStackLevel(final int stackLevel) {
		this.stackLevel = stackLevel;
	}

	public char getEnvType() {
		return this.envType;
	}

	public void setEnvType(final char envType) {
		this.envType = envType;
	}

	public List<String> getList() {
		return this.list;
	}

	public void setList(final List<String> list) {
		this.list = list;
	}
}
