/*
 * An environment item that records whether its credentials have been validated.
 */
package br.com.welmeren.server.interfaces;

public interface IEnvironmentInfo extends IItemInfo {

	public boolean isCredentialValidated();

	public void setCredentialValidated(boolean isCredentialValidated);

}
