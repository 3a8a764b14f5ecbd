package br.com.welmeren.server.connector.events;

/**
 * Constantes internas para serem usadas em operações de debug
 */
public class DebugInternalConstants {

	
	/**
	 * Nenhuma ação
	 */
	public static final byte DBGACT_NONE = 0x30;
	
	/**
	 * Parar execução
	 */
	public static final byte DBGACT_STOP = 0x31;
	
	/**
	 * Nível abaixo
	 */
	public static final byte DBGACT_STEPINTO = 0x32;
	
	/**
	 * Próxima linha 
	 */
	public static final byte DBGACT_STEPOVER = 0x33;
	
	/**
	 * Executa
	 */
	public static final byte DBGACT_RUN = 0x34;
	
	/**
	 * Nível acima
	 */
	public static final byte DBGACT_STEPOUT = 0x36;

	/** 
	 * Environment codes
	 */
	
	/**
	 * Public
	 */
	public static final byte DBGENV_PUBLIC = 0x31;

	/**
	 * Private
	 */
	public static final byte DBGENV_PRIVATE = 0x32;

	/**
	 * Local
	 */
	public static final byte DBGENV_LOCAL = 0x33;

	/**
	 * Watch
	 */
	public static final byte DBGENV_WATCH = 0x34;

	/**
	 * Static
	 */
	public static final byte DBGENV_STATIC = 0x35;

	/**
	 * DB
	 */
	public static final byte DBGENV_DB = 0x36;

	/**
	 * Object
	 */
	public static final byte DBGENV_OBJECT = 0x4F;

	/**
	 * IDX
	 */
	public static final byte DBGENV_IDX = 0x38;

	/**
	 * FILE
	 */
	public static final byte DBGENV_FILE = 0x37;
	
	
}
