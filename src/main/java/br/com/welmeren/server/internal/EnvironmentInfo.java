/*
 * Names one server environment and tracks whether its credentials were validated.
 */
package br.com.welmeren.server.internal;

import br.com.welmeren.server.interfaces.IEnvironmentInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Informações de um ambiente de um servidor.
 */
public class EnvironmentInfo extends ItemInfo implements IEnvironmentInfo {
	private boolean credentialValidated = false;

	public EnvironmentInfo(final String name) {
		super(name);
	}

	@Override
	public boolean isCredentialValidated() {
		return credentialValidated;
	}

	@Override
	public void setCredentialValidated(final boolean credentialValidated) {
		this.credentialValidated = credentialValidated;
	}

	/**
	 * Both external hooks are empty, so this class adds nothing to the stream and the credential
	 * flag is not persisted by them.
	 */
	@Override
	public void doReadExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {

	}

	@Override
	public void doWriteExternal(final ObjectOutput out) throws IOException {

	}
}
