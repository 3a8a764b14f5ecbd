/*
 * Collects the options of a resource removal: the files and file names to act on, flags for
 * removing from the RPO, deleting the resource, choosing environments and compiling, and an
 * optional new resource name. It only stores these values; no method here checks them against each
 * other.
 */
package br.com.welmeren.task.vo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RemoveModel {
	private List<File> resources;
	private List<String> listFile;
	/**
	 * The two removal flags start true. The environment and compile flags start false, and
	 * newResourceName starts null.
	 */
	private boolean isRemoveFromRPOEnabled = true;
	private boolean isDeleteResourceEnabled = true;
	private boolean selectedEnvOnly;
	private boolean removeFromAllEnvs;
	private boolean compileResourceEnabled;
	private String newResourceName;

	public RemoveModel() {
		resources = new ArrayList<>();
		// With empty lists, callers can add to getResources or getListFile without a null check;
		// the getters return these same lists, so such additions change the model.
		listFile = new ArrayList<>();

	}

	public List<File> getResources() {
		return resources;
	}

	public List<String> getListFile() {
		return listFile;
	}

	/**
	 * Stores the reference as given; passing null makes getResources return null.
	 */
	public void setResources(List<File> resource) {
		this.resources = resource;

	}

	public void setListFile(List<String> listFile) {
		this.listFile = listFile;

	}

	public boolean isRemoveFromRPOEnabled() {
		return isRemoveFromRPOEnabled;
	}

	public void setRemoveFromRPOEnabled(boolean isRemoveFromRPOEnabled) {
		this.isRemoveFromRPOEnabled = isRemoveFromRPOEnabled;
	}

	public boolean isDeleteResourceEnabled() {
		return this.isDeleteResourceEnabled;
	}

	public void setDeleteResourceEnabled(boolean isDeleteResourceEnabled) {
		this.isDeleteResourceEnabled = isDeleteResourceEnabled;
	}

	public void setRemoveFromSelectedEnvOnly(boolean selectedEnvOnly) {
		this.selectedEnvOnly = selectedEnvOnly;
	}

	public boolean isRemoveFromSelectedEnvOnly() {
		return selectedEnvOnly;
	}

	public void setRemoveFromAllEnvs(boolean removeFromAllEnvs) {
		this.removeFromAllEnvs = removeFromAllEnvs;
	}

	public boolean isRemoveFromAllEnvs() {
		return removeFromAllEnvs;
	}

	public boolean isCompileResourceEnabled() {
		return compileResourceEnabled;
	}

	public void setCompileResourceEnabled(boolean compileResourceEnabled) {
		this.compileResourceEnabled = compileResourceEnabled;
	}

	public void setNewResourceName(String newResourceName) {
		this.newResourceName = newResourceName;
	}
	
	public String getNewResourceName() {
		return newResourceName;
	}
}
