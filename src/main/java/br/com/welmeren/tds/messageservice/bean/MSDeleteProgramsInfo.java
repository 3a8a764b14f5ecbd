package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request bean for deletePrograms; the native side reads the values set here.
 */
public final class MSDeleteProgramsInfo {
	/**
	 * Starts empty. The getter returns the live list, so added names go straight into the request.
	 */
	private List<String> programs = new ArrayList<String>();

	public List<String> getPrograms() {
		return this.programs;
	}

	public void setPrograms(final List<String> programs) {
		this.programs = programs;
	}

}
