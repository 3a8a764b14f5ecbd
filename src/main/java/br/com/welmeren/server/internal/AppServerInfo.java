/*
 * Holds the state of one application server: its environments, the current and multi-selected
 * environments, the active company, slave hub, server ini data and monitoring flag. Most mutators
 * fire property change events so listeners see each edit, while setEnvironments suppresses
 * per-item events and fires one event at the end. Serialization appends a versioned block after
 * the base class fields. Reading that block also resolves the server version by matching the
 * persisted timeStamp against the versions available for the Protheus or Logix type. Disconnecting
 * turns monitoring off, and the monitor connector is created on first request.
 */
package br.com.welmeren.server.internal;

import br.com.welmeren.logger.MessageKind;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.BaseServerInfo;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.Messages;
import br.com.welmeren.server.connector.IServerMonitorConnector;
import br.com.welmeren.server.exception.ServerException;
import br.com.welmeren.server.factory.ServerConnectorFactory;
import br.com.welmeren.server.ini.impl.ServerIni;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.interfaces.ICompany;
import br.com.welmeren.server.interfaces.IEnvironmentInfo;
import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.server.interfaces.IServerSlaveHubInfo;
import br.com.welmeren.server.protheus.connector.AppServerConnector;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.PushbackInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Informações do Server Unified AppServer.
 */
