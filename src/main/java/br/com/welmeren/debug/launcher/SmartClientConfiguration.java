package br.com.welmeren.debug.launcher;

/**
 * Classe de parâmetros para configuração do SmartClient.
 */
public class SmartClientConfiguration {

	private String smartClientExe;
	private boolean isMultiSession;
	private boolean isAccessibility;
	private boolean isNotShowSplashOn;
	private boolean hasLanguageSelection;
	/**
	 * isMultiThread is stored here but is never read when the command line is built, so it has no
	 * effect on the launch.
	 */
	private boolean isMultiThread;
	
	/**
	 * This is used only when hasLanguageSelection is true. If it is null, no -L argument is added
	 * even when selection is enabled.
	 */
	private ILauncherAttributes.SmartClientLanguage language;

	private boolean isShowCommandLine;
	
	
	/**
	 * @return O executável do SmartClient
	 */
	public String getSmartClientExe() {
		// A null or empty value makes the launch fail validation before any process is started.
		return smartClientExe;
	}

	/**
	 * Define o endereço do executável do SmartClient.
	 * 
	 * @param smartClientExe O endereço do executável do SmartClient.
	 */
	public void setSmartClientExe(String smartClientExe) {
		this.smartClientExe = smartClientExe;
	}

	/**
	 * @return Se o modo multisessão está selecionado ou não.
	 */
	public boolean isMultiSession() {
		return this.isMultiSession;
	}

	/**
	 * Define se o modo multisessão está selecionado ou não.
	 * 
	 * @param isMultiSession Se o modo multisessão está selecionado ou não.
	 */
	public void setMultiSession(boolean isMultiSession) {
		this.isMultiSession = isMultiSession;
	}

	/**
	 * @return Se o modo acessibilidade está selecionado ou não.
	 */
	public boolean isAccessibility() {
		return this.isAccessibility;
	}

	/**
	 * Define se o modo acessibilidade está selecionado ou não.
	 * 
	 * @param isAccessibility Se o modo acessibilidade está selecionado ou não.
	 */
	public void setAccessibility(boolean isAccessibility) {
		this.isAccessibility = isAccessibility;
	}

	/**
	 * @return Se a tela de splash está selecionada ou não.
	 */
	public boolean isNotShowSplashOn() {
		// When this is true the launcher passes -Q, so true means the splash screen is hidden.
		return this.isNotShowSplashOn;
	}

	/**
	 * Define se a tela de splash está selecionada ou não.
	 * 
	 * @param isNotShowSplashOn Se a tela de splash está selecionada ou não.
	 */
	public void setNotShowSplashOn(boolean isNotShowSplashOn) {
		this.isNotShowSplashOn = isNotShowSplashOn;
	}

	/**
	 * @return Se a seleção de idiomas está selecionada ou não.
	 */
	public boolean hasLanguageSelection() {
		return this.hasLanguageSelection;
	}

	/**
	 * Define se a seleção de idiomas está selecionada ou não.
	 * 
	 * @param hasLanguageSelection Se a seleção de idiomas está selecionada ou não.
	 */
	public void setHasLanguageSelection(boolean hasLanguageSelection) {
		this.hasLanguageSelection = hasLanguageSelection;
	}

	/**
	 * @return Se o modo multithread está selecionado ou não.
	 */
	public boolean isMultiThread() {
		return this.isMultiThread;
	}

	/**
	 * Define se o modo multithread está selecionado ou não.
	 * 
	 * @param isMultiThread Se o modo multithread está selecionado ou não.
	 */
	public void setMultiThread(boolean isMultiThread) {
		this.isMultiThread = isMultiThread;
	}

	/**
	 * @return A linguagem selecionada.
	 */
	public ILauncherAttributes.SmartClientLanguage getLanguage() {
		return language;
	}

	/**
	 * Define A linguagem selecionada.
	 * 
	 * @param language A linguagem selecionada.
	 */
	public void setLanguage(ILauncherAttributes.SmartClientLanguage language) {
		this.language = language;
	}
	
	/**
	 * Define a flag para mostrar a linha de comando.
	 * 
	 * @param isShowCommandLine {@code true} para mostrar a linha de comando ou {@code false} caso contrário.
	 */
	public void setShowCommandLine(boolean isShowCommandLine) {
		this.isShowCommandLine = isShowCommandLine;
	}
	
	/**
	 * @return {@code true} para mostrar a linha de comando ou {@code false} caso contrário.
	 */
	public boolean isShowCommandLine() {
		// When this is false the command line still goes to the task log, and it is just not
		// printed for the user.
		return isShowCommandLine;
	}
	
}
