/*
 * Holds the inputs of a template application: environment, function and exec strings, two flags
 * and two lists, each starting as an empty string, empty list or false, so an unset field is not
 * null.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request bean for applyTemplate; the native side reads the values set here.
 */
public final class MSApplyTemplateInfo {
	private String environment = "";
	private String function = "";
	/**
	 * getEmpFil returns this list itself, so items can be added in place, and setEmpFil replaces
	 * it with the caller's list without copying.
	 */
	private List<String> empFil = new ArrayList<String>();
	private boolean waitExecution;
	private boolean fTiw;
	private String exec = "";
	/**
	 * Each element is an array of strings, and the same in-place and no-copy rules as empFil hold.
	 */
	private List<String[]> fFiles = new ArrayList<String[]>();

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getFunction() {
		return this.function;
	}

	public void setFunction(final String function) {
		this.function = function;
	}

	public List<String> getEmpFil() {
		return this.empFil;
	}

	public void setEmpFil(final List<String> empFil) {
		this.empFil = empFil;
	}

	public boolean isWaitExecution() {
		return this.waitExecution;
	}

	public void setWaitExecution(final boolean waitExecution) {
		this.waitExecution = waitExecution;
	}

	public boolean isfTiw() {
		return this.fTiw;
	}

	public void setfTiw(final boolean fTiw) {
		this.fTiw = fTiw;
	}

	public String getExec() {
		return this.exec;
	}

	public void setExec(final String exec) {
		this.exec = exec;
	}

	public List<String[]> getfFiles() {
		return this.fFiles;
	}

	public void setfFiles(final List<String[]> fFiles) {
		this.fFiles = fFiles;
	}

}
