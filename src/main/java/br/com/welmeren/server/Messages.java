package br.com.welmeren.server;

import br.com.welmeren.core.i10n.NLS;

/**
 * The Class Messages.
 */
public class Messages extends NLS 
{


	/** The Constant BUNDLE_NAME. */
	private static final String BUNDLE_NAME = "br.com.welmeren.server.messages";

	/** AppServerInfo_2 variable. */
	// #begin ADVPL-AppServerInfo classe
	public static String AppServerInfo_2;

	/** The Constant AppServerInfo_6. */
	public static String AppServerInfo_6;

	// #end ADVPL-AppServerInfo classe

	// #begin ADVPL-BaseServerInfo classe
	/** The Constant BaseServerInfo_5. */
	public static String BaseServerInfo_5;

	/** The Constant BaseServerInfo_6. */
	public static String BaseServerInfo_6;

	/** The Constant BaseServerInfo_7. */
	public static String BaseServerInfo_7;

	/** The Constant BaseServerInfo_8. */
	public static String BaseServerInfo_8;

	/** The Constant BaseServerInfo_9. */
	public static String BaseServerInfo_9;

	// #end ADVPL-BaseServerInfo classe

	/** The Constant IpMask_0. */
	public static String IpMask_0;
	
	/** The Constant FileLog_2. */
	public static String FileLog_2;

	/** The Constant IpMask_1. */
	// #begin IpMask
	public static String IpMask_1;

	/** The Constant IpMask_2. */
	public static String IpMask_2;

	/** The Constant IpMask_3. */
	public static String IpMask_3;

	/** The Constant IpMask_4. */
	public static String IpMask_4;

	/** The Constant IpMask_5. */
	public static String IpMask_5;

	/** The Constant IpMask_6. */
	public static String IpMask_6;

	/** The Constant IpMask_7. */
	public static String IpMask_7;

	/** The Constant IpMask_8. */
	public static String IpMask_8;

	/** The Constant IpMask_9. */
	public static String IpMask_9;

	/** The Constant IpMask_10. */
	public static String IpMask_10;

	/** The Constant IpMask_11. */
	public static String IpMask_11;

	/** The Constant IpMask_12. */
	public static String IpMask_12;

	/** The Constant IpMask_13. */
	public static String IpMask_13;

	/** The Constant IpMask_14. */
	public static String IpMask_14;

	/** The Constant IpMask_16. */
	public static String IpMask_16;

	/** The Constant IpMask_17. */
	public static String IpMask_17;

	/** The Constant IpMask_18. */
	public static String IpMask_18;

	/** The Constant IpMask_19. */
	public static String IpMask_19;

	/** The Constant IpMask_20. */
	public static String IpMask_20;

	// #end IpMask

	// #begin ITEMINFO
	/** The Constant ItemInfo_2. */
	public static String ItemInfo_2;

	/** The Constant ItemInfo_5. */
	public static String ItemInfo_5;

	// #end ITEMINFO
	
	/** The Constant ServerConnectorFactory_0. */
	public static String ServerConnectorFactory_0;
	
	/** The Constant ServerConnectorFactory_2. */
	public static String ServerConnectorFactory_2;

	/** The ConfigIPSO_ constants. */
	// #begin ConfigIPSO
	public static String ConfigIPSO_0;
	/**
	 * Each field is filled by NLS.initializeMessages from the bundle entry whose key equals the
	 * field name. Renaming a field without renaming its key leaves the field unset.
	 */
	public static String ConfigIPSO_1;
	public static String ConfigIPSO_2_2;
	public static String ConfigIPSO_2;
	public static String ConfigIPSO_3;
	public static String ConfigIPSO_4;
	public static String ConfigIPSO_5;
	public static String ConfigIPSO_6;
	public static String ConfigIPSO_8;
	public static String ConfigIPSO_12;
	public static String ConfigIPSO_13;
	// #end ConfigIPSO

	// #begin LogDoorkeeper
	public static String LogDoorkeeper_0;
	public static String LogDoorkeeper_1;
	public static String LogDoorkeeper_10;
	public static String LogDoorkeeper_11;
	public static String LogDoorkeeper_16;
	public static String LogDoorkeeper_17;
	public static String LogDoorkeeper_18;
	public static String LogDoorkeeper_19;
	public static String LogDoorkeeper_4;
	public static String LogDoorkeeper_5;
	public static String LogDoorkeeper_6;
	public static String LogDoorkeeper_7;
	public static String LogDoorkeeper_8;
	public static String LogDoorkeeper_9;

	// #end LogDoorkeeper

