package br.com.welmeren.server.protheus;

/**
 * Tipos de pacote de atualização: código enviado ao servidor e extensão do arquivo (sem ponto).
 */
public enum PatchType {
	/**
	 * The numeric code is what generatePatch compares. Outside SQA mode only PATCH_PTM is accepted
	 * there.
	 */
	PATCH_PTM(1, "ptm"), PATCH_UPD(2, "upd"), PATCH_PAK(3, "pak");

	private final int patchType;
	private final String extension;

	private PatchType(final int patchType, final String extension) {
		this.patchType = patchType;
		this.extension = extension;
	}

	public int getPatchType() {
		return patchType;
	}

	public String getExtension() {
		return extension;
	}
}
