/*
 * Process-wide holder of the current authorization key, kept in user Preferences between runs and
 * checked through the JSenhaPWrapper singleton. The constructor reloads the saved key.
 * replaceLicenseAuthKey stores a valid replacement or deletes the saved node. isValid combines
 * AuthKey's own checks with the wrapper's validKey. The getBuildType overloads all end in the
 * eight-argument version, which chooses a BuildType from the server type, the template flag and
 * the held key.
 */
package br.com.welmeren.server.protheus.license;

import br.com.welmeren.core.StartupUtil;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.factory.ServerConnectorFactory;
import br.com.welmeren.server.interfaces.IFunctions;
import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.server.protheus.Messages;

import com.welmeren.jsenhap.JSenhaPWrapper;
import com.welmeren.jsenhap.exception.JSenhaPWrapperException;

import java.util.Calendar;
import java.util.Date;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public final class WelmerenLicense {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static WelmerenLicense instance = null;
	private JSenhaPWrapper jSenha = null;
	/**
	 * Node tied to this class's package. getSavedAuthKey and saveAuthKey use the six key names
	 * below, and removeAuthKey deletes the node.
	 */
	Preferences prefs = Preferences.userNodeForPackage(getClass());

	private AuthKey authKey;

	private String errorMessage;
	private Date defaultDate = null;
	private BuildType buildType;

	private static final String ERROR_AUTH_INVALID = Messages.WelmerenLicense_0;

	public final static int DAYS_TO_EXPIRE = 7;

	private final static String ID = "AUTHKEY_ID";
	private final static String CREATED_TIME = "AUTHKEY_CREATE_TIME";
	private final static String EXPIRE_TIME = "AUTHKEY_EXPIRE_TIME";
	private final static String CAN_OVERRIDE = "AUTHKEY_CAN_OVERRIDE";
	private final static String AUTH_CODE = "AUTHKEY_AUTH_CODE";
	private final static String PATH_FILE = "AUTHKEY_PATH_FILE";

	private WelmerenLicense() {
		Calendar calendar = Calendar.getInstance();
		// Only year, month and day are set, so defaultDate keeps the current time of day.
		calendar.set(1970, 0, 1);
		defaultDate = calendar.getTime();

		jSenha = JSenhaPWrapper.getInstance();

		authKey = getSavedAuthKey();
	}

	/**
	 * Missing preferences give an empty id and code and dates at epoch 0, so a never-saved key is
	 * still built but fails AuthKey.isValid on its empty id.
	 */
	private AuthKey getSavedAuthKey() {
		String id = prefs.get(ID, "");
		long expireAt = prefs.getLong(EXPIRE_TIME, 0);
		long createdAt = prefs.getLong(CREATED_TIME, 0);
		String code = prefs.get(AUTH_CODE, "");
		boolean canOverride = prefs.getBoolean(CAN_OVERRIDE, false);
		String path = prefs.get(PATH_FILE, "");

		AuthKey key = new AuthKey(id, new Date(createdAt), new Date(expireAt), canOverride, code, path);

		return key;
	}

	public static WelmerenLicense getInstance() {
		if (instance == null) {
			instance = new WelmerenLicense();
		}

		return instance;
	}

	public AuthKey getAuthKey() {
		return authKey;
	}

	/**
	 * Falls back to the placeholder id when the wrapper was not obtained or getID throws; the
	 * exception is printed, not rethrown.
	 */
	public String getIdLocal() {
		String getId = "0000-0000";

		if (jSenha != null) {
			try {
				getId = JSenhaPWrapper.getInstance().getID();
			} catch (JSenhaPWrapperException e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
		}

		return getId;
	}

	/**
	 * authKey is set in the constructor and by clearAuthKey, so these fallbacks apply only after
	 * replaceLicenseAuthKey has stored null.
	 */
	public String getId() {
		return (authKey != null) ? authKey.getId() : "0000-0000";
	}

	public Date getCreatedAt() {
		return (authKey != null) ? authKey.getCreatedAt() : defaultDate;
	}

	public Date getExpireAt() {
		return (authKey != null) ? authKey.getExpireAt() : defaultDate;
	}

	public boolean isCanOverride() {
		return (authKey != null) ? authKey.isCanOverride() : false;
	}

	public String getAuthCode() {
		return (authKey != null) ? authKey.getAuthCode() : "";
	}

	/**
	 * Returns true only when the key passes AuthKey.isValid; it is then held in memory and written
	 * to preferences, and the wrapper is not consulted. Otherwise the saved node is deleted, the
	 * error message is set and false is returned. In that case the held key is replaced only if
	 * the deletion throws BackingStoreException.
	 */
	public boolean replaceLicenseAuthKey(AuthKey auth) {
		boolean reloadAuthKey = true;

		if (auth != null && auth.isValid()) {
			authKey = auth;
			saveAuthKey(auth);
		} else {
			try {
				removeAuthKey();
			} catch (BackingStoreException e) {
				authKey = auth;
			} catch (Exception e) {
				e.printStackTrace();
			}

			reloadAuthKey = false;
			setErrorMessage(ERROR_AUTH_INVALID);
		}

		return reloadAuthKey;
	}

	public boolean isValid() {
		return isValid(authKey);
	}

	/**
	 * Any exception, including the one thrown for a null or locally invalid key, becomes false and
	 * sets the error message. validKey is reached only after AuthKey.isValid passes, and a key
	 * counts as valid when validKey returns without throwing.
	 */
	public boolean isValid(AuthKey auth) {
		boolean isValid = true;

		try {
			if (auth == null || auth.isValid() == false) {
				throw new Exception();
			}

			JSenhaPWrapper.getInstance().validKey(auth.getCreatedAt(), //
					auth.getExpireAt(), //
					auth.isCanOverride(), //
					auth.getAuthCode());
		} catch (Exception e) {
			isValid = false;

			setErrorMessage(ERROR_AUTH_INVALID);
		}

		return isValid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void clearAuthKey() {
		authKey = new AuthKey();
	}

	public BuildType getBuildType(String environment, IServerInfo serverInfo) throws Exception {
		return getBuildType(environment, serverInfo, false);
	}

	public BuildType getBuildType(boolean validateAuthKey, String environment, IServerInfo serverInfo) throws Exception {
		return getBuildType(validateAuthKey, environment, serverInfo, false);
	}

	public BuildType getBuildType(String environment, IServerInfo serverInfo, boolean isTemplate) throws Exception {
		return getBuildType(environment, serverInfo, getCreatedAt(), getExpireAt(), isCanOverride(), getAuthCode(),
				isTemplate);
	}

	public BuildType getBuildType(boolean validateAuthKey, String environment, IServerInfo serverInfo,
			boolean isTemplate) throws Exception {

		return getBuildType(validateAuthKey, environment, serverInfo, getCreatedAt(), getExpireAt(), isCanOverride(),
				getAuthCode(), isTemplate);
	}

	public BuildType getBuildType(String environment, IServerInfo serverInfo, Date createAt, Date expireAt,
			boolean canOverride, String authCode) throws Exception {
		return getBuildType(environment, serverInfo, createAt, expireAt, canOverride, authCode, false);
	}

	public BuildType getBuildType(String environment, IServerInfo serverInfo, Date createAt, Date expireAt,
			boolean canOverride, String authCode, boolean isTemplate) throws Exception {

		return getBuildType(false, environment, serverInfo, createAt, expireAt, canOverride, authCode, isTemplate);
	}

	/**
	 * Order matters here: a server type containing "logix" returns BUILD_FULL before the template
	 * flag is looked at. The remaining decisions read the held key through getAuthCode,
	 * isCanOverride and isValid(authKey).
	 */
	public BuildType getBuildType(boolean validateAuthKey, String environment, IServerInfo serverInfo, Date createAt,
			Date expireAt, boolean canOverride, String authCode, boolean isTemplate) throws Exception {

		if (serverInfo.getServerType().contains("logix")) {
			return BuildType.BUILD_FULL;
		}

		if (isTemplate) {
			return BuildType.BUILD_TEMPLATE;
		}

		// An empty code means a user build; a held null key also makes getAuthCode return an empty
		// string.
		if (getAuthCode().isEmpty()) {
			this.buildType = BuildType.BUILD_USER;
		} else {
			// When validateAuthKey is false the key is accepted as is; every overload without that
			// flag passes false.
			boolean isValid = validateAuthKey ? this.isValid(authKey) : true;

			if (isValid) {
				if (isCanOverride()) {
					this.buildType = BuildType.BUILD_FULL;
				} else {
					this.buildType = BuildType.BUILD_PARTNER;
				}
			}
		}

		// buildType persists between calls, so a failed validation returns whatever an earlier
		// call stored; it throws only when no call has stored a value yet.
		if (this.buildType == null || this.buildType == BuildType.BUILD_NO_VALID) {
			throw new Exception(Messages.WelmerenLicense_4);
		}

		return this.buildType;
	}

	/**
	 * Both dates must be non-null; this is reached only after AuthKey.isValid, which rejects null
	 * dates.
	 */
	private void saveAuthKey(AuthKey authKey2) {
		prefs.put(ID, authKey2.getId());
		prefs.putLong(CREATED_TIME, authKey2.getCreatedAt().getTime());
		prefs.putLong(EXPIRE_TIME, authKey2.getExpireAt().getTime());
		prefs.putBoolean(CAN_OVERRIDE, authKey2.isCanOverride());
		prefs.put(AUTH_CODE, authKey2.getAuthCode());
		prefs.put(PATH_FILE, authKey2.getFilename());
	}

	private void removeAuthKey() throws BackingStoreException {
		prefs.removeNode();
	}

	/**
	 * A failed connector lookup is printed and leaves the connector null, which the overload below
	 * treats as requiring login.
	 */
	public boolean requireLogin(String environment, IServerInfo serverInfo) {
		IAppServerConnector connector = null;

		try {
			connector = (IAppServerConnector) ServerConnectorFactory.getMainConnector(serverInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return requireLogin(environment, connector);
	}

	/**
	 * Login is skipped only in SQA startup mode when the RPO returns an empty function list; every
	 * other case, including missing arguments, requires it.
	 */
	public boolean requireLogin(String environment, IAppServerConnector connector) {
		if (environment == null || connector == null) {
			return true;
		}

		if (StartupUtil.isSQA() && isRpoEmpty(environment, connector)) {
			return false;
		}

		return true;
	}

	/**
	 * Any exception counts as not empty, so requireLogin then asks for login.
	 */
	private boolean isRpoEmpty(String environment, IAppServerConnector connector) {
		boolean isRpoEmpty = false;

		try {
			IFunctions functionsRPO = connector.getFunctionsRPO(environment, "PSWADMIN");

			return functionsRPO.getFunctions().isEmpty();
		} catch (Exception e) {
			e.printStackTrace();

			return isRpoEmpty;
		}
	}
}
