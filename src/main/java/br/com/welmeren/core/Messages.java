/*
 * Holds the program's translatable texts as public static String fields of one class, each named
 * after the code that uses it plus a numeric suffix. None of the fields is final or has an
 * initializer, so each one stays null until the static block passes BUNDLE_NAME and Messages.class
 * to NLS.initializeMessages. Java runs that block when the class is first initialized, and a read
 * of any field from another class triggers that initialization, so such a read always happens
 * after the call. The private constructor leaves the static members as the only way to use the
 * class.
 */
package br.com.welmeren.core;

import br.com.welmeren.core.i10n.NLS;

/**
 * Extends NLS so that the static block can call NLS.initializeMessages. Messages adds no methods
 * of its own, only the string fields and the constructor.
 */
public class Messages extends NLS {

	/**
	 * Dotted bundle name given to NLS.initializeMessages as its first argument, together with
	 * Messages.class. Changing it changes which bundle that call receives, while every field name
	 * below stays the same.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.core.messages"; //$NON-NLS-1$

	/**
	 * Like every field here, this one is null until the static block has run, and any code can
	 * reassign it because it is not final. Fields sharing a prefix are sorted as text, not as
	 * numbers.
	 */
	public static String ApplyPatchFileReturn_0;
	public static String ApplyPatchJob_0;
	public static String BuildFileCreator_0;
	public static String BuildFileCreator_1;
	public static String BuildFileCreator_2;
	public static String BuildPatchBaseAttributes_5;
	public static String BuildPatchBaseAttributes_6;
	public static String BuildPatchBaseAttributes_7;
	public static String BuildPatchBaseAttributes_8;
	public static String BuildPatchBaseAttributes_9;
	public static String BuildPatchFileAttributes_0;
	/**
	 * Text sorting explains the order in this group: BuildPatchJob_0 is followed by _13, _14 and
	 * the other two-digit names, and BuildPatchJob_2 comes only after BuildPatchJob_19. The
	 * numbers also have gaps, so a missing suffix does not mean a field was skipped by mistake.
	 */
	public static String BuildPatchJob_0;
	public static String BuildPatchJob_13;
	public static String BuildPatchJob_14;
	public static String BuildPatchJob_16;
	public static String BuildPatchJob_17;
	public static String BuildPatchJob_18;
	public static String BuildPatchJob_19;
	public static String BuildPatchJob_2;
	public static String BuildPatchJob_21;
	public static String BuildPatchJob_22;
	public static String BuildPatchJob_25;
	public static String BuildPatchJob_28;
	public static String BuildPatchJob_29;
	public static String BuildPatchJob_3;
	public static String BuildPatchJob_30;
	public static String BuildPatchJob_31;
	public static String BuildPatchJob_32;
	public static String BuildPatchJob_33;
	public static String BuildPatchJob_34;
	public static String BuildPatchJob_35;
	public static String BuildPatchJob_36;
	public static String BuildPatchJob_37;
	public static String BuildPatchJob_39;
	public static String BuildPatchJob_4;
	public static String BuildPatchJob_43;
	public static String BuildPatchJob_5;
	public static String BuildPatchJob_6;
	public static String BuildPatchJob_7;
	public static String BuildPatchJob_8;
	public static String BuildPatchJob_9;
	public static String BuildPatchProcessType_0;
	public static String BuildPatchProcessType_1;
	public static String BuildPatchProcessType_2;
	public static String BuildPatchProcessType_3;
	public static String BuildPatchResourceAttributes_0;
	public static String BuildPatchResourceAttributes_1;
	public static String BuildVersion_0;
	public static String BuildVersion_1;
	public static String BuildVersion_2;
	public static String BuildVersion_3;
	public static String BuildVersionRecorder_0;
	public static String BuildVersionRecorder_1;
	public static String BuildVersionRecorder_2;
	public static String CompileFilesJob_0;
	public static String CompileFilesJob_1;
	public static String CompileJob_1;
	public static String CompileJob_2;
	public static String CompileJob_24;
	public static String CompileJob_29;
	public static String CompileJob_30;
	public static String CompileJob_31;
	public static String CompileJob_36;
	public static String CompileJob_44;
	public static String CompileJob_51;
	public static String CompileJob_52;
	public static String CompileJob_57;
	public static String CompileResourcesJob_1;
	public static String DocumentWrapper_0;
	public static String DummyWrapper_0;
	public static String DummyWrapper_1;
	public static String ExportPdocAbstractProcess_0;
	public static String ExportPdocAbstractProcess_1;
	public static String ExportPdocAbstractProcess_12;
	public static String ExportPdocJob_0;
	public static String ExportPdocJob_12;
	public static String FileFactory_0;
	public static String FileFactory_1;
	public static String FileFactory_2;
	public static String IDocumentable_1;
	/**
	 * Same text-sorted order as above, so IDocumentable_11 through _15 come before
	 * IDocumentable_3. Keep this order when adding a suffix so the group stays easy to scan.
	 */
	public static String IDocumentable_11;
	public static String IDocumentable_13;
	public static String IDocumentable_15;
	public static String IDocumentable_3;
	public static String IDocumentable_5;
	public static String IDocumentable_7;
	public static String IDocumentable_9;
	public static String ImportProjectProcess_0;
	public static String ImportProjectProcess_1;
	public static String ImportProjectProcess_10;
	public static String ImportProjectProcess_13;
	public static String ImportProjectProcess_14;
	public static String ImportProjectProcess_19;
	public static String ImportProjectProcess_2;
	public static String ImportProjectProcess_21;
	public static String ImportProjectProcess_22;
	public static String ImportProjectProcess_3;
	public static String ImportProjectProcess_4;
	public static String ImportProjectProcess_5;
	public static String ImportProjectProcess_6;
	public static String ImportProjectProcess_7;
	public static String ImportProjectProcess_8;
	public static String ImportProjectProcess_9;
	public static String LoadRpoMapJob_0;
	public static String MethodWrapper_0;
	public static String ParserAlertMessages_1;
	public static String ParserAlertMessages_2;
	public static String ParserAlertMessages_4;
	public static String ParserAlertMessages_5;
	public static String PatchApplySupport_3;
	public static String PatchApplySupport_4;
	public static String PatchApplySupport_6;
	public static String PatchApplySupport_7;
	public static String PatchBuildProcess_0;
	public static String PatchBuildProcess_1;
	public static String PatchBuildProcess_6;
	public static String PatchBuildProcess_7;
	public static String PatchBuildProcess_8;
	public static String ProcessPatchJob_0;
	public static String ProcessPatchJob_1;
	public static String ProcessPatchJob_10;
	public static String ProcessPatchJob_11;
	public static String ProcessPatchJob_12;
	public static String ProcessPatchJob_13;
	public static String ProcessPatchJob_14;
	public static String ProcessPatchJob_15;
	public static String ProcessPatchJob_16;
	public static String ProcessPatchJob_17;
	public static String ProcessPatchJob_18;
	public static String ProcessPatchJob_19;
	public static String ProcessPatchJob_2;
	public static String ProcessPatchJob_20;
	public static String ProcessPatchJob_21;
	public static String ProcessPatchJob_22;
	public static String ProcessPatchJob_23;
	public static String ProcessPatchJob_24;
	public static String ProcessPatchJob_25;
	public static String ProcessPatchJob_26;
	public static String ProcessPatchJob_27;
	public static String ProcessPatchJob_3;
	public static String ProcessPatchJob_30;
	public static String ProcessPatchJob_38;
	public static String ProcessPatchJob_4;
	public static String ProcessPatchJob_40;
	public static String ProcessPatchJob_41;
	public static String ProcessPatchJob_42;
	public static String ProcessPatchJob_43;
	public static String ProcessPatchJob_44;
	public static String ProcessPatchJob_45;
	public static String ProcessPatchJob_5;
	public static String ProcessPatchJob_6;
	public static String ProcessPatchJob_7;
	public static String ProcessPatchJob_8;
	public static String ProcessPatchJob_9;
	public static String RpoProposalCollectJob_0;
	public static String RpoProposalsManager_1;
	public static String RpoProposalsManager_2;
	/**
	 * The longest run in the class, with suffixes 0 through 35, again in text order with _10 to
	 * _19 placed between _1 and _2. A field added here starts out null and gets a value only when
	 * the static block runs.
	 */
	public static String SdkDocumentationErrors_0;
	public static String SdkDocumentationErrors_1;
	public static String SdkDocumentationErrors_10;
	public static String SdkDocumentationErrors_11;
	public static String SdkDocumentationErrors_12;
	public static String SdkDocumentationErrors_13;
	public static String SdkDocumentationErrors_14;
	public static String SdkDocumentationErrors_15;
	public static String SdkDocumentationErrors_16;
	public static String SdkDocumentationErrors_17;
	public static String SdkDocumentationErrors_18;
	public static String SdkDocumentationErrors_19;
	public static String SdkDocumentationErrors_2;
	public static String SdkDocumentationErrors_20;
	public static String SdkDocumentationErrors_21;
	public static String SdkDocumentationErrors_22;
	public static String SdkDocumentationErrors_23;
	public static String SdkDocumentationErrors_24;
	public static String SdkDocumentationErrors_25;
	public static String SdkDocumentationErrors_26;
	public static String SdkDocumentationErrors_27;
	public static String SdkDocumentationErrors_28;
	public static String SdkDocumentationErrors_29;
	public static String SdkDocumentationErrors_3;
	public static String SdkDocumentationErrors_30;
	public static String SdkDocumentationErrors_31;
	public static String SdkDocumentationErrors_32;
	public static String SdkDocumentationErrors_33;
	public static String SdkDocumentationErrors_34;
	public static String SdkDocumentationErrors_35;
	public static String SdkDocumentationErrors_4;
	public static String SdkDocumentationErrors_5;
	public static String SdkDocumentationErrors_6;
	public static String SdkDocumentationErrors_7;
	public static String SdkDocumentationErrors_8;
	public static String SdkDocumentationErrors_9;
	public static String SdkUtil_1;
	public static String ValidatePatchJob_1;
	public static String ValidatePatchJob_2;
	public static String ValidatePatchJob_3;
	public static String VelocityElement_1;
	public static String VelocityElement_2;
	public static String WorkspaceWrapper_0;
	public static String WrapperManager_0;
	/**
	 * The TdsConsole fields come after WrapperManager_0, so the list as a whole is not
	 * alphabetical. Only each prefix group keeps text order, and a lookup for these names should
	 * not rely on their position in the file.
	 */
	public static String TdsConsole_0;
	public static String TdsConsole_1;
	public static String TdsConsole_2;
	public static String TdsConsole_3;
	public static String TdsConsole_33;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private and empty, so no instance can be created outside this class. All use goes through
	 * the static fields, which are filled once when the class is initialized.
	 */
	private Messages() {
	}
}
