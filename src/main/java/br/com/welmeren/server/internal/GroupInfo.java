package br.com.welmeren.server.internal;

import br.com.welmeren.logger.ILoggerService;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.Messages;
import br.com.welmeren.server.ServerManager;
import br.com.welmeren.server.exception.ServerException;
import br.com.welmeren.server.interfaces.IGroupInfo;
import br.com.welmeren.server.interfaces.IItemInfo;
import br.com.welmeren.server.interfaces.IServerInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Informações de um grupo que pode reunir vários servidores.
 */
public class GroupInfo extends ItemInfo implements IGroupInfo {
	private static final long serialVersionUID = -240030378456789064L;

	/** Filhos deste nó. */
	private final List<IItemInfo> children = new ArrayList<IItemInfo>();

	private ILoggerService logger;

	public GroupInfo() {
		logger = LoggerService.getDefault();
	}

	/**
	 * Cria uma nova instancia GroupInfo.
	 */
	public GroupInfo(final String name) {
		super(name);
		logger = LoggerService.getDefault();
	}

	@Override
	public void doReadExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		IItemInfo child = null;

		// Each entry starts with a type string: non-empty means a server rebuilt through
		// ServerManager from that type, and empty means a plain serialized item.
		final int size = in.readInt();
		for (int i = 0; i < size; i++) {
			try {
				final String serverId = (String) in.readObject();
				if (!serverId.isEmpty()) {
					try {
						child = ServerManager.getInstance().createServer(
								"newServer", serverId);
					} catch (final ServerException e) {
						throw new IOException(e);
					}
					child.readExternal(in);
				} else {
					child = (IItemInfo) in.readObject();
				}

				addChild(child);
			} catch (final ServerException e) {
				logger.logError(e);
			} catch (final Exception e) {
				throw new IOException(e);
			}
		}
	}

	@Override
	public void doWriteExternal(final ObjectOutput out) throws IOException {
		out.writeInt(children.size());
		for (IItemInfo element : children) {
			// Servers are written as their type followed by their external form; other items are
			// written as "" followed by the object, matching doReadExternal.
			if (element instanceof IServerInfo) {
				final IServerInfo serverInfo = (IServerInfo) element;
				out.writeObject(serverInfo.getServerType());
				serverInfo.writeExternal(out);
			} else {
				out.writeObject("");
				out.writeObject(element);
			}
		}
	}

	/**
	 * Verifica se o grupo possui algum servidor.
	 *
	 * @return <code>true</code> caso exista; <code>false</code> caso contrário.
	 */
	@Override
	public boolean hasChildren() {
		if (children.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Deleta um servidor da lista deste grupo.
	 *
	 * @param child
	 *            o servidor deve deletado.
	 */
	@Override
	public void removeChild(final IItemInfo child) {
		// When the child is not a direct member, removal is tried in every nested group, and no
		// event fires at this level.
		if (!children.contains(child)) {
			for (IItemInfo iItemInfo : children) {
				if (iItemInfo instanceof IGroupInfo) {
					((IGroupInfo) iItemInfo).removeChild(child);
				}
			}
			return;
		}

		children.remove(child);
		child.setParent(null);
		firePropertyChange("children", child, null);
	}

	/**
	 * Pesquisa um servidor.
	 *
	 * @param name
	 *            o nome do servidor a ser procurado.
	 * @return o objeto ItemInfo caso exista; <code>null</code> caso contrário.
	 */
	@Override
	public IItemInfo searchNode(final String name) {
		// The group's own name counts as a match, so a child cannot share its parent group's name.
		if (getName() != null && getName().equalsIgnoreCase(name)) {
			return this;
		}

		for (IItemInfo element : getChildren()) {
			if (element.getName().equalsIgnoreCase(name)) {
				return element;
			}

			if (element instanceof IGroupInfo) {
				final IItemInfo itemInfo = ((IGroupInfo) element)
						.searchNode(name);

				if (itemInfo != null) {
					return itemInfo;
				}
			}
		}

		return null;
	}

	@Override
	public boolean containsNode(final String name) {
		final IItemInfo target = searchNode(name);
		return target != null ? true : false;
	}

	/**
	 * Retorna o número de filhos.
	 *
	 * @return o número de filhos do grupo.
	 */
	@Override
	public int size() {
		return getChildren().size();
	}

	/**
	 * Retorna todos os itens do grupo.
	 *
	 * @return a lista de itens.
	 */
	@Override
	public List<IItemInfo> getChildren() {
		return children;
	}

	/**
	 * Adiciona um servidor a lista do grupo.
	 *
	 * @param child
	 *            o servidor a ser inserido.
	 * @throws ServerException
	 */
	@Override
	public void addChild(final IItemInfo child) throws ServerException {
		if (child == null) {
			throw new NullPointerException();
		}

		boolean isValid = child.isValid();
		if (!isValid) {
			String childName = child.getName();
			// Invalid names are not changed in place; a sanitized name is stored as a persistent
			// property, with every character outside letters, digits, . - _ @ # $ and whitespace
			// replaced by '_'; for example "a/b" becomes "a_b".
			String newName = childName.replaceAll("[^a-zA-Z0-9\\.\\-\\_@#$\\s]", "_");
			child.setPersistentProperty("PROPERTY_NEW_NAME", newName);
			child.setPersistentProperty("PROPERTY_NAME_CHANGED", true);
		}

		// Uniqueness is checked across this group and all nested groups, case-insensitively.
		if (containsNode(child.getName())) {
			throw new ServerException(2,
					Messages.GroupInfo_5, child.getName());
		}

		child.setParent(this);
		children.add(child);
		firePropertyChange("children", null, child);
	}

	@Override
	public List<IItemInfo> toList(final Class<?> target) {
		final List<IItemInfo> ret = new ArrayList<IItemInfo>();
		for (IItemInfo element : getChildren()) {
			if (target.isInstance(element)) {
				ret.add(element);
			}

			if (element instanceof IGroupInfo) {
				ret.addAll(((IGroupInfo) element).toList(target));
			}

			// Slaves of a Protheus server's load-balance hub are added without checking them
			// against target.
			if (element instanceof ProtheusServerInfo) {
				final ProtheusServerInfo serverInfo = (ProtheusServerInfo) element;
				final ServerSlaveHubInfo slave = (ServerSlaveHubInfo) serverInfo
						.getSlaveLoadBalance();
				if (slave != null) {
					final List<IItemInfo> slavesChildrens = slave.getChildren();
					if (slavesChildrens != null) {
						ret.addAll(slavesChildrens);
					}
				}
			}
		}

		return ret;
	}
}
