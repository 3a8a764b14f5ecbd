package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.Messages;
import br.com.welmeren.server.connector.IServerConnector;
import br.com.welmeren.server.ini.IServerIni;
import br.com.welmeren.server.ini.IServerIniCtreeServer;
import br.com.welmeren.server.ini.IServerIniDBAccess;
import br.com.welmeren.server.ini.IServerIniDriver;
import br.com.welmeren.server.ini.IServerIniDriverDef;
import br.com.welmeren.server.ini.IServerIniEnvironment;
import br.com.welmeren.server.ini.IServerIniFTP;
import br.com.welmeren.server.ini.IServerIniGeneral;
import br.com.welmeren.server.ini.IServerIniHostVirtual;
import br.com.welmeren.server.ini.IServerIniHttp;
import br.com.welmeren.server.ini.IServerIniJobs;
import br.com.welmeren.server.ini.IServerIniLicenseClient;
import br.com.welmeren.server.ini.IServerIniLicenseServer;
import br.com.welmeren.server.ini.IServerIniLockServer;
import br.com.welmeren.server.ini.IServerIniMasterLoadBalance;
import br.com.welmeren.server.ini.IServerIniOnStart;
import br.com.welmeren.server.ini.IServerIniPortMapper;
import br.com.welmeren.server.ini.IServerIniProxy;
import br.com.welmeren.server.ini.IServerIniRPCService;
import br.com.welmeren.server.ini.IServerIniRPCServiceEntry;
import br.com.welmeren.server.ini.IServerIniReportService;
import br.com.welmeren.server.ini.IServerIniSSLConfigure;
import br.com.welmeren.server.ini.IServerIniSection;
import br.com.welmeren.server.ini.IServerIniSlaveLoadBalance;
import br.com.welmeren.server.ini.IServerIniTelnet;
import br.com.welmeren.server.ini.IServerIniTopConnect;
import br.com.welmeren.server.ini.IServerIniWelmerenDBAccess;
import br.com.welmeren.server.ini.IServerIniUnknow;
import br.com.welmeren.server.ini.IServerIniUpdate;
import br.com.welmeren.server.ini.IServerIniWebModules;
import br.com.welmeren.server.ini.IServerIniWindowsService;
import br.com.welmeren.server.ini.IServerIniWorkingThread;
import br.com.welmeren.server.ini.IniProperty;
import br.com.welmeren.server.ini.WelmerenConfigIni;
import br.com.welmeren.server.internal.ini.net.UtilDealIp;
import br.com.welmeren.server.internal.ini.net.ip.range.IpMask;
import br.com.welmeren.server.internal.ini.net.ip.range.RangeCalculator;
import br.com.welmeren.server.internal.ini.net.options.ConfigIPSO;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SERVER INI inteface
 */
public class ServerIni implements IServerIni {

	/** List of sections INI in file order **/
	private List<String> order = null;
	/** Sections INI grouped by interface name, keyed by upper-case section name **/
	private Map<String, Map<String, IServerIniSection>> sectionsAdv = null;
	/** List of removed sections INI **/
	private List<IServerIniSection> sectionsRemoved = null;
	private WelmerenConfigIni serverConfigIni;
	/**
	 * Starts read-only. Only the TDS section or the localhost rule in parser changes it.
	 */
	private boolean serverIniReadOnly = true;
	private boolean applyPatchAllowed;

	private String[] ipsAllowEdit;

	private String[] ipsAllowApplyPatch;

	/**
	 * Set from the TDS section, and forced to true for a localhost server.
	 */
	private boolean showViewPermissions = false;

	/** List of allowed environments. */
	private final List<IServerIniEnvironment> listAllowedEnvironments;

	private final IServerConnector connector;

	/** Enable block new connection section ini */
	private boolean blockNewConnectionEnabled = false;

	/** Enable disconnect user section ini */
	private boolean disconnectUserEnabled;

	/** Enable send message section ini */
	private boolean sendMessageEnabled;

	/** Enable stop server section ini */
	private boolean stopServerEnabled;

	/**
	 * Construtor.
	 * 
	 * Create a Server INI object from ini file contents
	 * 
	 * @param configIni Wrapper object which describe the contents of a ini file
	 * @param connector connector of the server the ini belongs to
	 */

	public ServerIni(WelmerenConfigIni configIni, IServerConnector connector) {
		this.connector = connector;
		order = new ArrayList<String>();
		sectionsAdv = new HashMap<String, Map<String, IServerIniSection>>();
		sectionsRemoved = new ArrayList<IServerIniSection>();
		listAllowedEnvironments = new ArrayList<IServerIniEnvironment>();
		this.parser(configIni);
	}

	/**
	 * Return list of allowed environments.
	 * @return list of allowed environments.
	 */
	public List<IServerIniEnvironment> getListAllowedEnvironments() {
		return listAllowedEnvironments;
	}

	/**
	 * Checks whether the environment may be viewed from this machine.
	 * 
	 * @param environment the environment section
	 * @return the environment name if allowed, <i>null</i> otherwise
	 */
	private String environmentAllowed(IniEnvironment environment) {
		String environmentAllowedName = null;
		String valueKeyTdsView = environment.getTdsView();
		if (valueKeyTdsView.equals("1")) {
			// Checked before building ConfigIPSO, so a localhost server skips reading the
			// machine's IP configuration.
			if (isServerLocalhost()) {
				return environment.getName();
			}
			ConfigIPSO configIPSO = new ConfigIPSO();
			// Obtem as propriedades da maquina
			String[] settingsMachine = configIPSO.getListValuesIPConfig();
			String valueKeyTdsHost = environment.getTdsHost();
			String ipsTdsHost[] = UtilDealIp.tdsSplitAllowedIps(valueKeyTdsHost);
			if (isServerLocalhost()) { // Libera para todos caso seja
										// localhost
				return environment.getName();
			}
			// Caso a propriedade seja * entao libera para todos
			if (UtilDealIp.proprietyEnabledForAll(ipsTdsHost)) { // Libera para
																	// todos
																	// caso a
																	// propriedade
																	// seja *
				return environment.getName();
			}

			// Caso a propriedade enviada, seja igual a propriedade de alguma
			// maquina entao retorna true
			if (UtilDealIp.compareDataMachinePropertiesAllow(ipsTdsHost, settingsMachine)) {
				return environment.getName();
			}
		}
		return environmentAllowedName;
	}

