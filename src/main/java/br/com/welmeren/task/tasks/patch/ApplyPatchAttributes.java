package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Atributos para validação e aplicação de pacotes de atualização: a lista de pacotes, cada um com
 * o seu resultado.
 */
public class ApplyPatchAttributes extends ConfigTask implements Cloneable {

	/**
	 * Starts as an empty list, so the getter returns non-null unless a caller sets null.
	 */
	private List<ApplyPatchFileReturn> applyPatchFilesReturn = new ArrayList<>();

	/**
	 * Construtor.
	 *
	 * @param server
	 *            servidor.
	 */
	public ApplyPatchAttributes(final IAppServerInfo server) {
		super(server);
	}

	public List<ApplyPatchFileReturn> getApplyPatchFilesReturn() {
		return applyPatchFilesReturn;
	}

	public void setApplyPatchFilesReturn(List<ApplyPatchFileReturn> applyPatchFilesReturn) {
		this.applyPatchFilesReturn = applyPatchFilesReturn;
	}

	@Override
	public ApplyPatchAttributes clone() {
		try {
			// Shallow copy: the list of patch files, and each entry in it, is shared with the
			// original, so results recorded by one task are seen through every clone.
			return (ApplyPatchAttributes) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
			// On failure the error is logged and null is returned, so callers must check the copy
			// before using it.
			return null;
		}
	}

}
