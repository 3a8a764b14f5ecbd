/*
 * Base for command-line actions that connect to an application server. Subclasses supply their own
 * options and the processing step, and this class handles the shared server options. validate must
 * be called first with the parsed command line: it checks the server type, build, credentials and
 * authorization files, records the server class name and copies option values into a Properties
 * map. run then builds the server info from those stored values and calls the subclass's
 * doProcess. After that, run turns a final status that holds an error-severity child into a
 * CommandException.
 */
package br.com.welmeren.command.actions;

import br.com.welmeren.command.CommandException;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.ServerManager;
import br.com.welmeren.server.ServerUtil;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.protheus.connector.AppServerConnector;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public abstract class AbstractCommand {

	/**
	 * Separator for multi-value options; getEnvironments splits the environment value on it.
	 */
	protected static final char ITEM_SEPARATOR = ';';

	/**
	 * Long names (K_) are paired with short names (KS_), and Commons CLI resolves an option by
	 * either name.
	 */
	public static final String K_ACTION = "action";
	public static final String KS_ACTION = "a";
	private static final String K_SERVER = "server";
	private static final String KS_SERVER = "s";
	private static final String K_PORT = "port";
	private static final String KS_PORT = "p";
	private static final String K_SERVER_TYPE = "servertype";
	private static final String KS_SERVER_TYPE = "t";
	private static final String K_BUILD = "build";
	private static final String KS_BUILD = "b";
	private static final String K_ENVIRONMENT = "environment";
	private static final String KS_ENVIRONMENT = "e";
	private static final String K_USER = "user";
	private static final String KS_USER = "u";
	public static final String K_PASSWORD = "psw";
	public static final String KS_PASSWORD = "w";
	private static final String K_AUTHORIZATION = "authorization";
	private static final String K_DID = "did";
	private static final String K_DID_FILENAME = "didfilename";

	/**
	 * Server type values accepted by validateServerType, compared ignoring case.
	 */
	private static final String ST_PROTHEUS = "AdvPL";
	private static final String ST_4GL = "4GL";
	private static final String ST_CLOUDBRIDGE = "CloudBridge";

	/**
	 * Option values copied in by validate, keyed by long option name, plus the action id stored at
	 * construction.
	 */
	private final Properties properties = new Properties();
	/**
	 * Built by initializeAppServer at the start of run; it is null before that.
	 */
	private IAppServerInfo serverInfo;
	/**
	 * Starts as OK; run raises a CommandException only when the status is non-OK and has an
	 * error-severity child.
	 */
	private ITStatus finalStatus = TStatus.OK_STATUS;
	/**
	 * Server class name chosen by validateServerType and later used by validateServerBuild and
	 * initializeAppServer.
	 */
	private String className;

	/**
	 * Stores the action id so that usage can print it.
	 */
	public AbstractCommand(final String actionId) {
		setProperty(K_ACTION, actionId);
	}

	public abstract Options getOptions();

	protected abstract void doProcess() throws Exception;

	/**
	 * Requires a prior validate call, because server setup reads className and the stored
	 * properties. Only the children of a non-OK status are checked, so a non-OK status with no
	 * error child ends normally.
	 */
	public void run(final CommandLine cmd) throws Exception {
		initializeAppServer();

		doProcess();

		if (!finalStatus.isOK()) {
			boolean hasError = false;
			for (ITStatus itStatus : finalStatus.getChildren()) {
				// severity 4 is an error
				if (itStatus.getSeverity() == ITStatus.ERROR) {
					hasError = true;
					break;
				}
			}

			if (hasError) {
				CommandException exception = new CommandException(
						finalStatus);

				throw exception;
			}
		}
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * All checks run before any option value is stored, and validateServerType must precede
	 * validateServerBuild, which needs the class name it sets. The subclass hook runs last, when
	 * the shared properties are filled.
	 */
	public void validate(final CommandLine cmd) {
		validateServerType(cmd);
		validateServerBuild(cmd);
		validateCredentials(cmd);
		validateAuthorization(cmd);
		setServerTypeOption(cmd);
		setServerOption(cmd);
		setPortOption(cmd);
		setEnvironmentOption(cmd);
		setUserOption(cmd);
		setPasswordOption(cmd);
		setBuildOption(cmd);
		setDidFilenameOption(cmd);

		doValidate(cmd);
	}

	/**
	 * Returns the action switch with this command's id; for example, an id of "deploy" gives "-a
	 * deploy".
	 */
	public String usage() {
		return new StringBuilder("-").append(KS_ACTION).append(" ")
				.append(getProperty(K_ACTION)).toString();
	}

	/**
	 * Builds a new Options that leaves out any option whose short or long name equals optionId; a
	 * null id returns the given instance unchanged.
	 */
	public Options removeOption(String optionId, Options options) {
		if (optionId == null) {
			return options;
		}

		Options result = new Options();

		for (Option option : options.getOptions()) {
			if (!optionId.equals(option.getLongOpt())
					&& !optionId.equals(option.getOpt())) {
				result.addOption(option);
			}
		}

		return result;
	}

	public ITStatus getFinalStatus() {
		return finalStatus;
	}

	public void setFinalStatus(ITStatus finalStatus) {
		this.finalStatus = finalStatus;
	}

	/**
	 * Splits the stored environment value on ';', so "A;B" gives two names and an empty value
	 * gives one empty string; validate must have run first.
	 */
	public String[] getEnvironments() {
		return getProperty(K_ENVIRONMENT).toString().split(String
				.valueOf(ITEM_SEPARATOR));
	}

	/**
	 * Holds the authorization or did path chosen by setDidFilenameOption, or an empty string when
	 * neither was given.
	 */
	public String getDidFilename() {
		return (String) getProperty(K_DID_FILENAME);
	}

	protected void doValidate(CommandLine cmd)
			throws RuntimeException {

	}

	/**
	 * Hook with no default behavior, for subclasses to add extra options.
	 */
	protected void addDebugOptions(Options options) {

	}

	/**
	 * Appends the default to a help text; for example, ("porta", "1234") gives "porta. Padrão:
	 * 1234".
	 */
	protected String descDefault(final String text, final String defaultValue) {
		return String.format("%s. Padrão: %s", text, defaultValue);
	}
	
	protected Object getProperty(final String key) {
		return properties.get(key);
	}

	protected void setProperty(final String key, final Object value) {
		properties.put(key, value);
	}

	/**
	 * Server type, server, port, build and environment are marked required, so parsing fails
	 * without them; user and password are checked later in validateCredentials.
	 */
	protected void addServerOptions(final Options options) {
		options.addOption(createServerTypeOption());
		options.addOption(createServerOption());
		options.addOption(createPortOption());
		options.addOption(createBuildOption());
		options.addOption(createEnvironmentOption());
		options.addOption(createUserOption());
		options.addOption(createPasswordOption());
		options.addOptionGroup(createAuthorizationOption());
	}

	protected IAppServerInfo getServerInfo() {
		return serverInfo;
	}

	/**
	 * Maps the type to a server class name, ignoring case, and AdvPL and CloudBridge share one
	 * class. A missing option falls back to an empty string and is rejected like any unknown
	 * value.
	 */
	private void validateServerType(final CommandLine cmd) {
		String serverType = cmd.getOptionValue(KS_SERVER_TYPE, "");

		if (serverType.equalsIgnoreCase(ST_PROTHEUS)) {
			className = "br.com.welmeren.tds.server.protheus.protheus";
		} else if (serverType.equalsIgnoreCase(ST_4GL)) {
			className = "br.com.welmeren.tds.server.protheus.logix";
		} else if (serverType.equalsIgnoreCase(ST_CLOUDBRIDGE)) {
			className = "br.com.welmeren.tds.server.protheus.protheus";
		} else {
			throw new RuntimeException("Tipo servidor inválido.");
		}
	}

	/**
	 * Depends on className from validateServerType; the build must match one available version
	 * name exactly, including case.
	 */
	private void validateServerBuild(final CommandLine cmd) {
		String build = cmd.getOptionValue(KS_BUILD, "");

		ServerVersion[] versions = AppServerConnector
				.getAvailableServerVersion(className);
		boolean valid = false;
		for (ServerVersion version : versions) {
			if (version.getName().equals(build)) {
				valid = true;
				break;
			}
		}

		if (!valid) {
			throw new RuntimeException(
					"Versão/Build de servidor inválida ou não suportada.");
		}
	}

	/**
	 * 4GL and CloudBridge need no credentials; any other type needs a non-empty user.
	 */
	private void validateCredentials(final CommandLine cmd) {
		String serverType = cmd.getOptionValue(KS_SERVER_TYPE, "");

		if (serverType.equalsIgnoreCase(ST_4GL)
				|| serverType.equalsIgnoreCase(ST_CLOUDBRIDGE)) {
			return;
		} else {
			String user = cmd.getOptionValue(KS_USER, "");
			String password = cmd.getOptionValue(KS_PASSWORD, "");

			if (user.isEmpty() || password == null) {
				throw new RuntimeException("Usuário/senha são obrigatorios.");
			}
		}
	}

	/**
	 * The two files are exclusive, so giving both fails; each one that is given must exist and be
	 * a regular file, and giving neither passes.
	 */
	private void validateAuthorization(final CommandLine cmd) {
		String authorization = cmd.getOptionValue(K_AUTHORIZATION, "");
		String did = cmd.getOptionValue(K_DID, "");

		if (!authorization.isEmpty() && !did.isEmpty()) {
			throw new RuntimeException(String.format("Utilize %s ou %s.",
					K_AUTHORIZATION, K_DID));
		} else {
			validateAuthorization(authorization);
			validateDid(did);
		}
	}

	/**
	 * An empty path means the option was absent, so the check is skipped.
	 */
	private void validateAuthorization(final String authorization) {
		if (!authorization.isEmpty()) {
			File file = new File(authorization);
			if (!file.exists()) {
				throw new RuntimeException(String.format(
						"Arquivo de autorização inexistente. Arquivo: %s.",
						authorization));
			} else {
				if (!file.isFile()) {
					throw new RuntimeException(String.format(
							"Não reconhecido como arquivo. Arquivo: %s.",
							authorization));
				}
			}
		}
	}

	private void validateDid(final String did) {
		if (!did.isEmpty()) {
			File file = new File(did);
			if (!file.exists()) {
				throw new RuntimeException(
						String.format(
								"Arquivo de assinatura digital inexistente. Arquivo: %s.",
								did));
			} else {
				if (!file.isFile()) {
					throw new RuntimeException(String.format(
							"Não reconhecido como arquivo. Arquivo: %s.", did));
				}
			}
		}
	}

	private void initializeAppServer() throws Exception {
		serverInfo = ServerManager.getInstance().createServer(
				getServerOption(), className);

		serverInfo.setAddress(new URI(String.format("//%s:%d", getServerOption(), getPortOption())));
		serverInfo.setAppServerPort(getPortOption());

		ServerVersion serverVersion = ServerUtil.getServerVersion(serverInfo, getBuildOption());
		
		serverInfo.setVersion(serverVersion);

		Map<String, String> map = new HashMap<>();
		map.put("username", getUserOption());
		map.put("password", getPasswordOption());
		serverInfo.setConnectionMap(map);
	}

	private String getPasswordOption() {
		return getProperty(K_PASSWORD).toString();
	}

	private String getUserOption() {
		return getProperty(K_USER).toString();
	}

	private String getBuildOption() {
		return getProperty(K_BUILD).toString();
	}

	/**
	 * Parses the stored port; the default "0" gives 0, and a non-numeric value throws
	 * NumberFormatException.
	 */
	private int getPortOption() {
		return Integer.valueOf(getProperty(K_PORT).toString());
	}

	private String getServerTypeOption() {
		return getProperty(K_SERVER_TYPE).toString();
	}

	private String getServerOption() {
		return getProperty(K_SERVER).toString();
	}

	private void setPasswordOption(final CommandLine cmd) {
		setProperty(K_PASSWORD, cmd.getOptionValue(K_PASSWORD, ""));
	}

	private void setUserOption(final CommandLine cmd) {
		setProperty(K_USER, cmd.getOptionValue(K_USER, ""));
	}

	private void setEnvironmentOption(final CommandLine cmd) {
		setProperty(K_ENVIRONMENT, cmd.getOptionValue(K_ENVIRONMENT, ""));
	}

	/**
	 * Stores "0" when the port is absent, so getPortOption can still parse a number.
	 */
	private void setPortOption(final CommandLine cmd) {
		setProperty(K_PORT, cmd.getOptionValue(K_PORT, "0"));
	}

	private void setServerOption(final CommandLine cmd) {
		setProperty(K_SERVER, cmd.getOptionValue(K_SERVER, ""));
	}

	private void setServerTypeOption(final CommandLine cmd) {
		setProperty(K_SERVER_TYPE, cmd.getOptionValue(K_SERVER_TYPE, ""));
	}

	private void setBuildOption(final CommandLine cmd) {
		setProperty(K_BUILD, cmd.getOptionValue(K_BUILD, ""));
	}

	private Option createPasswordOption() {
		return Option.builder(KS_PASSWORD).argName("senha").hasArg()
				.longOpt("psw").desc("senha do usuário Microsiga/Protheus")
				.build();
	}

	private Option createUserOption() {
		return Option.builder(KS_USER).argName("ID usuário").hasArg()
				.longOpt("user")
				.desc("usuário Microsiga/Protheus (nível ou grupo Admin")
				.build();
	}

	private Option createEnvironmentOption() {
		return Option.builder(KS_ENVIRONMENT).required().argName("ambiente")
				.hasArg().longOpt(K_ENVIRONMENT).desc("ambiente").build();
	}

	private Option createServerTypeOption() {
		return Option.builder(KS_SERVER_TYPE).required().argName("AdvPL|4GL")
				.hasArg().longOpt(K_SERVER_TYPE)
				.desc("tipo de servidor (AdvPL ou 4GL)").build();
	}

	private Option createBuildOption() {
		return Option.builder(KS_BUILD).required().argName("versão").hasArg()
				.longOpt("build").desc("versão do servidor").build();
	}

	private Option createServerOption() {
		return Option.builder(KS_SERVER).required().argName("endereço")
				.hasArg().longOpt("server")
				.desc("IP ou nome do servidor de aplicação Protheus").build();
	}

	private Option createPortOption() {
		return Option.builder(KS_PORT).required().argName("porta").hasArg()
				.longOpt("port")
				.desc("porta de conexão do servidor de aplicação Protheus")
				.build();
	}

	/**
	 * Both options have only long names and sit in one group, so the parser accepts at most one of
	 * them; validateAuthorization repeats that check.
	 */
	private OptionGroup createAuthorizationOption() {
		OptionGroup group = new OptionGroup();

		group.addOption(Option
				.builder()
				.argName("arquivo")
				.hasArg()
				.longOpt("authorization")
				.desc("Caminho completo do arquivo de autorização (.aut)")
				.build());
		group.addOption(Option
				.builder()
				.argName("arquivo")
				.hasArg()
				.longOpt("did")
				.desc("Caminho completo do arquivo de identidade digital (.did).")
				.build());

		return group;
	}

	/**
	 * Authorization takes precedence over did, and an empty string is stored when neither is
	 * present, which getDidFilename then returns.
	 */
	private void setDidFilenameOption(final CommandLine cmd) {
		String filename = "";
		if (cmd.hasOption(K_AUTHORIZATION)) {
			filename = cmd.getOptionValue(K_AUTHORIZATION);
		} else if (cmd.hasOption("did")) {
			filename = cmd.getOptionValue(K_DID);
		}

		setProperty(K_DID_FILENAME, filename);
	}
}
