/*
 * Holds localized text in public static String fields, filled from the bundle named by BUNDLE_NAME
 * through the inherited initializeMessages when the class is first initialized. The private
 * constructor blocks instances, so callers read the fields statically, as in
 * Messages.AppServerConnector_2.
 */
package br.com.welmeren.server.protheus;

import br.com.welmeren.core.i10n.NLS;

/**
 * The Class Messages.
 *
 */
public class Messages extends NLS {
	/** The Constant BUNDLE_NAME. */
	private static final String BUNDLE_NAME = "br.com.welmeren.server.protheus.messages";

	/**
	 * The Constructor.
	 */
	private Messages() {
		// Do not instantiate
	}

	/**
	 * None of these fields has an initializer, so any value they hold must come from the
	 * initializeMessages call in the static block below. That block runs once, when the class is
	 * first initialized. Until a field is assigned there, it reads as null.
	 */
	public static String AppServerConnector_2;
	public static String AppServerConnector_3;
	public static String AppServerConnector_4;
	public static String AppServerConnector_5;
	public static String AppServerConnector_11;
	public static String AppServerConnector_23;
	public static String AppServerConnector_24;
	public static String AppServerConnector_26;
	public static String AppServerConnector_28;
	public static String AppServerConnector_31;
	public static String AppServerConnector_43;
	public static String AppServerConnector_58;
	public static String AppServerConnector_59;
	public static String AppServerConnector_68;
	public static String AppServerConnector_80;
	public static String AppServerConnector_81;
	public static String AppServerConnector_83;
	public static String AppServerConnector_84;
	public static String AppServerConnector_90;
	public static String AppServerConnector_91;
	public static String AppServerConnector_92;
	public static String AppServerConnector_97;
	public static String AppServerConnector_99;
	public static String AppServerConnector_106;
	public static String AppServerConnector_107;
	public static String AppServerConnector_111;
	public static String AppServerConnector_112;
	public static String AppServerConnector_115;
	public static String AppServerConnector_119;
	public static String AppServerConnector_131;
	public static String AppServerConnector_159;
	/**
	 * The numeric suffixes skip values here and in the other groups, so a field name cannot be
	 * found by counting. Use the exact name that is declared.
	 */
	public static String LogixServerConnector_0;
	public static String LogixServerConnector_1;
	public static String LogixServerConnector_2;
	public static String LogixServerConnector_3;
	public static String LogixServerConnector_5;
	public static String LogixServerConnector_6;
	public static String LogixServerConnector_7;
	public static String LogixServerConnector_8;
	public static String LogixServerConnector_9;
	public static String LogixServerConnector_10;
	public static String LogixServerConnector_11;
	public static String LogixServerConnector_12;
	public static String LogixServerConnector_15;
	public static String LogixServerConnector_16;
	/**
	 * Each of these two prefixes is declared once or twice only, while the other groups have many
	 * entries.
	 */
	public static String RPCCheckingJob_0;
	public static String WelmerenLicense_0;
	public static String WelmerenLicense_4;
	
	static {
		// initialize resource bundles
		initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
