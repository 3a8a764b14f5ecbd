package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.server.tds113.ApplyPatchMode;

import java.util.List;

/**
 * Um pacote de atualização a validar ou aplicar, com o resultado do processamento.
 */
public class ApplyPatchFileReturn {

	/**
	 * Resultado do processamento do pacote; DUPLICATE_FILE faz o pacote ser ignorado.
	 */
	public enum MessageType {
		OK, ERROR, WARNING, DUPLICATE_FILE
	}

	/**
	 * Pacote como informado pelo usuário.
	 */
	private String originalFile;

	/**
	 * Pacote a ser processado (local ou no servidor, conforme isLocal).
	 */
	private String patchFile;

	/**
	 * False until setLocal is called.
	 */
	private boolean local;

	/**
	 * Never null, because ProcessPatchTask compares it before anything is processed.
	 */
	private MessageType messageType = MessageType.OK;

	/**
	 * VALIDATE_PATCH until a command sets another mode or the server validation promotes it to
	 * APPLY_ALL; ValidatePatchCommand never sets it.
	 */
	private ApplyPatchMode applyMode = ApplyPatchMode.VALIDATE_PATCH;

	/**
	 * Nothing in this program marks a patch as signed.
	 */
	private boolean patchSigned = false;

	/**
	 * Null until setValidationMessage is called.
	 */
	private String validationMessage;

	/**
	 * Programas do RPO mais recentes que os do pacote, como retornados pela validação no servidor.
	 */
	private List<String[]> oldPrograms;

	/**
	 * Construtor.
	 *
	 * @param fileName
	 *            caminho do pacote de atualização.
	 */
	public ApplyPatchFileReturn(String fileName) {
		// patchFile has no setter and is assigned only here, so both fields hold the same path for
		// the whole life of the object.
		this.originalFile = fileName;
		this.patchFile = fileName;
	}

	public String getOriginalFile() {
		return originalFile;
	}

	public String getPatchFile() {
		return patchFile;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public ApplyPatchMode getApplyMode() {
		return applyMode;
	}

	public void setApplyMode(ApplyPatchMode applyMode) {
		this.applyMode = applyMode;
	}

	public boolean isPatchSigned() {
		return patchSigned;
	}

	public void setValidationMessage(String validationMessage) {
		this.validationMessage = validationMessage;
	}

	public void setOldPrograms(List<String[]> oldPrograms) {
		this.oldPrograms = oldPrograms;
	}

}
