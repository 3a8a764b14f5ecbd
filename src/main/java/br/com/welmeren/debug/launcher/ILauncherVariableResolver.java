package br.com.welmeren.debug.launcher;

/**
 * Resolves a variable expression into a value. The data type is passed as an untyped hint.
 */
public interface ILauncherVariableResolver {
	
	/**
	 * Executa a computação do valor.
	 * 
	 * @param expression Expressão da variavel
	 * @param dataType Tipo de dado da variavel
	 * @return Obejto resolvido.
	 */
	public Object resolve(String expression, Object dataType);

}
