/*
 * Base for the connection data of a server, built on the ItemInfo tree item. Each instance takes a
 * new id from a static counter. doWriteExternal and doReadExternal write and read only the address
 * and the port. setVersion copies the version timestamp into the persistent properties, which
 * ItemInfo writes before these two fields. Type, connection state, version object, connection map
 * and OS type are not written by this class.
 */
package br.com.welmeren.server;

import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.server.internal.ItemInfo;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Dados comuns de um servidor: tipo, endereço, porta, versão e estado da conexão.
 */
public abstract class BaseServerInfo extends ItemInfo implements IServerInfo {
	private static final long serialVersionUID = 1L;

	/** Fonte dos identificadores; cada instância recebe o seu. */
	private static final AtomicLong NEXT_ID = new AtomicLong();

	/**
	 * incrementAndGet makes the first id 1. The id is not written, and reading an Externalizable
	 * runs the public no-argument constructor, so an instance read back gets a fresh id.
	 */
	private final Long id = NEXT_ID.incrementAndGet();
	private String serverType;
	private URI address;
	private int appServerPort;
	private boolean connected;
	private ServerVersion version;
	private Map<String, String> connectionMap;
	/**
	 * Only a setter exists here; this class has no getter for it.
	 */
	private ServerOsType serverOsType;

	public BaseServerInfo() {
		super();
	}

	public BaseServerInfo(final String name) {
		super(name);
	}

	@Override
	public Object getId() {
		return id;
	}

	@Override
	public String getServerType() {
		return serverType;
	}

	/**
	 * Definido por ServerManagerImpl.createServer com o identificador do tipo.
	 */
	public void setServerType(final String serverType) {
		this.serverType = serverType;
	}

	@Override
	public URI getAddress() {
		return address;
	}

	@Override
	public void setAddress(final URI address) {
		this.address = address;
	}

	@Override
	public int getAppServerPort() {
		return appServerPort;
	}

	@Override
	public void setAppServerPort(final int appServerPort) {
		this.appServerPort = appServerPort;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public void setConnected(final boolean connected) {
		this.connected = connected;
	}

	@Override
	public ServerVersion getVersion() {
		return version;
	}

	/**
	 * Guarda também o timestamp como propriedade persistente "timeStamp", com o qual
	 * AppServerInfo.doReadExternal recupera a versão.
	 */
	@Override
	public void setVersion(final ServerVersion version) {
		this.version = version;
		// A null version stores a null value under "timeStamp" rather than removing the key,
		// because setPersistentProperty puts null as given.
		setPersistentProperty("timeStamp", version == null ? null : version.getTimestamp());
	}

	@Override
	public Map<String, String> getConnectionMap() {
		return connectionMap;
	}

	@Override
	public void setConnectionMap(final Map<String, String> connectionMap) {
		this.connectionMap = connectionMap;
	}

	@Override
	public void setServerOsType(final ServerOsType serverOsType) {
		this.serverOsType = serverOsType;
	}

	/**
	 * Lê o endereço e a porta gravados por doWriteExternal.
	 */
	@Override
	public void doReadExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		// The order must match doWriteExternal: the address object first, then the int port.
		// Changing one side without the other breaks reading of saved items.
		address = (URI) in.readObject();
		appServerPort = in.readInt();
	}

	@Override
	public void doWriteExternal(final ObjectOutput out) throws IOException {
		out.writeObject(address);
		out.writeInt(appServerPort);
	}
}
