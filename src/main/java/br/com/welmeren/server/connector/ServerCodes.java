package br.com.welmeren.server.connector;

import br.com.welmeren.server.Messages;

/**
 * Each constant carries a numeric code, a severity and a message; severity values used here run
 * from 0 up to 4, and several codes share an empty message.
 */
public enum ServerCodes
{
	// Compilacao Ok- Aplicador
	_COMPILE_OK(3,  1,		Messages.ServerCodes_0),
	// Compilacao Ok- Appesrver
	_APPE_COMPILE_OK(2,  1,		""),
	// Compilacao Generico Warning
	_COMPILE_GENERIC_WARNING(4,  2,		""),
	// Compilacao com erro por Chave 
	_COMPILATION_KEY(6,  4,		Messages.ServerCodes_3),
	// Compilacao com erro por nao estar conectado ao servidor
	_COMPILE_SERVER_NOT_CONNECTED(7,  4,		Messages.ServerCodes_4),
	// Diretorio de include nao existe.
	_COMPILE_INCLUDE_LIST_NOT_EXIST(8,  4,		Messages.ServerCodes_5),
	// Nao possui o padrao protheus.ch
	_COMPILE_PROTHEUS_CH_NOT_FOUND(9,  4,		Messages.ServerCodes_6),
	// Nao econtrado arquivo para compilar.
	_COMPILE_FILE_NOT_FOUND(10,  4,		Messages.ServerCodes_7),
	// Compilacao Requer Projeto WELMEREN
	_COMPILE_WELMEREN_PROJECT_REQUIRED(11,  4,		Messages.ServerCodes_8),
	// Arquivo de maior tamanho que o permitido
	_COMPILE_MAX_SIZE(12,  4,		Messages.ServerCodes_9),
	// Compilacao invalida- Procurando saber qual extensao nao possui
	_COMPILE_EXT_INVALID(13,  1,		Messages.ServerCodes_10),
	// Arquivo ultrapassou o tamanho da linha.
	_COMPILE_LINE_SIZE(14,  4,		Messages.ServerCodes_11),
	// Arquivo ao ser enviado ao Repositorio ( Server ) com problema.
	_SEND_RESOURCE_ERROR(15,  4,		Messages.ServerCodes_12),

	// Generic IO Error
	_IO_ERROR(16, 4, ""),
	
	/**
	 * Unlike its neighbours this constant has no leading underscore, so lookups by name must use
	 * it as spelled.
	 */
	COMPILE_ERROR(17, 4, ""),
	
	_COMPILE_FILE_IGNORED(18,  1,		Messages.ServerCodes_15),
	/**
	 * The skipped message is wrapped in square brackets while the ignored message above is not.
	 */
	_COMPILE_FILE_SKIPPED(19,  1,		"["+Messages.ServerCodes_16+"]"),
	
	_COMPILE_GENERIC_INFO(20,  1,		""),
	_COMPILE_UNMAPPABLE_CHARACTER(21,  4,		Messages.ServerCodes_18),
	
	/**
	 * The only constant with severity 0.
	 */
	SEND_RESOURCE_SUCESS(22, 0,  Messages.ServerCodes_19),
	
	PRE_COMPILER_RESULT(23,  2, ""),
	
	/**
	 * Code 99 sits outside the contiguous run 2 to 23 used by the other constants.
	 */
	ELIMINAR(99, 4,   Messages.ServerCodes_21);
	
	private final int code;
	private final String message;
	private final int severity;

	/**
	 * The argument order is code, severity, message, while the fields are declared as code,
	 * message, severity.
	 */
	private ServerCodes(final  int code, final int severity, final String message) {
		
		this.code = code;
		this.message = message;
		this.severity = severity;
	}

	public int getCode() {
		return this.code;
		
	}

	public String getMessage() {
		return this.message;
	}

	public int getSeverity() {
		return this.severity;
	}

}
