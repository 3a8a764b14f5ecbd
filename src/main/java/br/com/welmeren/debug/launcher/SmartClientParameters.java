package br.com.welmeren.debug.launcher;

/**
 * Classe de parâmetros para configuração do SmartClient.
 */
public class SmartClientParameters {

	/**
	 * O executável do SmartClient 
	 */
	private String smartClientExe;
	
	/**
	 * Caso o SmartClient deva ser executado em modo multisessão
	 */
	private boolean isMultiSession;
	
	/**
	 * Caso o SmartClient deva ser executado em modo acessibilidade
	 */
	private boolean isAccessibility;
	
	/**
	 * Caso o SmartClient deva ser executado sem a tela de splash
	 */
	private boolean isNotShowSplashOn;
	
	/**
	 * Caso o SmartClient deva permitir a seleção de idioma
	 */
	private boolean hasLanguageSelection;
	
	/**
	 * Caso o SmartClient deva ser executado em modo multithread
	 */
	private boolean isMultiThread;
	
}
