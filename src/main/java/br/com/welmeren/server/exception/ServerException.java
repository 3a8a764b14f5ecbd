package br.com.welmeren.server.exception;

/**
 * This class represents a exception for a generic server action.
 * 
 */
public class ServerException extends Exception {

	/**
	 * <code>serialVersionUID</code> generated for this class.
	 * 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Duplicate or invalid item being saved or changed. <br>
	 * <br>
	 */
	public static final int ITEM_INVALID = 1;
	/**
	 * Error codes are grouped by tens: 1x server entry, 2x URI, 3x factory, 4x command, 5x
	 * version, 7x connection.
	 */
	public static final int ITEM_DUPLICATED = 2;

	/**
	 * Invalid, null or duplicated server entry or type
	 * <br>
	 */
	public static final int SERVER_INVALIDTYPE = 11;
	public static final int SERVER_INVALIDNAME = 12;
	public static final int SERVER_DUPLICATEDNAME = 13;
	public static final int SERVER_DUPLICATEDURI = 14;
	
	/**
	 * Invalid URI for Server connection.
	 * <br>
	 */
	public static final int URI_INVALID = 21;
	public static final int URI_INVALIDHOST = 22;
	public static final int URI_INVALIDPORT = 23;
	public static final int LOCAL_APP_INVALID = 24;
	
	/**
	 * Factory problems from server. 
	 * <br>
	 */
	public static final int FACTORY_NOTFOUNDED = 31;
	public static final int FACTORY_CLASSINSTANCEERROR = 32;
	public static final int FACTORY_CONFLIT_TYPE = 33;
	
	/**
	 * Server command class error
	 */
	public static final int COMMAND_CLASSINSTANCEERROR = 41;
	
	/**
	 * Version problems
	 */
	public static final int VERSION_INVALIDMIN = 51;
	public static final int VERSION_INVALIDMAX = 52;
	public static final int VERSION_INVALIDDEPRECATED = 53;
	public static final int VERSION_NOTAVAILABLE = 54;
	
	public static final int APP_ALREDY_RUNNING = 60;
	
	/**
	 * Connection problems error
	 */
	public static final int INVALID_LOGIN                 = 70;
	public static final int NOT_CONNECTED                 = 71;
	public static final int ABORT_CONNECTION              = 72;
	public static final int PING_FAILED                   = 73;
	public static final int ENVIRONMENT_NOT_SELECTED      = 74;

	/**
	 * Set once by every constructor and never changed afterwards.
	 */
	private final int errorCode;
	
	public ServerException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ServerException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public ServerException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public ServerException(int errorCode, String message, Throwable cause, boolean enabledSuppresion,
			boolean writableStackTrace) {
		super(message, cause, enabledSuppresion, writableStackTrace);
		this.errorCode = errorCode;
	}
	
	/**
	 * The message is built with String.format, so a pattern that does not match the args throws
	 * IllegalFormatException here.
	 */
	public ServerException(int errorCode, String stringFormat, Object... args){
		super(String.format(stringFormat, args));
		this.errorCode = errorCode;
	}

	/**
	 * Final so subclasses cannot report a different code than the one given at construction.
	 */
	public final int getErrorCode(){
		return this.errorCode;
	}
}