	// #begin LogSearcher
	public static String LogSearcher_0;
	public static String LogSearcher_1;
	public static String LogSearcher_2;
	public static String LogSearcher_3;
	public static String LogSearcher_4;
	public static String LogSearcher_5;
	// #end LogSearcher

	// #begin LoadServerListJob
	/** The LoadServerListJob. */
	public static String LoadServerListJob_0;
	public static String LoadServerListJob_1;
	public static String LoadServerListJob_2;
	public static String LoadServerListJob_3;
	public static String LoadServerListJob_4;
	public static String LoadServerListJob_5;
	public static String LoadServerListJob_6;

	/** The ServerConnectorHandler constants. */
	public static String ServerConnectorHandler_2;
	public static String ServerConnectorHandler_3;
	public static String ServerConnectorHandler_4;
	public static String ServerConnectorHandler_5;
	public static String ServerConnectorHandler_6;
	public static String ServerConnectorHandler_7;
	/**
	 * This belongs to the same bundle even though it sits inside the ServerConnectorHandler group.
	 * Grouping is only by comment.
	 */
	public static String ServerIni_1;

	// #begin ServerManagerImpl
	public static String ServerManagerImpl_0;
	public static String ServerManagerImpl_3;
	public static String ServerManagerImpl_4;
	public static String ServerManagerImpl_5;
	public static String ServerManagerImpl_6;

	/** ServerManagerImpl_7. */
	public static String ServerManagerImpl_7;
	
	/** ServerManagerImpl_8. */
	public static String ServerManagerImpl_8;
	
	// #end ServerManagerImpl

	// #begin GroupInfo
	/** The Constant GroupInfo_5. */
	public static String GroupInfo_5;
	
	// #end GroupInfo

	// #begin RangeCalculator
	/** The Constant RangeCalculator_0. */
	public static String RangeCalculator_0;
	
	// #end RangeCalculator

	// #begin ServerCodes
	public static String ServerCodes_0;
	/**
	 * The gaps in the numbering are intentional key names, not a counter. New fields must match
	 * existing bundle keys exactly.
	 */
	public static String ServerCodes_3;
	public static String ServerCodes_4;
	public static String ServerCodes_5;
	public static String ServerCodes_6;
	public static String ServerCodes_7;
	public static String ServerCodes_8;
	public static String ServerCodes_9;
	public static String ServerCodes_10;
	public static String ServerCodes_11;
	public static String ServerCodes_12;
	public static String ServerCodes_15;
	public static String ServerCodes_16;
	public static String ServerCodes_18;
	public static String ServerCodes_19;
	public static String ServerCodes_21;
	
	// #end ServerCodes

	// #begin RepositoryLogExportJob
	public static String RepositoryLogExportJob_0;
	/**
	 * Same rule as above: the suffix numbers are bundle keys, and missing numbers need no field.
	 */
	public static String RepositoryLogExportJob_1;
	public static String RepositoryLogExportJob_2;
	public static String RepositoryLogExportJob_3;
	public static String RepositoryLogExportJob_4;
	public static String RepositoryLogExportJob_5;
	public static String RepositoryLogExportJob_6;
	public static String RepositoryLogExportJob_8;
	public static String RepositoryLogExportJob_10;
	public static String RepositoryLogExportJob_11;
	public static String RepositoryLogExportJob_12;
	public static String RepositoryLogExportJob_13;
	public static String RepositoryLogExportJob_14;
	public static String RepositoryLogExportJob_15;
	public static String RepositoryLogExportJob_16;
	public static String RepositoryLogExportJob_17;
	public static String RepositoryLogExportJob_18;
	public static String RepositoryLogExportJob_19;
	public static String RepositoryLogExportJob_20;
	public static String RepositoryLogExportJob_21;
	public static String RepositoryLogExportJob_22;
	public static String RepositoryLogExportJob_23;
	public static String RepositoryLogExportJob_25;
	public static String RepositoryLogExportJob_26;
	public static String RepositoryLogExportJob_27;
	// #end RepositoryLogExportJob

	// #begin ExportTool
	public static String ExportTool_0;
	public static String ExportTool_1;
	public static String ExportTool_2;

	/**
	 * This is listed under ExportTool but is loaded the same way as every other field.
	 */
	public static String ImportTools_1;
	
	// #end ExportTool

	public static String IniTDS_8;
	public static String IniTDS_9;

	/**
	 * The static block below runs when the class first loads, so every field is set before any
	 * other code can read it.
	 */
	public static String WelmerenConfigIni_8;
	public static String WelmerenConfigIni_9;
	
	//static block to load the properties
	static
	{
		//initialize the nls
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * Instantiates a new messages.
	 */
	private Messages()
	{
		// The class is never instantiated; all access goes through the static fields.
		super();
	}
}
