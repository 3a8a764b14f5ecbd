package br.com.welmeren.core;

/**
 * Versão de um plug-in (maior, menor, micro e qualificador).
 */
public class Version extends org.osgi.framework.Version {

	/**
	 * Passes all four parts unchanged to the OSGi Version, so its comparison and equality rules
	 * apply.
	 */
	public Version(int major, int minor, int micro, String qualifier) {
		super(major, minor, micro, qualifier);
	}
}