@SuppressWarnings("ucd")
public class AppServerInfo extends BaseServerInfo implements IAppServerInfo,
		Serializable {
	private static final long serialVersionUID = 2378192275526702510L;
	/**
	 * Version tag written before this class's fields. doReadExternal reads the environment pair
	 * for 1 or more and the company for 2 or more, so an older stream leaves later fields at their
	 * current values.
	 */
	private final static long CURRENT_SERIAL_VERSION = 2L;

	/**
	 * Environment names are unique ignoring case. Entries should go through addEnvironment to keep
	 * that check and the parent links, and this list is not written by doWriteExternal.
	 */
	private final List<IEnvironmentInfo> environments = new ArrayList<IEnvironmentInfo>(); // lista
																						// de
																						// ambientes

	private static final ServerVersion[] availableProtheus = AppServerConnector
			.getAvailableServerVersion(IServerInfo.ServerType.PROTHEUS
					.name());
	/**
	 * Like the Protheus table, this is fetched once at class load. doReadExternal searches it by
	 * timestamp when the server type ends with LOGIX.
	 */
	private static final ServerVersion[] availableLogix = AppServerConnector
			.getAvailableServerVersion(IServerInfo.ServerType.LOGIX
					.name());
	/**
	 * Fallback when the server type matches neither suffix, so the timestamp search finds nothing
	 * and the version stays as it was.
	 */
	private static final ServerVersion[] EMPTY_VERSIONS = {};

	private String currentEnvironment;
	private List<String> multiEnvironmentSelection;
	private IServerSlaveHubInfo hub;
	private boolean slave;
	private ICompany activeCompany;

	private byte[] serverIniMd5;
	private ServerIni serverIni;

	/**
	 * True while setEnvironments fills the list, so addEnvironment skips its per-item event.
	 */
	private boolean settingBlock;

	/**
	 * Volatile so a change made on one thread is visible to readers on another.
	 */
	private volatile boolean monitoring;
	private IServerMonitorConnector monitorConnector;

	public AppServerInfo() {
		super();
	}

	/**
	 * @param name
	 */
	public AppServerInfo(final String name) {
		super(name);
	}

	@Override
	public void setEnvironments(final List<String> environments)
			throws ServerException {
		// A duplicate name in the input throws from addEnvironment after the clear, leaving a
		// partial list; the aggregate event still fires.
		this.environments.clear();

		// The flag is set before the additions so the finally block resets it and fires one
		// aggregate event with null old and new values.
		settingBlock = true;
		try {
			// transforma environments em lista de IEnvironmentInfo
			if (environments != null) {
				for (String environment : environments) {
					final IEnvironmentInfo ei = new EnvironmentInfo(environment);
					addEnvironment(ei);
				}
			}
		} finally {
			settingBlock = false;

			firePropertyChange("environments", null, null);
		}
	}

	/**
	 * Limpa os ambientes.
	 */
	@Override
	public void unloadEnvironments() {
		environments.clear();
	}

	/**
	 * Deleta um ambiente da lista deste servidor.
	 *
	 * @param child
	 *            o ambiente deve deletado.
	 */
	@Override
	public void removeEnvironment(final IEnvironmentInfo child) {
		// The parent link is cleared before removal, and the event carries the removed environment
		// as its old value.
		child.setParent(null);
		environments.remove(child);
		firePropertyChange("environments", child, null);
	}

	/**
	 * Pesquisa um ambiente.
	 *
	 * @param searchEnvironment
	 *            o nome do ambiente a ser procurado.
	 * @return o objeto IEnvironmentInfo caso exista; <code>null</code> caso
	 *         contrário.
	 */
	@Override
	public IEnvironmentInfo searchEnvironment(final String searchEnvironment) {
		for (IEnvironmentInfo environment : getEnvironments()) {
			// Comparison ignores case, so a search for prod finds an environment named PROD; the
			// first match in list order is returned.
			if (environment.getName().equalsIgnoreCase(searchEnvironment)) {
				return environment;
			}
		}

		return null;
	}

	@Override
	public boolean containsEnvironment(final String name) {
		final IEnvironmentInfo target = searchEnvironment(name);
		return target != null ? true : false;
	}

	@Override
	public List<IEnvironmentInfo> getEnvironments() {
		// Returns the internal list itself, so edits made through it bypass the duplicate check,
		// the parent links and the events.
		return environments;
	}

	/**
	 * Adiciona um ambiente a lista do servidor.
	 *
	 * @param child
	 *            o ambiente a ser inserido.
	 * @throws ServerException
	 */
	@Override
	public void addEnvironment(final IEnvironmentInfo child)
			throws ServerException {
		// A null child fails with NullPointerException before any check or change.
		if (child == null) {
			throw new NullPointerException();
		}

		child.isValid();

		// Duplicates are judged by containsEnvironment, so adding Prod when PROD exists throws
		// ServerException code 2 and leaves the list unchanged.
		if (containsEnvironment(child.getName())) {
			throw new ServerException(2,
					Messages.AppServerInfo_2, child.getName());
		}

		environments.add(child);

		child.setParent(this);
		if (!settingBlock) {
			firePropertyChange("environments", null, child);
		}
	}

	@Override
	public void setConnected(final boolean connected) {
		super.setConnected(connected);
		// Losing the connection also stops monitoring, which clears the users property and fires a
		// monitoring event.
		if (!connected) {
			setMonitoring(false);
		}
	}

	/**
	 * Altera o nome do ambiente que está atualmente sendo usado.
	 *
	 * @param newEnvironment
	 *            o nome do ambiente.
	 */
	@Override
	public void setCurrentEnvironment(final String newEnvironment) {
		// The old value is captured before assignment so the event can report both values.
		final String currentEnvironment = this.currentEnvironment;
		this.currentEnvironment = newEnvironment;
		firePropertyChange("currentEnvironment", currentEnvironment,
				newEnvironment);
	}

	/**
	 * Retorna o nome do ambiente atual deste servidor.
	 *
	 * @return o nome do ambiente atual do servidor ou vazio caso não exista
	 *         ambiente.
	 */
	@Override
	public String getCurrentEnvironment() {
		return currentEnvironment;
	}

	@Override
	public List<String> getMultiEnvironmentSelection() {
		// A null selection yields a fresh empty list on each call, so adding to the returned list
		// does not change this object.
		return multiEnvironmentSelection != null ? multiEnvironmentSelection
				: new ArrayList<String>();
	}

	@Override
	public void setMultiEnvironmentSelection(
			final List<String> multiEnvironment) {
		final List<String> multiEnvironmentSelection = this.multiEnvironmentSelection;
		this.multiEnvironmentSelection = multiEnvironment;
		firePropertyChange("multiEnvironment", multiEnvironmentSelection,
				multiEnvironment);
	}

	/**
	 * @return Returns the hub.
	 */
	@Override
	public IServerSlaveHubInfo getSlaveLoadBalance() {
		return hub;
	}

	/**
	 * @param hub
	 *            The hub to set.
	 */
	@Override
	public void setSlaveLoadBalance(final IServerSlaveHubInfo hub) {
		this.hub = hub;
	}

	@Override
	public void unloadSlavesLoadBalance() {
		setSlaveLoadBalance(null);

	}

	/**
	 * @return Returns the slave.
	 */
	@Override
	public boolean isSlave() {
		return slave;
	}

	/**
	 * @param slave
	 *            The slave to set.
	 */
	@Override
	public void setSlave(final boolean slave) {
		this.slave = slave;
	}

	/**
	 * @throws IOException
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void doReadExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.doReadExternal(in);

		try {
			// Reads the block written by doWriteExternal after the base fields: the version tag,
			// then the current environment and selection, then the active company, each gated by
			// the tag.
			final long serialVersion = in.readLong();
			ServerVersion[] versions = EMPTY_VERSIONS;

			if (serialVersion >= 1L) {
				currentEnvironment = (String) in.readObject();
				multiEnvironmentSelection = (List<String>) in.readObject();
			}
			if (serialVersion >= 2L) {
				activeCompany = (ICompany) in.readObject();
			}

			// The server type is upper-cased and matched by suffix, so any type ending in
			// protheus, in any case, selects the Protheus table.
			final String timeStamp = this.getPersistentProperty("timeStamp");
			if (getServerType().toUpperCase().endsWith(
					IServerInfo.ServerType.PROTHEUS.name())) {
				versions = availableProtheus;
			} else if (getServerType().toUpperCase().endsWith(
					IServerInfo.ServerType.LOGIX.name())) {
				versions = availableLogix;
			}

			// The first version whose timestamp equals the persisted one is applied. With no
			// match, the version is left as it was.
			for (ServerVersion version : versions) {
				if (version.getTimestamp().equals(timeStamp)) {
					setVersion(version);
					break;
				}
			}
		} catch (Exception e) {
			// A failure in this block is printed and logged as information rather than rethrown,
			// so the base fields already read are kept.
			e.printStackTrace();
			LoggerService.getDefault().log(MessageKind.INFORMATION,
					ServerActivator.PLUGIN_ID, Messages.AppServerInfo_6);
			final PushbackInputStream pushbackInputStream = new PushbackInputStream(
					(ObjectInputStream) in);
			pushbackInputStream.unread(64);
		}
	}

	/**
	 * @throws IOException
	 */
	@Override
	public void doWriteExternal(final ObjectOutput out) throws IOException {
		super.doWriteExternal(out);

		// The order must match doReadExternal: version tag, current environment, selection, then
		// company.
		out.writeLong(CURRENT_SERIAL_VERSION);
		out.writeObject(currentEnvironment);
		out.writeObject(multiEnvironmentSelection);
		out.writeObject(activeCompany);
	}

	@Override
	public void setCurrentCompany(final ICompany companySelected) {
		final ICompany activeCompany = this.activeCompany;
		this.activeCompany = companySelected;
		firePropertyChange("activeCompany", activeCompany, companySelected);
	}

	@Override
	public ICompany getCurrentCompany() {
		return activeCompany;
	}

	@Override
	public void setServerIniMD5(final byte[] value) {
		serverIniMd5 = value;
	}

	@Override
	public byte[] getServerIniMD5() {
		return serverIniMd5;
	}

	@Override
	public void setServerIni(final ServerIni serverIni) {
		this.serverIni = serverIni;
	}

	@Override
	public ServerIni getServerIni() {
		return serverIni;
	}

	@Override
	public boolean isBlockNewConnectionsEnabled() {
		// This flag and the message, disconnect and stop flags are read from the ini given to
		// setServerIni, so that must be assigned first.
		final boolean isEnabled = getServerIni()
				.isBlockNewConnectionEnabled();

		return isEnabled;
	}

	@Override
	public boolean isSendMessageEnabled() {
		final boolean isEnabled = getServerIni().isSendMessageEnabled();

		return isEnabled;
	}

	@Override
	public boolean isDisconnectUserEnabled() {
		return getServerIni().isDisconnectUserEnabled();
	}

	@Override
	public boolean isStopServerEnabled() {
		final boolean isEnabled = getServerIni().isStopServerEnabled();

		return isEnabled;
	}

	@Override
	public List<String> getDirectory(final String environment,
			String absolutPath, final boolean recursive) {
		return null;
	}

	@Override
	protected void firePropertyChange(final String propertyName,
			final Object oldValue, final Object newValue) {
		super.firePropertyChange(propertyName, oldValue, newValue);
	}

	@Override
	public String getMarkerType() {
		// The Protheus and Logix subclasses override this with a different marker id.
		return "br.com.welmeren.tds.server.generic.problem";
	}

	@Override
	public boolean isMonitoring() {
		return monitoring;
	}

	@Override
	public void setMonitoring(final boolean monitoring) {
		// The users property is cleared on every call, whether monitoring is turned on or off,
		// before the change event fires.
		this.setProperty("users", null);
		final Boolean previous = Boolean.valueOf(this.monitoring);
		this.monitoring = monitoring;
		firePropertyChange("monitoring", previous,
				Boolean.valueOf(monitoring));
	}

	@Override
	public IServerMonitorConnector getMonitorConnector() throws Exception {
		// Created on first request through the connector factory, with a DEBUG connection and this
		// server's id, then reused on later calls.
		if (monitorConnector == null) {
			monitorConnector = (IServerMonitorConnector) ServerConnectorFactory
					.getConnector(this, ConnType.DEBUG, getId().toString());
		}
		return monitorConnector;
	}
}
