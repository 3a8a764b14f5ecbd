/*
 * Notification that also carries a file and a line within it.
 */
package br.com.welmeren.core.notificationCenter;

import java.io.File;

public interface IResourceNotification extends INotification {

	public void setFile(final File file);

	public File getFile();

	public void setLine(final int line);

	public int getLine();
}
