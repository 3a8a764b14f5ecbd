/*
 * Node of a coverage details tree. Each node wraps either a CoverageSourceProcess or a File, fixed
 * by the constructor used. A node registers itself with its parent on construction, so the tree is
 * built just by creating nodes top-down. getElement and getText read whichever object the node
 * wraps.
 */
package br.com.welmeren.debug.coverage.model;

import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;

import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CoverageDetailsNode {

	private List<CoverageDetailsNode> childrenList = new ArrayList<CoverageDetailsNode>();

	private CoverageDetailsNode parent;

	private CoverageSourceProcess sourceProcess;

	private File resource;

	private boolean isSourceProcessBased = false;

	private boolean isResourceBased = false;

	private CoverageSession session;

	private boolean validHash = true;

	/**
	 * Adds this node to the parent's child list. Calling addChild again for the same node would
	 * list it twice.
	 */
	private CoverageDetailsNode(final CoverageSession session, final CoverageDetailsNode parent) {
		this.parent = parent;
		this.session = session;

		if (parent != null) {
			parent.addChild(this);
		}
	}

	public CoverageDetailsNode(final CoverageSession session, final CoverageSourceProcess process, final CoverageDetailsNode parent) {
		this(session, parent);
		this.sourceProcess = process;
		this.isSourceProcessBased = true;
	}

	public CoverageDetailsNode(final CoverageSession session, final File resource, final CoverageDetailsNode parent) {
		this(session, parent);
		this.resource = resource;
		this.isResourceBased = true;
	}

	/**
	 * The cast is unchecked. Asking for the wrong type fails with ClassCastException at the
	 * caller's assignment, not here. A node holding neither object returns null.
	 */
	@SuppressWarnings("unchecked")
	public final <T> T getElement() {
		T element = null;
		if (isSourceProcessBased) {
			element = (T) this.sourceProcess;
		} else if (isResourceBased) {
			element = (T) this.resource;
		}
		return element;
	}

	public final CoverageSourceProcess getSourceProcess() {
		return sourceProcess;
	}

	/**
	 * Does not set isSourceProcessBased. On a File node, getElement still returns the file while
	 * getText switches to the process name.
	 */
	public final void setSourceProcess(final CoverageSourceProcess process) {
		this.sourceProcess = process;
	}

	public final CoverageSession getSession() {
		return session;
	}

	/**
	 * Returns a new array, so changing it does not alter the children list.
	 */
	public final CoverageDetailsNode[] getChildren() {
		return childrenList.toArray(new CoverageDetailsNode[childrenList.size()]);
	}

	public final void addChild(final CoverageDetailsNode child) {
		childrenList.add(child);
	}

	public final boolean hasChildren() {
		return !childrenList.isEmpty();
	}

	public final CoverageDetailsNode getParent() {
		return parent;
	}

	public final String getText() {
		String text = "";
		if (sourceProcess != null) {
			text = sourceProcess.getName();
		} else if (resource != null) {
			text = resource.getName();
		}
		return text;
	}

	/**
	 * Always returns null.
	 */
	public final Image getImage() {
		return null;
	}

	public void setValidHash(final boolean validHash) {
		this.validHash = validHash;
	}

	public boolean isValidHash() {
		return validHash;
	}
}
