package br.com.welmeren.server.ini;

public interface IServerIniUpdate extends IServerIniSection{
    /**
     * Forma simplificada: 	Enable = 0
     * Somente Habilita ou Desabilita o Update
     * 
     * Forma completa: 	Enable = cennario; Diretorio_windows; Diretorio_LINUX
     * 
     * Cennario: 		0 - Desliga. 		Default
     * 					1 - Liga, obriga o servidor a atualizar toda a base, mesmo o release do 
     * 					RPO não sendo maior que o release dos dicionários da base.
     * 					7 - Liga, exige que o release do RPO seja maior que o release dos dicionários da base, 
     * 					 e automaticamente atualiza o release dos dicionários na base para 0.
     *
     * Diretorio_windows: Informa o caminho dos dicionários e dados para o windows
     * 
     * Diretorio_LINUX: 	Informa o caminho dos dicionários e dados para o LINUX
     * 
     * Exemplo forma completa: Enable = 0;c:\TOTVS IDE\AdvPr-11.2.1.15\bin;;/opt/welmeren/server/bin
     */
    public String getEnable();
    /**
     * The Windows path is the second field of the full Enable form; an empty field leaves it blank
     * while the Linux path still follows.
     */
    public String getPathWindows();
    public String getPathLinux();
    
    /**
     * Both the short form with only the scenario and the full form with two paths go through this
     * setter.
     */
    public void setEnable(String value);
    public void setPathWindows(String value);
    public void setPathLinux(String value);
}
