package br.com.welmeren.task.tasks.compile;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

import java.util.List;

/**
 * Configuração para a remoção de programas do RPO.<br>
 * 
 */
public class DeleteProgConfig extends ConfigTask implements Cloneable {

	/**
	 * lista de recursos a ser removida do RPO.
	 */
	private List<String> resourceList;

	/**
	 * autorização.
	 */
	private String authorization;

	/**
	 * Gera uma configuração de task para remoção de programas.<br>
	 * Método construtor.
	 * @param server instância do tipo {@link IAppServerInfo}.
	 */
	public DeleteProgConfig(final IAppServerInfo server) {
		// Configuration for removing programs from the RPO, tied to the given server.
		super(server);
	}

	/**
	 * Define a lista de recursos a ser removida do RPO.
	 * @param resourceList lista de recursos a ser removida do RPO.
	 */
	public void setResourceList(List<String> resourceList) {
		// The list is kept by reference; the delete task overwrites its entries in place.
		this.resourceList = resourceList;
	}

	/**
	 * Define a autorização.
	 * @param authorization autorização.
	 */
	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	/**
	 * Retorna a lista de recursos a serem removidas do RPO.
	 * @return a lista de recursos a serem removidas do RPO.
	 */
	public List<String> getResourceList() {
		return resourceList;
	}

	/**
	 * Retorna a autorização.
	 * @return a autorização.
	 */
	public String getAuthorization() {
		return authorization;
	}

	/**
	 * Retorna um objeto <i>clone</i>.
	 * @return objeto <i>clone</i>.
	 */
	@Override
	public DeleteProgConfig clone() {
		try {
			// Shallow clone: the copy shares the same resource list instance.
			return (DeleteProgConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);

			// Callers get null if cloning is not supported.
			return null;
		}
	}

}