	@Override
	public String toString() {
		return serverConfigIni.getIniContentString();
	}

	public boolean isShowViewPermissions() {
		return showViewPermissions;
	}

	/*
	 * Get list of environment sections
	 * 
	 * @return A list of strings with environment section names
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListEnvironments()
	 */

	public List<String> getListEnvironments() {

		List<String> environments = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniEnvironment.class.getName());

		if (map != null) {
			environments.addAll(map.keySet());
		}

		// Collator sorting follows the default locale, so the order can differ between machines.
		// The other list getters return HashMap order, which is unspecified.
		Collections.sort(environments, Collator.getInstance());
		return environments;
	}

	/*
	 * Get list of special keys sections
	 * 
	 * @return A list of strings with special keys section names
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListSpecialKeys()
	 */

	public List<String> getListSpecialKeys() {
		List<String> sKeys = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniUnknow.class.getName());

		if (map != null) {
			sKeys.addAll(map.keySet());
		}
		return sKeys;

	}

	public List<IServerIniUnknow> getListObjectSpecialKeys() {

		List<IServerIniUnknow> listObjIniUnknow = new ArrayList<IServerIniUnknow>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniUnknow.class.getName());

		if (map != null) {

			for (IServerIniSection element : map.values()) {
				listObjIniUnknow.add((IServerIniUnknow) element);
			}

			return listObjIniUnknow;

		}

		return listObjIniUnknow;
	}

	/*
	 * Get list of job sections
	 * 
	 * @return A list of strings with job section names
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListJobs()
	 */

	public List<String> getListJobs() {

		List<String> sJobs = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniJobs.class.getName());

		if (map != null) {
			sJobs.addAll(map.keySet());
		}

		return sJobs;

	}

	/*
	 * Get list of FTP sections
	 * 
	 * @return A list of strings with FTP section names
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListFTP()
	 */

	public List<String> getListFTP() {
		List<String> sFTP = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniFTP.class.getName());

		if (map != null) {
			sFTP.addAll(map.keySet());
		}

		return sFTP;

	}

	/*
	 * Getter the Telnet section
	 * 
	 * @return A list of strings with Telnet section names
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListTelnet()
	 */

	public List<String> getListTelnet() {
		List<String> sTelnet = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniTelnet.class.getName());

		if (map != null) {
			sTelnet.addAll(map.keySet());
		}

		return sTelnet;
	}

	/*
	 * Get list of working thread sections
	 * 
	 * @return A list of strings with workingthread section names
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListWorkingThread()
	 */

	public List<String> getListWorkingThread() {
		List<String> sJWThread = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniWorkingThread.class.getName());

		if (map != null) {
			sJWThread.addAll(map.keySet());
		}

		return sJWThread;

	}

	/*
	 * Get list of host virtual sections
	 * 
	 * @return A list of strings with host virtual section names
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListHostVirtual()
	 */

	public List<String> getListHostVirtual() {
		List<String> sHVirtual = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniHostVirtual.class.getName());

		if (map != null) {
			sHVirtual.addAll(map.keySet());
		}

		return sHVirtual;
	}

	public List<IServerIniHostVirtual> getListObjectHostVirtual() {

		List<IServerIniHostVirtual> listHostVirtual = new ArrayList<IServerIniHostVirtual>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniHostVirtual.class.getName());

		if (map != null) {

			for (IServerIniSection element : map.values()) {
				listHostVirtual.add((IServerIniHostVirtual) element);
			}

			return listHostVirtual;

		}

		return listHostVirtual;
	}

	/*
	 * Get list of WebModules sections
	 * 
	 * @return A list of strings with WebModules section names
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListWebModules()
	 */

	public List<String> getListWebModules() {
		List<String> sWModules = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniWebModules.class.getName());

		if (map != null) {
			sWModules.addAll(map.keySet());
		}

		return sWModules;
	}

	public List<IServerIniWebModules> getListObjectsWebModules() {

		List<IServerIniWebModules> listWModules = new ArrayList<IServerIniWebModules>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniWebModules.class.getName());

		if (map != null) {

			for (IServerIniSection element : map.values()) {
				listWModules.add((IServerIniWebModules) element);
			}

			return listWModules;

		}

		return listWModules;
	}

	/*
	 * Get list of DriverDef sections
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListDriverDef()
	 */

	public List<String> getListDriverDef() {

		List<String> sDriverDef = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniDriverDef.class.getName());

		if (map != null) {
			sDriverDef.addAll(map.keySet());
		}
		return sDriverDef;

	}

	/**
	 * Return the object that represents the PORT MAPPER section section.
	 * 
	 * @return the object that represents the PORT MAPPER section section, <i>null</i> otherwise.
	 */
	public IServerIniPortMapper getSectionPortMapper() {

		IServerIniPortMapper sectionRet = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniPortMapper.class.getName());

		if (map != null) {
			// Takes the first key of a HashMap. If several sections share this type, which one is
			// returned is not defined.
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				sectionRet = (IServerIniPortMapper) map.get(array[0]);
			}

		}

		return sectionRet;
	}

	/**
	 * Return the object that represents RPC CLIENT section
	 * 
	 * @return the object that represents RPC CLIENT section
	 */
	public IServerIniRPCServiceEntry getSectionRPCCServiceEntry(String name) {

		if (name == null) {
			return null;
		}

		IServerIniRPCServiceEntry sectionRet = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniRPCServiceEntry.class.getName());

		if (map != null) {
			sectionRet = (IServerIniRPCServiceEntry) map.get(name.toUpperCase());
		}

		return sectionRet;
	}

	/**
	 * Return the object that represents RPC SERVICE section
	 * 
	 * @return the object that represents RPC SERVCE section
	 */
	public IServerIniRPCService getSectionRPCService() {

		IServerIniRPCService sectionRet = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniRPCService.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				sectionRet = (IServerIniRPCService) map.get(array[0]);
			}

		}

		return sectionRet;
	}

	/**
	 * Return the list of RPC CLIENT section
	 * 
	 * @return the list of RPC CLIENT section names
	 */
	public List<String> getListRPCClient() {

		List<String> sectionRet = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniRPCServiceEntry.class.getName());

		if (map != null) {
			sectionRet.addAll(map.keySet());
		}

		return sectionRet;

	}

	/**
	 * Return the list of RPC SERVICE section
	 * 
	 * @return the list of RPC SERVICE section
	 */
	public List<String> getListRPCServices() {

		List<String> sectionRet = new ArrayList<String>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniRPCService.class.getName());

		if (map != null) {
			sectionRet.addAll(map.keySet());
		}

		return sectionRet;
	}

	/**
	 * Return the jobs listed in the ONSTART section.
	 * 
	 * @return the upper-case job names of the ONSTART section, <i>null</i> if the section has no jobs.
	 */

	public List<String> getListOnStart() {
		List<String> arrayRet = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniOnStart.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				IniOnStart onStartSection = (IniOnStart) map.get(array[0]);
				if (onStartSection.getJobs() != null) {
					String sJobs[] = onStartSection.getJobs().toUpperCase().split(",");
					arrayRet = new ArrayList<String>(Arrays.asList(sJobs));
				}

			}
		} else {
			arrayRet = new ArrayList<String>();
		}

		return arrayRet;
	}

	/**
	 * Always returns true, whether or not anything was removed. webSelected is compared exactly
	 * with the upper-cased job names, so it must already be upper case. For example, removing "B"
	 * from "A,B,C" stores "A,C".
	 */
	public boolean removeSectionFromOnStart(String webSelected) {

		boolean ret = true;

		IServerIniOnStart osSection = getSectionOnStart();

		List<String> onStartList = getListOnStart();

		String retHTTP = "";

		if (osSection != null && onStartList != null) {
			int posJob = onStartList.indexOf(webSelected);
			if (posJob > -1) {
				onStartList.remove(posJob);

				for (int i = 0; i < onStartList.size(); i++) {
					if (i > 0) {
						retHTTP += ",";
					}
					retHTTP += onStartList.get(i);
				}
				// Writes the rebuilt list back upper-cased, replacing the original casing of the
				// remaining jobs.
				osSection.setJobs(retHTTP);
				return ret;
			}

		}

		return ret;

	}

	/*
	 * Add a section in INI file NOTE: all clients of the interface must use this to add a new
	 * section, since such changes not persisted in file and not re-parse the file. The parser is
	 * very simple and only find keywords for a few sections and define a generic type for remaining
	 * sections.
	 * 
	 * @param new section
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#addSection(br.com.welmeren.server.ini.IServerIniSection)
	 */

	/**
	 * Adds the section.
	 * 
	 * @param section
	 *            the section
	 */
	public void addSection(IServerIniSection section) {
		String clazzName = null;
		// The section is registered once per interface its own class declares directly, so one
		// object can appear in several typed maps. Interfaces inherited only from a superclass are
		// not included.
		for (Class clazz : section.getClass().getInterfaces()) {
			clazzName = clazz.getName();

			Map<String, IServerIniSection> clazzSectionMap = sectionsAdv.get(clazzName);

			if (clazzSectionMap == null) {
				clazzSectionMap = new HashMap<String, IServerIniSection>();
				sectionsAdv.put(clazzName, clazzSectionMap);
			}
			// Keys are upper-cased, so "Environment" and "ENVIRONMENT" collide and the later
			// section replaces the earlier one in the map, while order still holds both names.
			clazzSectionMap.put(section.getName().toUpperCase(), section);
		}
		order.add(section.getName());
		// Also records the section in the wrapped file contents, so toString reflects the
		// addition.
		serverConfigIni.addSection(section.getName());
	}

	/*
	 * Remove a section in INI file NOTE: all clients of the interface must use this to remove a new
	 * section, since such changes not persisted in file and not re-parse the file. The parser is
	 * very simple and only find keywords for a few sections and define a generic type for remaining
	 * sections.
	 * 
	 * @param removed section
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#removeSection(br.com.welmeren.server.ini.IServerIniSection)
	 */

	public void removeSection(IServerIniSection section) {
		Collection<Map<String, IServerIniSection>> values = this.sectionsAdv.values();
		for (Map<String, IServerIniSection> map : values) {
			map.remove(section.getName().toUpperCase());
		}
		order.remove(section.getName());
		// A CLASSE SERVER INI (ESTA CLASSE) NAO FAZ NENHUMA ALTERACAO NO ARQUIVO INI, EH
		// RESPONSABILIDADE
		// DO CHAMADOR DESTA CLASSE. A REMOCAO DE UMA SECAO NAO PODE SIMPLESMENTE DESTRUIR A INSTANCIA
		// DO OBJETO E PONTO, JA QUE ELE NAO SERA TAMBEM PERSISTIDO. ENTAO A UNICA FORMA DE FAZER A
		// PERSISTENCIA eh GERAR UMA LISTA DE OBJETOS REMOVIDOS QUE DEVERAO SER EXCLUIDOS DO ARQUIVO
		// INI
		// PELO CHAMADOR. NAO ERA POSSIVEL ENTAO FAZER ISSO TODO AQUI DENTRO
		// pois aqui teriamos que ter referencia de objetos, caminhos de arquivos, etc.
		sectionsRemoved.add(section);
		serverConfigIni.removeSection(section.getName());
	}

	/*
	 * Get any section in INI file
	 * 
	 * @param nameSection name of section
	 * 
	 * @return return IServerIniSection related with informed name or null it if not found
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getSection(java.lang.String)
	 */

	public IServerIniSection getSection(String nameSection) {
		Collection<Map<String, IServerIniSection>> values = this.sectionsAdv.values();
		for (Map<String, IServerIniSection> map : values) {
			if (map.containsKey(nameSection.toUpperCase())) {
				return map.get(nameSection.toUpperCase());
			}
		}
		return null;
	}

	/**
	 * Gets the all removed sections.
	 * 
	 * @return the all removed sections
	 */
	public List<IServerIniSection> getAllRemovedSections() {
		return sectionsRemoved;
	}

	/**
	 * Clear removed sections.
	 */
	public void clearRemovedSections() {
		sectionsRemoved = new ArrayList<IServerIniSection>();
	}

	/**
	 * Parses file and instantiate section objects
	 * 
	 * @param serverConfigIni Wrapper object which describe the contents of a ini file
	 */
	private void parser(WelmerenConfigIni serverConfigIni) {
		boolean isKeyTDSLocalServer = false;

		// With no contents, nothing is parsed and serverConfigIni stays null, so methods that use
		// it, such as toString, will fail.
		if (serverConfigIni == null) {
			return;
		}

		this.serverConfigIni = serverConfigIni;
		IniEnvironment env;
		IniProxy iproxy;
		IniHttp ihttp;
		IniFTP iftp;

		String[] allSectionNames = this.serverConfigIni.getAllSectionNames();
		for (String section : allSectionNames) {

			// Branch order decides the type of each section: the first matching test wins, so an
			// environment (SOURCEPATH without RESPONSEJOB) is recognised before any name test, and
			// a section named PROXY that also has SOURCEPATH becomes an environment. Moving a
			// branch changes how existing files are classified.
			if (this.serverConfigIni.hasProperty(section, "SOURCEPATH")
					&& !this.serverConfigIni.hasProperty(section, "RESPONSEJOB")) {
				env = new IniEnvironment(section, this.serverConfigIni.getSection(section));
				String environmentName = environmentAllowed(env);
				if (environmentName != null) {
					listAllowedEnvironments.add(env);
				}
				this.addSection(env);

			}

			else if (section.equalsIgnoreCase("PROXY")) {
				iproxy = new IniProxy(section, this.serverConfigIni.getSection(section));
				this.addSection(iproxy);
			}

			else if (section.equalsIgnoreCase("HTTP")) {
				ihttp = new IniHttp(section, this.serverConfigIni.getSection(section));
				this.addSection(ihttp);
			}

			else if (section.equalsIgnoreCase("FTP")) {
				iftp = new IniFTP(section, this.serverConfigIni.getSection(section));
				this.addSection(iftp);
			}

			else if (section.equalsIgnoreCase("TELNET") || section.equalsIgnoreCase("LOGIXTELNET")) {
				IniTelnet tel;
				tel = new IniTelnet(section, this.serverConfigIni.getSection(section));
				this.addSection(tel);
			}

			else if (section.equalsIgnoreCase("CTREESERVER")) {
				IniCtreeServer env_ctree;
				env_ctree = new IniCtreeServer(section, this.serverConfigIni.getSection(section));
				this.addSection(env_ctree);
			}

			else if (section.equalsIgnoreCase("TOPCONNECT")) {
				IniTopConnect env_topConnect;
				env_topConnect = new IniTopConnect(section, this.serverConfigIni.getSection(section));
				this.addSection(env_topConnect);
			}

			else if (section.equalsIgnoreCase("DBAccess")) {
				IniDBAccess env_DBAccess;
				env_DBAccess = new IniDBAccess(section, this.serverConfigIni.getSection(section));
				this.addSection(env_DBAccess);
			}

			else if (section.equalsIgnoreCase("Drivers")) {
				IniDriver iniDriver;
				iniDriver = new IniDriver(section, this.serverConfigIni.getSection(section));
				this.addSection(iniDriver);
			}

			else if (section.equalsIgnoreCase("Update")) {
				IniUpdate env_update;
				env_update = new IniUpdate(section, this.serverConfigIni.getSection(section));
				this.addSection(env_update);
			}

			else if (section.equalsIgnoreCase("LockServer")) {
				IniLockServer env_LockServer;
				env_LockServer = new IniLockServer(section, this.serverConfigIni.getSection(section));
				this.addSection(env_LockServer);
			}

			else if (section.equalsIgnoreCase("TDS")) {
				parseTDSSection(section, isKeyTDSLocalServer);
			}

			else if (section.equalsIgnoreCase("General")) {
				IniGeneral env_general;
				env_general = new IniGeneral(section, this.serverConfigIni.getSection(section));
				this.addSection(env_general);
			} else if (this.serverConfigIni.hasProperty(section, "PORT")
					&& this.serverConfigIni.hasProperty(section, "TYPE")
					&& !this.serverConfigIni.hasProperty(section, "CONNECTIONS")) {
				IniDriverDef env_driverdef;
				env_driverdef = new IniDriverDef(section, this.serverConfigIni.getSection(section));
				this.addSection(env_driverdef);
			} else if (section.equalsIgnoreCase("SSLConfigure")) {
				IniSSLConfigure env_SSLConfigure;
				env_SSLConfigure = new IniSSLConfigure(this.serverConfigIni.getSection(section));
				this.addSection(env_SSLConfigure);
			} else if (section.equalsIgnoreCase("LICENSECLIENT")) {
				IniLicenseClient env_LicenseClient;
				env_LicenseClient = new IniLicenseClient(section, this.serverConfigIni.getSection(section));
				this.addSection(env_LicenseClient);
			} else if (section.equalsIgnoreCase("LicenseServer")) {
				IniLicenseServer env_LicenseServer;
				env_LicenseServer = new IniLicenseServer(section, this.serverConfigIni.getSection(section));
				this.addSection(env_LicenseServer);
			} else if (this.serverConfigIni.hasProperty(section, "MAIN")
					&& this.serverConfigIni.hasProperty(section, "ENVIRONMENT")) {
				IServerIniJobs env_iniJobs;
				env_iniJobs = new IniJobs(section, this.serverConfigIni.getSection(section));
				this.addSection(env_iniJobs);
			} else if (this.serverConfigIni.hasProperty(section, "SERVERS")) {
				IniMasterLoadBalance env_master;
				env_master = new IniMasterLoadBalance(section, this.serverConfigIni.getSection(section));
				this.addSection(env_master);
			} else if (this.serverConfigIni.hasProperty(section, "SERVER")
					&& this.serverConfigIni.hasProperty(section, "PORT")
					&& this.serverConfigIni.hasProperty(section, "CONNECTIONS")
					&& this.serverConfigIni.hasProperty(section, "TYPE")) {
				IniSlaveLoadBalance env_slave;
				env_slave = new IniSlaveLoadBalance(section, this.serverConfigIni.getSection(section));
				this.addSection(env_slave);
			} else if (this.serverConfigIni.hasProperty(section, "ENABLE")
					&& this.serverConfigIni.hasProperty(section, "PATH")
					&& this.serverConfigIni.hasProperty(section, "ENVIRONMENT")
					&& !this.serverConfigIni.hasProperty(section, "UPLOADPATH")
					&& !this.serverConfigIni.hasProperty(section, "PRAGMA")
					&& !this.serverConfigIni.hasProperty(section, "PREPAREIN")) {

				IniHostVirtual env_hostVirtual;
				env_hostVirtual = new IniHostVirtual(section, this.serverConfigIni.getSection(section));
				this.addSection(env_hostVirtual);

			} else if (this.serverConfigIni.hasProperty(section, "ENVIRONMENT")
					&& this.serverConfigIni.hasProperty(section, "RESPONSEJOB")
					&& (this.serverConfigIni.hasProperty(section, "INSTANCENAME")
							|| this.serverConfigIni.hasProperty(section, "PRAGMA"))) {
				IniWebModules env_webModules;
				env_webModules = new IniWebModules(section, this.serverConfigIni.getSection(section));
				this.addSection(env_webModules);
			} else if (section.contains("JOB")
					|| (this.serverConfigIni.hasProperty(section, "TYPE")
							&& this.serverConfigIni.hasProperty(section, "ONSTART")
							&& this.serverConfigIni.hasProperty(section, "ONCONNECT")
							&& this.serverConfigIni.hasProperty(section, "INSTANCES")
							&& this.serverConfigIni.hasProperty(section, "ENVIRONMENT"))) {
				IniWorkingThread env_workingThread;
				env_workingThread = new IniWorkingThread(section, this.serverConfigIni.getSection(section));
				this.addSection(env_workingThread);

			} else if (this.serverConfigIni.hasProperty(section, "SERVERS")) {
				IniMasterLoadBalance env_master;
				env_master = new IniMasterLoadBalance(section, this.serverConfigIni.getSection(section));
				this.addSection(env_master);
			} else if (section.equalsIgnoreCase("ONSTART")) {
				IniOnStart env_onstart;
				env_onstart = new IniOnStart(section, this.serverConfigIni.getSection(section));
				this.addSection(env_onstart);
			} else if (section.equalsIgnoreCase("SERVICE")) {
				IniWindowsService env_winService;
				env_winService = new IniWindowsService(section, this.serverConfigIni.getSection(section));
				this.addSection(env_winService);
			} else if (section.equalsIgnoreCase("REPORTSERVICE")) {
				IniReportService env_reportService;
				env_reportService = new IniReportService(this.serverConfigIni.getSection(section));
				this.addSection(env_reportService);
			} else {

				IniUnknow env_Unknow;
				env_Unknow = new IniUnknow(section, this.serverConfigIni.getSection(section));
				this.addSection(env_Unknow);
			}
		}

		// Indicates that the key wasn't found and the actual server is the localhost
		if (!isKeyTDSLocalServer && isServerLocalhost()) {
			this.freeKeyTDSLocalServer();
			// The server running is the localhost
			this.showViewPermissions = true;
		}
	}

	/**
	 * Copies all permission values from the parsed TDS section. If a file has more than one
	 * section named TDS, the last one wins.
	 */
	private void parseTDSSection(String section, boolean isKeyTDSLocalServer) {
		IniTDS iniTDS = new IniTDS("TDS");
		iniTDS.parse(serverConfigIni, section, isServerLocalhost());
		ipsAllowEdit = iniTDS.getIpsAllowEdit();
		ipsAllowApplyPatch = iniTDS.getIpsAllowApplyPatch();
		showViewPermissions = iniTDS.isShowViewPermissions();
		serverIniReadOnly = iniTDS.isServerIniReadOnly();
		applyPatchAllowed = iniTDS.isApplyPatchAllowed();
		blockNewConnectionEnabled = iniTDS.isBlockNewConnectionEnabled();
		sendMessageEnabled = iniTDS.isSendMessageEnabled();
		disconnectUserEnabled = iniTDS.isDisconnectUserEnabled();
		stopServerEnabled = iniTDS.isStopServerEnabled();
	}

	public static boolean proprietyEnabledForAll(String ipsProperties) {
		boolean allow = false;

		String listaIps[] = ipsProperties.split(",");

		// Caso encontre um * na propriedade enviada, entao ja retorna allow = true
		for (int i = 0; i < listaIps.length; i++) {
			if (listaIps[i].trim().equals("*")) {
				allow = true;
				return allow;
			}
		}
		return allow;
	}

	/**
	 * This method verify if serverIni is localhost by connector infromation.
	 * 
	 * @return true if localhost or false if remote server.
	 */
	private boolean isServerLocalhost() {
		if (connector != null) {
			String urlServer = connector.getServerInfo().getAddress().getHost();
			if (urlServer.trim().equalsIgnoreCase("localhost") || urlServer.trim().equals("127.0.0.1")) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new IllegalStateException(Messages.ServerIni_1);
		}
	}

	/**
	 * Frees editing of the INI and application of patches for the local server.
	 */
	private void freeKeyTDSLocalServer() {
        this.serverIniReadOnly = false;
        this.applyPatchAllowed = true;
	}

	/**
	 * Returns true at the first INI entry that matches any non-blank machine property. The key
	 * must be present in mapProps, because its value is read without a check. Entries are
	 * classified in this order: subnet mask ("/" without "-"), IP range ("/" with "-"), network
	 * domain ("#"), then a plain case-insensitive comparison. The word "local" on its own never
	 * matches.
	 */
	public static boolean compareDataMachinePropertiesAllow(Map mapProps, String key, String[] propertiesMachine) {
		boolean found = false;

		String ipsFromIni[] = UtilDealIp.tdsSplitAllowedIps(((IniProperty) mapProps.get(key)).getPropValue());

		if (ipsFromIni.length > 0) {
			for (int propertyIndex = 0; propertyIndex < propertiesMachine.length; propertyIndex++) {

				String machineProperty = propertiesMachine[propertyIndex];

				if (!(machineProperty.trim().equals(""))) {

					for (int ipsIndex = 0; ipsIndex < ipsFromIni.length; ipsIndex++) {

						String configProperty = ipsFromIni[ipsIndex];

						// Each entry overwrites found, and the check right after it returns on
						// success, so only a match can end the loops early.
						if (isSubNetMask(configProperty)) {
							found = findSubNetMask(machineProperty, configProperty);

						}

						else if (isVerifyIpRange(configProperty)) {
							found = verifyIpRange(machineProperty, configProperty);
						} else if (isNetDomain(configProperty)) {
							found = verifyNetDomain(machineProperty, configProperty);
						} else if (!configProperty.equalsIgnoreCase("local")) {
							found = configProperty.equalsIgnoreCase(machineProperty);
						}

						if (found) {
							return found;
						}

					}

				}

			}
		}
		return found;
	}

	/**
	 * A "/" marks a mask, but a "-" as well makes it a range (see isVerifyIpRange), so the two
	 * tests exclude each other.
	 */
	private static boolean isSubNetMask(String configProperty) {
		if (configProperty != null) {
			if (configProperty.contains("/") && !(configProperty.trim().contains("-"))) {
				return true;
			}
		}

		return false;
	}

	private static boolean isNetDomain(String configProperty) {
		if (configProperty != null) {
			if (configProperty.contains("#")) {
				return true;
			}
		}

		return false;
	}

	private static boolean isVerifyIpRange(String configProperty) {
		if (configProperty != null) {
			if (configProperty.contains("/") && (configProperty.trim().contains("-"))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Only the text after the first "#" is compared, so "domain#corp" matches a machine property
	 * "corp". The entry needs text after "#", or index 1 does not exist. A domain of "local" never
	 * matches.
	 */
	private static boolean verifyNetDomain(String machineProperty, String configProperty) {
		boolean found = false;
		String splitted = configProperty.split("#")[1];
		if (!splitted.trim().equalsIgnoreCase("local")) {
			found = splitted.trim().equalsIgnoreCase(machineProperty.trim());
		}

		return found;

	}

	private static boolean verifyIpRange(String machineProperty, String configProperty) {
		boolean found = false;
		String maskSubRede = configProperty.split("-")[0].trim();
		String endHost = configProperty.split("-")[1].trim();
		IpMask ipMask;

		RangeCalculator rangeCalculator = new RangeCalculator();
		if (RangeCalculator.isIPPattern(machineProperty)) {
			ipMask = IpMask.getInstance(maskSubRede);
			if (ipMask != null && RangeCalculator.isIPPattern(endHost)) {
				found = rangeCalculator.ipsSameSubRede(ipMask, endHost, machineProperty);

			}
			ipMask = null; // Libera da memoria
		}
		return found;
	}

	/**
	 * Matches when the machine IP falls within the hosts computed from the mask. A mask that
	 * IpMask does not accept gives false.
	 */
	private static boolean findSubNetMask(String machineProperty, String configProperty) {
		boolean found = false;
		IpMask ipMask = IpMask.getInstance(configProperty.trim());
		RangeCalculator rangeCalculator = new RangeCalculator();

		if (ipMask != null && RangeCalculator.isIPPattern(machineProperty)) {
			rangeCalculator.calculateHostsIpRange(ipMask);
			found = rangeCalculator.isIpIntoRange(machineProperty);
		}

		return found;
	}

	/**
	 * Return the object that represents the ENVIRONMENT section with the given name.
	 * 
	 * @param name The environment's name
	 * 
	 * @return the object that represents the ENVIRONMENT section, or <i>null</i> otherwise.
	 */
	public IServerIniEnvironment getSectionEnvironment(String name) {

		if (name == null) {
			return null;
		}

		IServerIniEnvironment retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniEnvironment.class.getName());

		if (map != null) {
			retSection = (IServerIniEnvironment) map.get(name.toUpperCase());
		}

		return retSection;
	}

	/**
	 * Return the object that represents a driver DEF section with the given name.
	 * 
	 * @param name The drivers's name
	 * 
	 * @return the object that represents the driver DEF section, or <i>null</i> otherwise.
	 */
	public IServerIniDriverDef getSectionDriverDef(String name) {

		if (name == null) {
			return null;
		}

		IServerIniDriverDef retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniDriverDef.class.getName());

		if (map != null) {
			retSection = (IServerIniDriverDef) map.get(name.toUpperCase());
		}

		return retSection;
	}

	/**
	 * Return the object that represents special key sections with the given name.
	 * 
	 * @param name The special keys's name
	 * 
	 * @return the object that represents the special keys section, or <i>null</i> otherwise.
	 */
	public IServerIniUnknow getSectionSpecialKeys(String name) {

		if (name == null) {
			return null;
		}
		IServerIniUnknow retSection = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniUnknow.class.getName());
		if (map != null) {
			retSection = (IServerIniUnknow) map.get(name.toUpperCase());
		}

		return retSection;
	}

	/**
	 * Return the object that represents a job section with the given name.
	 * 
	 * @param job The job's name
	 * 
	 * @return the object that represents the job section, or <i>null</i> otherwise.
	 */
	public IServerIniJobs getSectionJob(String job) {
		IServerIniJobs iniJob = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniJobs.class.getName());
		if (map != null) {
			iniJob = (IServerIniJobs) map.get(job.toUpperCase());
		}
		return iniJob;
	}

	/**
	 * Return the object that represents a working thread section with the given name.
	 * 
	 * @param name The workingthread's name
	 * 
	 * @return the object that represents the workingthread section, or <i>null</i> otherwise.
	 */
	public IServerIniWorkingThread getSectionWorkingThread(String name) {

		if (name == null) {
			return null;
		}

		IServerIniWorkingThread retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniWorkingThread.class.getName());

		if (map != null) {
			retSection = (IServerIniWorkingThread) map.get(name.toUpperCase());
		}

		return retSection;
	}

	public List<IServerIniWorkingThread> getListObjectSectionWorkingThread() {

		List<IServerIniWorkingThread> listIniWorkingThread = new ArrayList<IServerIniWorkingThread>();

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniWorkingThread.class.getName());

		if (map != null) {

			for (IServerIniSection element : map.values()) {
				listIniWorkingThread.add((IServerIniWorkingThread) element);
			}

			return listIniWorkingThread;

		}

		return listIniWorkingThread;

	}

	/**
	 * Return the object that represents a host virtual section with the given name.
	 * 
	 * @param name The host virtual's name
	 * 
	 * @return the object that represents the host virtual section, or <i>null</i> otherwise.
	 */
	public IServerIniHostVirtual getSectionHostVirtual(String name) {

		if (name == null) {
			return null;
		}

		IServerIniHostVirtual retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniHostVirtual.class.getName());

		if (map != null) {
			retSection = (IServerIniHostVirtual) map.get(name.toUpperCase());
		}

		return retSection;
	}

	/**
	 * Return the object that represents a WebModules section with the given name.
	 * 
	 * @param name The WebModules's name
	 * 
	 * @return the object that represents the WebModules section, or <i>null</i> otherwise.
	 */
	public IServerIniWebModules getSectionWebModules(String name) {

		if (name == null) {
			return null;
		}

		IServerIniWebModules retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniWebModules.class.getName());

		if (map != null) {
			retSection = (IServerIniWebModules) map.get(name.toUpperCase());
		}

		return retSection;
	}

	/**
	 * Return the object that represents the PROXY section.
	 * 
	 * @return the object that represents the PROXY section, <i>null</i> otherwise.
	 */
	public IServerIniProxy getSectionProxy() {

		IServerIniProxy winService = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniProxy.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				winService = (IServerIniProxy) map.get(array[0]);
			}

		}

		return winService;

	}

	/**
	 * Return the object that represents the HTTP section.
	 * 
	 * @return the object that represents the HTTP section, <i>null</i> otherwise.
	 */
	public IServerIniHttp getSectionHttp() {

		IServerIniHttp winService = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniHttp.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				winService = (IServerIniHttp) map.get(array[0]);
			}

		}

		return winService;

	}

	public boolean isBlockNewConnectionEnabled() {
		return blockNewConnectionEnabled;
	}

	public boolean isSendMessageEnabled() {
		return sendMessageEnabled;
	}

	public boolean isDisconnectUserEnabled() {
		return disconnectUserEnabled;
	}

	public boolean isStopServerEnabled() {
		return stopServerEnabled;
	}

	public String[] getIpsAllowApplyPatch() {
		return ipsAllowApplyPatch;
	}

	public String[] getIpsAllowEdit() {
		return ipsAllowEdit;
	}

	/**
	 * Return the object that represents the FTP section.
	 * 
	 * @return the object that represents the FTP section, <i>null</i> otherwise.
	 */
	public IServerIniFTP getSectionFTP() {

		IServerIniFTP winService = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniFTP.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				winService = (IServerIniFTP) map.get(array[0]);
			}

		}

		return winService;

	}

	/**
	 * Return the object that represents the Telnet section.
	 * 
	 * @return the object that represents the Telnet section, <i>null</i> otherwise.
	 */
	public IServerIniTelnet getSectionTelnet() {

		IServerIniTelnet telnet = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniTelnet.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				telnet = (IServerIniTelnet) map.get(array[0]);
			}

		}

		return telnet;

	}

	/**
	 * Return the object that represents Lock Server section.
	 * 
	 * @return the object that represents LockServer section, <i>null</i> otherwise.
	 */
	public IServerIniLockServer getSectionLockServer() {

		IServerIniLockServer sectionIni = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniLockServer.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				sectionIni = (IServerIniLockServer) map.get(array[0]);
			}

		}

		return sectionIni;

	}

	/**
	 * Return the object that represents the GENERAL section.
	 * 
	 * @return the object that represents the GENERAL section, <i>null</i> otherwise.
	 */
	public IServerIniGeneral getSectionGeneral() {

		IServerIniGeneral retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniGeneral.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniGeneral) map.get(array[0]);
			}

		}

		return retSection;

	}

	/**
	 * Return the object that represents master MASTER_LOADBALANCER section.
	 * 
	 * @return the object that represents the MASTER_LOADBALANCER, <i>null</i> otherwise.
	 */
	public IServerIniMasterLoadBalance getSectionMasterLoadBalance() {

		IServerIniMasterLoadBalance retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniMasterLoadBalance.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniMasterLoadBalance) map.get(array[0]);
			}
		}

		return retSection;
	}

	/**
	 * Return the object that represents the SLAVE_LOADBACLANCER section.
	 * 
	 * @return the object that represents the SLAVE_LOADBALANCER section, <i>null</i> otherwise.
	 */
	public IServerIniSlaveLoadBalance getSectionSlaveLoadBalance(String slaveServer) {

		IServerIniSlaveLoadBalance retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniSlaveLoadBalance.class.getName());

		if (map != null) {
			retSection = (IServerIniSlaveLoadBalance) map.get(slaveServer.toUpperCase());
		}

		return retSection;
	}

	/**
	 * Return the object that represents the SERVICE section.
	 * 
	 * @return the object that represents the SERVICE section, <i>null</i> otherwise.
	 */
	public IServerIniWindowsService getSectionWindowsService() {

		IServerIniWindowsService retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniWindowsService.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniWindowsService) map.get(array[0]);
			}

		}

		return retSection;
	}

	/**
	 * Return the object that represents SSLConfigure section
	 * 
	 * @return the object that represents the SSLConfigure section, <i>null</i> otherwise.
	 */
	public IServerIniSSLConfigure getSectionSSLConfigure() {

		IServerIniSSLConfigure retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniSSLConfigure.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniSSLConfigure) map.get(array[0]);
			}

		}

		return retSection;
	}

	/**
	 * Return the object that represents Onstart section
	 * 
	 * @return the object that represents the ONSTART section, <i>null</i> otherwise.
	 */
	public IServerIniOnStart getSectionOnStart() {

		IServerIniOnStart retSection = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniOnStart.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniOnStart) map.get(array[0]);
			}
		}

		return retSection;
	}

	/**
	 * Return the object that represents LICENSE CLIENT section
	 * 
	 * @return the object that represents the LICENSECLIENT section, <i>null</i> otherwise.
	 */
	public IServerIniLicenseClient getSectionLicenseClient() {

		IServerIniLicenseClient retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniLicenseClient.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniLicenseClient) map.get(array[0]);
			}
		}

		return retSection;
	}

	/**
	 * Return the object that represents LicenseServer section
	 * 
	 * @return the object that represents the LicenseServer section, <i>null</i> otherwise.
	 */
	public IServerIniLicenseServer getSectionLicenseServer() {

		IServerIniLicenseServer retSection = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniLicenseServer.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniLicenseServer) map.get(array[0]);
			}
		}

		return retSection;
	}

	/**
	 * Return the object that represents Updates section
	 * 
	 * @return the object that represents the Updates section, <i>null</i> otherwise.
	 */
	public IServerIniUpdate getSectionUpdate() {

		IServerIniUpdate retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniUpdate.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniUpdate) map.get(array[0]);
			}
		}

		return retSection;
	}

	/**
	 * Return the object that represents TopConnect section
	 * 
	 * @return the object that represents the TopConnect section, <i>null</i> otherwise.
	 */
	public IServerIniTopConnect getSectionTopConnect() {

		IServerIniTopConnect retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniTopConnect.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniTopConnect) map.get(array[0]);
			}
		}

		return retSection;
	}

	/**
	 * Return the object that represents DBAccess section
	 * 
	 * @return the object that represents the DBAccess section, <i>null</i> otherwise.
	 */
	public IServerIniDBAccess getSectionDBAccess() {

		IServerIniDBAccess retSection = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniDBAccess.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniDBAccess) map.get(array[0]);
			}
		}

		return retSection;
	}

	/**
	 * Return the object that represents TOTVSDBAccess section
	 * 
	 * @return the object that represents the DBAccess section, <i>null</i> otherwise.
	 */
	public IServerIniWelmerenDBAccess getSectionWelmerenDBAccess() {

		IServerIniWelmerenDBAccess retSection = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniDBAccess.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				retSection = (IServerIniWelmerenDBAccess) map.get(array[0]);
			}
		}

		return retSection;
	}

	/**
	 * Return the object that represents CTREESERVER section
	 * 
	 * @return the object that represents the CTREESERVER section, <i>null</i> otherwise.
	 */
	public IServerIniCtreeServer getSectionCtreeServer() {

		IServerIniCtreeServer ctree = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniCtreeServer.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				ctree = (IServerIniCtreeServer) map.get(array[0]);
			}
		}

		return ctree;
	}

	/**
	 * Return the object that represents DRIVERS section
	 * 
	 * @return the object that represents the DRIVERS section, <i>null</i> otherwise.
	 */

	public IServerIniDriver getSectionDriver() {
		IServerIniDriver driver = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniDriver.class.getName());
		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				driver = (IServerIniDriver) map.get(array[0]);
			}
		}
		return driver;
	}

	/**
	 * Return the object that represents a DRIVERS DEF section
	 * 
	 * @return the object that represents the DRIVERS DEF section, <i>null</i> otherwise.
	 */
	public IServerIniDriverDef getSectionDriverDef() {
		IServerIniDriverDef driver = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniDriverDef.class.getName());
		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				driver = (IServerIniDriverDef) map.get(array[0]);
			}
		}
		return driver;
	}

	/**
	 * Return the object that represents ReportService section
	 * 
	 * @return the object that represents the ReportService section, <i>null</i> otherwise.
	 */
	public IServerIniReportService getSectionReportService() {

		IServerIniReportService reportService = null;

		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniReportService.class.getName());

		if (map != null) {
			Object[] array = map.keySet().toArray();
			if (array.length > 0) {
				reportService = (IServerIniReportService) map.get(array[0]);
			}
		}

		return reportService;
	}

	/**
	 * Gets the server config ini.
	 * 
	 * @return the server config ini
	 */
	public WelmerenConfigIni getServerConfigIni() {
		return serverConfigIni;
	}

	/**
	 * Checks if is server ini read only.
	 * 
	 * @return true, if is server ini read only
	 */
	public boolean isServerIniReadOnly() {
		return serverIniReadOnly;
	}

	/**
	 * Checks if is apply patch allowed.
	 * 
	 * @return true, if is apply patch allowed
	 */
	public boolean isApplyPatchAllowed() {
		return applyPatchAllowed;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#isOnStartList(java.lang.String)
	 */
	public boolean isOnStartList(String jobName) {
		boolean isOnStartList = false;
		if (jobName != null) {
			List<String> listOnStart = this.getListOnStart();
			// The name is upper-cased to match the form that getListOnStart produces.
			isOnStartList = (listOnStart != null && listOnStart.contains(jobName.toUpperCase()));
		}

		return isOnStartList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.server.ini.IServerIni#getListSlavesLoadBalance()
	 */
	public List<IServerIniSlaveLoadBalance> getListSlavesLoadBalance() {
		List<IServerIniSlaveLoadBalance> sectionRet = null;
		Map<String, IServerIniSection> map = sectionsAdv.get(IServerIniSlaveLoadBalance.class.getName());
		if (map != null) {
			sectionRet = new ArrayList<IServerIniSlaveLoadBalance>();
			for (IServerIniSection element : map.values()) {
				sectionRet.add((IServerIniSlaveLoadBalance) element);
			}
			return sectionRet;
		}
		return sectionRet;
	}

}
