package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Atributos de dados enviados/recebidos apos chamada do metodo GetPatchInfo.
 * 
 * 
 */
public final class MSPatchInfoStatus {
	
	/**
	 * Cadeia de caracteres com mensagem de erro validacao do metodo GetPatchInfo
	 */
	private String messageError;
	/**
	 * Cadeia de caracteres com mensagem contendo as informacoes sobre aplicacao do patch.
	 * Ex: Field01|Field02|Field03,Field11|Field12|Field13,
	 * onde as informacoes sao separadas por ',' entre nodes e '|' entre field.
	 */
	private String messagePatchInfo;
	
	private List<List<String>> patchInfo = null;
	
	/**
	 * Retorna a mensagem de erro.
	 * 
	 * @return String com a mensagem de erro
	 */
	public String getMessageError() {
		return this.messageError;
	}
	
	/**
	 * Define a mensagem de erro.
	 * 
	 * @param messageError mensagem de erro.
	 */
	public void setMessageError(String messageError) {
		this.messageError = messageError;
	}

	/**
	 * Retorna a mensagem com as informacoes sobre aplicacao do patch.
	 * 
	 * @return The Patch Message
	 */
	public String getMessagePatchInfo() {
		return this.messagePatchInfo;
	}

	
	/**
	 * Define a mensagem com as informacoes sobre aplicacao do patch.
	 * @param messagePatchInfo mensagem com as informacoes do patch
	 */
	public void setMessagePatchInfo(String messagePatchInfo) {
		this.messagePatchInfo = messagePatchInfo;
	}
	
	/**
	 * Retorna a lista de informacoes do patch.
	 * Na primeira chamada a lista é convertida a partir da mensagem
	 * definida em {@link #setMessagePatchInfo(String)} e guardada para as chamadas seguintes.
	 * @return lista de nodes, cada um com a lista de seus fields, ou null se não houver mensagem
	 */
	public List<List<String>> getPatchInfo(){
		// The parsed list is cached. A later setMessagePatchInfo does not rebuild it, so set the
		// message before the first call.
		if(patchInfo == null && messagePatchInfo != null) {
			patchInfo = new ArrayList<List<String>>();
			// Nodes are split on ',' and fields on '|', so "A|B|C,D|E|F" gives [[A,B,C],[D,E,F]].
			// String.split drops trailing empty strings, so a trailing ',' adds no empty node, and
			// an empty message gives one node holding one empty field.
			for(String patchInfoLine: messagePatchInfo.split(",")) {
				List<String> patchInfoDataList = new ArrayList<String>();
				for(String patchInfoData: patchInfoLine.split("\\|")) {
					patchInfoDataList.add(patchInfoData);
				}
				patchInfo.add(patchInfoDataList);
			}
		}
		
		// This stays null while no message has been set.
		return patchInfo;
	}
}
