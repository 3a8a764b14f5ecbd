package br.com.welmeren.task.tasks;

/**
 * Recurso selecionado do RPO, usado na geração de pacotes 'a partir de RPO'; só o nome do recurso
 * é usado.
 */
public class ResourceItemNode {

	private String name;

	/**
	 * The name is kept exactly as given. Null is accepted.
	 */
	public ResourceItemNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
