/*
 * Declares string getter and setter pairs for a section's Server, Database and Alias keys, on top
 * of the shared section contract.
 */
package br.com.welmeren.server.ini;

public interface IServerIniTopConnect extends IServerIniSection {

    public String getServer();

    public void setServer(String value);

    public String getDatabase();

    public void setDatabase(String value);

    public String getAlias();

    public void setAlias(String value);
}
