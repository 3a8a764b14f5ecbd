package br.com.welmeren.core.i10n;

/**
 * Base das classes Messages: preenche os campos públicos estáticos String da classe com os textos do
 * seu arquivo de mensagens.
 */
public abstract class NLS extends org.eclipse.osgi.util.NLS {

	/**
	 * Protected so only subclasses can be built; it adds nothing to the Eclipse NLS base.
	 */
	protected NLS() {
		super();
	}
}
