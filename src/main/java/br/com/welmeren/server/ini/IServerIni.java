/*
 * Contract for a whole server configuration file, seen as named sections. Three kinds of access
 * sit side by side: lists of section names as plain strings, lists of typed section objects, and
 * getSection accessors that return one typed view, either with no argument or chosen by section
 * name. Sections can be added and removed, and a separate list of removed sections is exposed with
 * a way to clear it. The remaining queries report the allowed IPs and which administrative actions
 * are enabled.
 */
package br.com.welmeren.server.ini;

import java.util.List;

/**
 * It represents a configuration file of a server.
 * 
 */
public interface IServerIni {

	/**
	 * Get Allowed Environments.
	 *  
	 */
	public List<IServerIniEnvironment> getListAllowedEnvironments();

	/**
	 * Get Section List Environments.
	 * 
	 */
	public List<String> getListEnvironments();

	/**
	 * Get Special Keys.
	 * 
	 */
	public List<String> getListSpecialKeys();
	
	/**
	 * Get Special Unknow Keys. - Keys Was Not accepted.
	 * 
	 */
	public List<IServerIniUnknow> getListObjectSpecialKeys();
	
	/**
	 * Get List Jobs.
	 * 
	 */
	public List<String> getListJobs();

	/**
	 * Get List FTP.
	 * 
	 */
	public List<String> getListFTP();

	/**
	 * Get List Telnet.
	 * 
	 */
	public List<String> getListTelnet();

	/**
	 * Get List Working Thread.
	 * 
	 */
	public List<String> getListWorkingThread();
	
	/**
	 * These list getters return names as strings; the typed object lists for host virtual, web
	 * modules and working threads are declared separately below.
	 */
	public List<String> getListHostVirtual();

	public List<String> getListWebModules();

	public List<String> getListDriverDef();

	public List<String> getListRPCClient();
	
	public List<String> getListRPCServices();
	
	public List<String> getListOnStart();
	
	/**
	 * Typed counterpart of getListHostVirtual, returning section objects instead of names.
	 */
	public List<IServerIniHostVirtual> getListObjectHostVirtual();

	public List<IServerIniWebModules> getListObjectsWebModules();
	
	public List<IServerIniWorkingThread> getListObjectSectionWorkingThread();
	
	/**
	 * Named lookups like this take the section name, while no-argument getters such as
	 * getSectionProxy take no name to choose among sections.
	 */
	public IServerIniHostVirtual getSectionHostVirtual(String sectionName);
	
	public IServerIniWebModules getSectionWebModules(String valueWebModules);
	
	public IServerIniJobs getSectionJob(String valueJob);
	
	public IServerIniProxy getSectionProxy();
	 
	public IServerIniHttp getSectionHttp();
	
	public IServerIniPortMapper getSectionPortMapper();
	
	public IServerIniRPCServiceEntry getSectionRPCCServiceEntry(String sectionName);
	
	public IServerIniFTP getSectionFTP();
	 
	public IServerIniTelnet getSectionTelnet();
 
	public IServerIniLockServer getSectionLockServer();
	 
	public IServerIniGeneral getSectionGeneral();

	public IServerIniMasterLoadBalance getSectionMasterLoadBalance();
	
	public IServerIniSlaveLoadBalance getSectionSlaveLoadBalance(String sectionName);
	
	public IServerIniWindowsService getSectionWindowsService();
	 
	public IServerIniSSLConfigure getSectionSSLConfigure();

	public IServerIniOnStart getSectionOnStart();
	 
	public IServerIniLicenseClient getSectionLicenseClient();

	public IServerIniLicenseServer getSectionLicenseServer();
	
	public IServerIniUpdate getSectionUpdate();

	public IServerIniTopConnect getSectionTopConnect();
	
	public IServerIniDBAccess getSectionDBAccess();
	
	public IServerIniWelmerenDBAccess getSectionWelmerenDBAccess(); 
	
	public IServerIniCtreeServer getSectionCtreeServer();
	
	public IServerIniDriver getSectionDriver();
	
	public IServerIniDriverDef getSectionDriverDef();
	
	public IServerIniReportService getSectionReportService();
	
	public IServerIniEnvironment getSectionEnvironment(String nameSection);
	
	/**
	 * Overload of the no-argument getSectionDriverDef above, taking a section name to pick one
	 * definition.
	 */
	public IServerIniDriverDef getSectionDriverDef(String sectionName);
	
	/**
	 * Special-key sections come back as IServerIniUnknow, the same type that
	 * getListObjectSpecialKeys lists.
	 */
	public IServerIniUnknow getSectionSpecialKeys(String sectionName);

	public IServerIniWorkingThread getSectionWorkingThread(String sectionName);
	
	public IServerIniRPCService getSectionRPCService();
	
	/**
	 * Untyped lookup that returns the base section contract for any name, with no kind-specific
	 * accessors.
	 */
	public IServerIniSection getSection(String sectionName );
	
	/**
	 * Pairs with removeSection and clearRemovedSections.
	 */
	public List<IServerIniSection> getAllRemovedSections();
	
	public WelmerenConfigIni getServerConfigIni();
	
	/**
	 * Allowed IP lists come back as arrays, unlike the List results elsewhere in this interface.
	 */
	public String[] getIpsAllowApplyPatch();
	 
	public String[] getIpsAllowEdit(); 
	 
	public boolean isShowViewPermissions();
	
	public boolean isServerIniReadOnly();
	
	public boolean isApplyPatchAllowed();
	
	/**
	 * Acts on the same on-start list that isOnStartList queries and getListOnStart returns.
	 */
	public boolean removeSectionFromOnStart(String sectionName);

	public void addSection(IServerIniSection section);

	public void removeSection( IServerIniSection section);
	
	public void clearRemovedSections();
	
	public boolean isOnStartList(String sectionName);
	
	public List<IServerIniSlaveLoadBalance> getListSlavesLoadBalance();
	
	public boolean isBlockNewConnectionEnabled();
	
	public boolean isSendMessageEnabled();
	
	public boolean isDisconnectUserEnabled();
	 
}
