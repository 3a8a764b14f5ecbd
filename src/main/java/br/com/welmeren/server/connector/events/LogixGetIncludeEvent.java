/*
 * GET4GLINCLUDE event naming an include file; a handler can fill in its contents, which stay null
 * until setContents is called.
 */
package br.com.welmeren.server.connector.events;

public final class LogixGetIncludeEvent extends AppServerEvent {

	private String fileName;
	private String contents;

	public LogixGetIncludeEvent(String file) {
		super(ApplicationServerEventType.GET4GLINCLUDE);
		this.fileName = file;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setContents(String filecontents) {
		this.contents = filecontents;
	}

	public String getContents() {
		return contents;
	}

}
