/*
 * Declares string getter and setter pairs for the keys of a Telnet section, on top of the shared
 * section contract.
 */
package br.com.welmeren.server.ini;

public interface IServerIniTelnet extends IServerIniSection {

    public String getEnable();

    public void setEnable(String value);

    public String getEnvironment();

    public void setEnvironment(String value);

    public String getMain();

    public void setMain(String value);

    public String getTerminalType();

    public void setTerminalType(String value);

    /**
     * Porta is typed as String like every other key here, so the interface itself imposes no
     * numeric type or range.
     */
    public String getPorta();

    public void setPorta(String value);
}
